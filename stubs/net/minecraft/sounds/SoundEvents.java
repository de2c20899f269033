// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_12644_ = new SoundEvent(), f_12509_ = new SoundEvent(), f_12504_ = new SoundEvent(), f_12503_ = new SoundEvent(), f_12507_ = new SoundEvent();
}
