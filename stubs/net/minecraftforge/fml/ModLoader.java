// Stand-in for Forge's mod loader: reads META-INF/mods.toml, builds the @Mod class, registers its event subscribers, loads its configs and posts common setup.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Forge loads server configs only when a server starts and fires one config event for each config.
 * This stub instead loads every registered config at once during load, posts a single Loading
 * event, and reloads configs only when reloadConfigs is called, not when a file changes. It also
 * reads just the first mod listed in mods.toml.
 */
public class ModLoader {
    private final ModLoadingContext context;

    private ModLoader(ModLoadingContext context) { this.context = context; }

    public static ModLoader load(Dist dist) {
        try {
            ClassLoader loader = ModLoader.class.getClassLoader();
            URL toml = loader.getResource("META-INF/mods.toml");
            String modId;
            try (InputStreamReader in = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
                modId = new TomlParser().parse(in).<List<Config>>get("mods").get(0).get("modId");
            }
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Class<?>> classes;
            try (Stream<Path> files = Files.walk(root)) {
                classes = files.map(f -> root.relativize(f).toString()).filter(f -> f.endsWith(".class")).sorted()
                        .map(f -> f.substring(0, f.length() - 6).replace('/', '.')).<Class<?>>map(name -> {
                            try { return Class.forName(name, false, loader); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
                        }).toList();
            }
            ModLoadingContext context = ModLoadingContext.current = new ModLoadingContext(modId);
            for (Class<?> c : classes) {
                if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)) c.getConstructor().newInstance();
            }
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (s == null || !s.modid().equals(modId) || !List.of(s.value()).contains(dist)) continue;
                (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.modEventBus : MinecraftForge.EVENT_BUS).register(c);
            }
            context.configs.forEach(ModConfig::load);
            context.modEventBus.post(new ModConfigEvent.Loading());
            context.modEventBus.post(new FMLCommonSetupEvent());
            return new ModLoader(context);
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("The mod could not be loaded", e);
        }
    }

    public void reloadConfigs() {
        context.configs.forEach(ModConfig::load);
        context.modEventBus.post(new ModConfigEvent.Reloading());
    }
}
