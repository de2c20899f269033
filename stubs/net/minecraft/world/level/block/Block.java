// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    /**
     * Builds a new state on each call; Minecraft returns one shared default.
     */
    public BlockState m_49966_() { return new BlockState(this, Map.of()); }
}
