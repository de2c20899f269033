// Stand-in for the dedicated server's main: loads the mod, starts a server with an op player Steve beside two villagers, and runs each line of standard input as a command typed by Steve.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * Arguments are ignored, and each input line runs at once as Steve at permission level 2, with no
 * server ticks between lines, whereas Minecraft's console runs commands as the server at level 4.
 */
public class Main {
    public static void main(String[] args) throws IOException {
        ModLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer steve = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Steve"));
        steve.m_7678_(0.5, 64, 0.5, 0, 0);
        level.m_7967_(steve);
        for (int i = 1; i <= 2; i++) {
            Villager villager = EntityType.f_20492_.m_20615_(level);
            villager.m_7678_(0.5 + 3 * i, 64, 0.5, 0, 0);
            level.m_7967_(villager);
        }
        CommandSourceStack source = new CommandSourceStack(server, steve, 2);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> /" + line);
            int result = server.runCommand(source, line.replaceFirst("^/", ""));
            source.feedback.forEach(c -> System.out.println("  " + c));
            source.failures.forEach(c -> System.out.println("  failed: " + c));
            steve.messages.forEach(c -> System.out.println("  Steve reads: " + c));
            steve.f_8906_.sent.forEach(p -> System.out.println("  Steve is sent: " + p));
            System.out.println("  result: " + result);
            source.feedback.clear(); source.failures.clear(); steve.messages.clear(); steve.f_8906_.sent.clear();
        }
    }
}
