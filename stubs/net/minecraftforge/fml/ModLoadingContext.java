// Stand-in for Forge's ModLoadingContext: the mod being built, its event bus and the configs it registers.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    static ModLoadingContext current;
    public final IEventBus modEventBus = new IEventBus();
    final List<ModConfig> configs = new ArrayList<>();
    private final String modId;

    ModLoadingContext(String modId) { this.modId = modId; }
    public static ModLoadingContext get() { return current; }
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { configs.add(new ModConfig(type, spec, modId)); }
}
