// Stand-in for Minecraft's AABB: an axis-aligned box that entity queries search.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB(BlockPos pos) { this(pos.x(), pos.y(), pos.z(), pos.x() + 1, pos.y() + 1, pos.z() + 1); }
    /**
     * Corners are not sorted here; Minecraft orders them so min is lower.
     */
    public AABB(BlockPos a, BlockPos b) { this(a.x(), a.y(), a.z(), b.x(), b.y(), b.z()); }
    public AABB m_82400_(double d) { return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d); }
    public boolean contains(double x, double y, double z) { return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ; }
}
