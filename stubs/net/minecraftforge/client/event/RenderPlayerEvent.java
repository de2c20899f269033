// Stand-in for Forge's RenderPlayerEvent: a player about to be drawn; Pre is cancelable.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * Carries no player renderer, unlike Forge's event, which also exposes getRenderer.
 */
public class RenderPlayerEvent extends PlayerEvent {
    private final float partialTick;
    private final PoseStack poseStack;
    private final MultiBufferSource bufferSource;
    private final int packedLight;

    public RenderPlayerEvent(Player player, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super(player);
        this.partialTick = partialTick; this.poseStack = poseStack; this.bufferSource = bufferSource; this.packedLight = packedLight;
    }

    public float getPartialTick() { return partialTick; }
    public PoseStack getPoseStack() { return poseStack; }
    public MultiBufferSource getMultiBufferSource() { return bufferSource; }
    public int getPackedLight() { return packedLight; }

    public static class Pre extends RenderPlayerEvent {
        public Pre(Player player, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) { super(player, partialTick, poseStack, bufferSource, packedLight); }
        @Override public boolean isCancelable() { return true; }
    }
}
