// Stand-in for Forge's ModConfig: a registered spec and its file, config/MODID-TYPE.toml under the working folder.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final ForgeConfigSpec spec;
    private final Path file;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) { this.spec = spec; file = Path.of("config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"); }
    public void load() { spec.load(file); }
}
