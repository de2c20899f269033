// Stand-in for Mojang's PoseStack: the renderer is not rebuilt, so it holds nothing.
package com.mojang.blaze3d.vertex;

public class PoseStack {}
