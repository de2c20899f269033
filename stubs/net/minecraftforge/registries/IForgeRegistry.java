// Stand-in for Forge's registry: ids to values, filled by the holder class (Items, Blocks, ...) when first read.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * An unknown id gives null here, whereas Forge's item and block registries return their default
 * air entry.
 */
public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final Class<?> holder;

    public IForgeRegistry(Class<?> holder) { this.holder = holder; }
    public <T extends V> T register(String id, T value) { entries.put(new ResourceLocation(id), value); return value; }

    private Map<ResourceLocation, V> entries() {
        try { Class.forName(holder.getName(), true, holder.getClassLoader()); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
        return entries;
    }

    public boolean containsKey(ResourceLocation key) { return entries().containsKey(key); }
    @Nullable public V getValue(ResourceLocation key) { return entries().get(key); }
    @Nullable public ResourceLocation getKey(V value) { return entries().entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null); }
}
