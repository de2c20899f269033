// Stand-in for Minecraft's Mob: a target, changed only when the LivingChangeTargetEvent it posts is not cancelled.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public class Mob extends LivingEntity {
    public boolean noAi;
    private LivingEntity target;

    public Mob(Level level) { super(level); }
    @Nullable public LivingEntity m_5448_() { return target; }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }

    public void m_6710_(@Nullable LivingEntity target) {
        if (!MinecraftForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target))) this.target = target;
    }
}
