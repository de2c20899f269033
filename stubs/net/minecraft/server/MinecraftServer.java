// Stand-in for Minecraft's server: one overworld, the command dispatcher the mods register into, and ticks that post Forge's tick events.
package net.minecraft.server;

import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * A tick here only advances each level's time and each player's tick count between the player tick
 * events, so other entities never tick, and commands are registered once, in the constructor.
 */
public class MinecraftServer {
    private static final AABB WORLD = new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7);
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final List<ServerLevel> levels = List.of(new ServerLevel());

    public MinecraftServer() {
        ServerLifecycleHooks.currentServer = this;
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    public ServerLevel m_129783_() { return levels.get(0); }
    public Iterable<ServerLevel> m_129785_() { return levels; }
    public List<ServerPlayer> players() { return levels.stream().flatMap(l -> l.m_45976_(ServerPlayer.class, WORLD).stream()).toList(); }

    public int runCommand(CommandSourceStack source, String line) {
        try {
            return commands.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (ServerLevel level : levels) {
            level.time++;
            for (ServerPlayer player : level.m_45976_(ServerPlayer.class, WORLD)) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                player.f_19797_++;
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
