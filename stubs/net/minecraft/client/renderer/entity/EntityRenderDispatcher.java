// Stand-in for Minecraft's EntityRenderDispatcher: draws nothing, keeps what it was last handed.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

/**
 * The pose stack, buffer source and packed light are ignored.
 */
public class EntityRenderDispatcher {
    public Entity entity;
    public double x, y, z;
    public float yaw, partialTick;

    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        this.entity = entity; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.partialTick = partialTick;
    }
}
