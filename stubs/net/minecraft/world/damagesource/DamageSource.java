// Stand-in for Minecraft's DamageSource: who caused the damage.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity attacker;

    public DamageSource(@Nullable Entity attacker) { this.attacker = attacker; }
    @Nullable public Entity m_7639_() { return attacker; }
}
