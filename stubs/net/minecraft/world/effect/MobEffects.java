// Stand-in for Minecraft's MobEffects: the effects the mod gives, tests and removes.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19613_ = new MobEffect(), f_19595_ = new MobEffect(), f_19621_ = new MobEffect(), f_19604_ = new MobEffect(), f_19597_ = new MobEffect(), f_19598_ = new MobEffect();
}
