// Stand-in for Minecraft's Blocks: air, dirt, iron bars and the villager workstations the mod names.
package net.minecraft.world.level.block;

import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = ForgeRegistries.BLOCKS.register("minecraft:air", new Block()), f_50493_ = ForgeRegistries.BLOCKS.register("minecraft:dirt", new Block()),
            f_50183_ = new Block(), f_50620_ = new Block(), f_50619_ = new Block(), f_50621_ = new Block(), f_50622_ = new Block(), f_50625_ = new Block(), f_50255_ = new Block(),
            f_50715_ = new Block(), f_50618_ = new Block(), f_50617_ = new Block(), f_50623_ = new Block(), f_50679_ = new Block(), f_50624_ = new Block(), f_50256_ = new Block(), f_50322_ = new Block();
}
