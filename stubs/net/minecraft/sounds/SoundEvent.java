// Stand-in for Minecraft's SoundEvent: a sound that levels record as played.
package net.minecraft.sounds;

public class SoundEvent {}
