// Stand-in for Minecraft's AttributeInstance: an entity's modifiers of one attribute, by UUID.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;

/**
 * Holds modifiers only, with no base value or computed total, unlike Minecraft.
 */
public class AttributeInstance {
    private final Map<UUID, AttributeModifier> modifiers = new HashMap<>();

    @Nullable public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public void m_22120_(UUID id) { modifiers.remove(id); }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
}
