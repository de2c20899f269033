// Stand-in for Forge's ForgeRegistries: the item, block and villager profession registries.
package net.minecraftforge.registries;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Three shared registries, each built here from a class object.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>(Items.class);
    public static final IForgeRegistry<Block> BLOCKS = new IForgeRegistry<>(Blocks.class);
    public static final IForgeRegistry<VillagerProfession> VILLAGER_PROFESSIONS = new IForgeRegistry<>(VillagerProfession.class);
}
