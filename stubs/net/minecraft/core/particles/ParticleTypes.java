// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123759_ = new ParticleOptions() {}, f_123748_ = new ParticleOptions() {}, f_123792_ = new ParticleOptions() {}, f_123796_ = new ParticleOptions() {}, f_123750_ = new ParticleOptions() {};
}
