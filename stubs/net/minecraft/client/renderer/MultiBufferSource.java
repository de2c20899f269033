// Stand-in for Minecraft's MultiBufferSource: the renderer is not rebuilt, so it holds nothing.
package net.minecraft.client.renderer;

public interface MultiBufferSource {}
