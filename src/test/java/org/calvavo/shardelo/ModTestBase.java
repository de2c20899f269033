package org.calvavo.shardelo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeEach;

/**
 * Loads the mod once through the stand-in loader (as a client, so every subscriber is in) from a
 * config file with non-default values, rereads that file before each test, and gives each test a
 * fresh server with the player Steve at 0, 64, 0.
 */
abstract class ModTestBase {
    static final Path CONFIG = Path.of("config", "villagerinfect-common.toml");
    static final String SETTINGS = "magicNumber = 7\ncureTimeTicks = 200\nhateStep = 65\nitems = [\"minecraft:emerald\", \"minecraft:bread\"]\n";
    static ModLoader loader;
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer steve;

    @BeforeEach
    void startServer() throws IOException {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, SETTINGS);
        if (loader == null) loader = ModLoader.load(Dist.CLIENT); else loader.reloadConfigs();
        server = new MinecraftServer();
        level = server.m_129783_();
        steve = player("Steve", 0, 0);
    }

    ServerPlayer player(String name, int x, int z) {
        return add(new ServerPlayer(level, new GameProfile(UUID.randomUUID(), name)), x, z);
    }

    Villager villager(int x, int z) {
        return add(EntityType.f_20492_.m_20615_(level), x, z);
    }

    <T extends Entity> T add(T entity, int x, int z) {
        entity.m_7678_(x + 0.5, 64, z + 0.5, 0, 0);
        level.m_7967_(entity);
        return entity;
    }

    /** Posts a main-hand EntityInteract as the host does; true when it was cancelled. */
    boolean interact(Player who, Entity target) {
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(who, InteractionHand.MAIN_HAND, target));
    }
}
