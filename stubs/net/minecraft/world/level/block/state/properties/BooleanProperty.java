// Stand-in for Minecraft's BooleanProperty: a key into a block state's values.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty {}
