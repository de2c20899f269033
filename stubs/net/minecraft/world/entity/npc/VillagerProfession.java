// Stand-in for Minecraft's VillagerProfession: none, cleric and farmer, registered by id.
package net.minecraft.world.entity.npc;

import net.minecraftforge.registries.ForgeRegistries;

public class VillagerProfession {
    public static final VillagerProfession f_35585_ = register("none"), f_35589_ = register("cleric"), f_35590_ = register("farmer");

    private static VillagerProfession register(String name) { return ForgeRegistries.VILLAGER_PROFESSIONS.register("minecraft:" + name, new VillagerProfession()); }
}
