// Stand-in for Minecraft's ParticleOptions: a particle that server levels record as sent.
package net.minecraft.core.particles;

public interface ParticleOptions {}
