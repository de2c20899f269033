// Stand-in for Forge's LivingChangeTargetEvent: a mob about to take a new target; cancelable.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

public class LivingChangeTargetEvent extends LivingEvent {
    private final LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, @Nullable LivingEntity newTarget) { super(entity); this.newTarget = newTarget; }
    @Nullable public LivingEntity getNewTarget() { return newTarget; }
    @Override public boolean isCancelable() { return true; }
}
