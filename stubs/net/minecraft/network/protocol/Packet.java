// Stand-in for Minecraft's network Packet: what a connection is sent.
package net.minecraft.network.protocol;

public interface Packet {}
