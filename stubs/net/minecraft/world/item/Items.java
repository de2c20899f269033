// Stand-in for Minecraft's Items: the items the mod names, plus the config's default iron ingot, registered by id.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_42616_ = item("emerald"), f_42436_ = item("golden_apple"), f_42406_ = item("bread"), f_42619_ = item("carrot"),
            f_42620_ = item("potato"), f_42732_ = item("beetroot"), f_42405_ = item("wheat"), f_42777_ = item("f_42777_"), f_42416_ = item("iron_ingot");

    private static Item item(String id) { return ForgeRegistries.ITEMS.register("minecraft:" + id, new Item()); }
}
