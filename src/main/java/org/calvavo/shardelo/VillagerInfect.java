/*
 * Wires the mod into the loader: the constructor puts commonSetup on the mod event bus and
 * registers Config.SPEC as the COMMON config, and when setup fires the handler writes log lines
 * from the static Config fields.
 */
package org.calvavo.shardelo;

import com.mojang.logging.LogUtils;

import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * The mod's entry point: registers the common config and logs what it asks for on common setup.
 */
@Mod("villagerinfect")
public class VillagerInfect
{
    private static final Logger LOGGER = LogUtils.getLogger();

    public VillagerInfect()
    {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::commonSetup);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event)
    {
        // The block key is logged only when logDirtBlock is set; the magic number and item lines
        // below are logged on every setup.
        if (Config.logDirtBlock)
            LOGGER.info("DIRT BLOCK >> {}", ForgeRegistries.BLOCKS.getKey(Blocks.f_50493_));

        // This is plain concatenation, not a {} placeholder, so the introduction text sits
        // directly before the number.
        LOGGER.info(Config.magicNumberIntroduction + Config.magicNumber);

        Config.items.forEach((item) -> LOGGER.info("ITEM >> {}", item.toString()));
    }
}
