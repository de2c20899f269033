// Stand-in for Minecraft's CommandSourceStack: who runs a command, at which permission level, and the feedback and failures sent back.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

/**
 * Messages are only collected in lists, and the broadcast flag, which in Minecraft also tells
 * operators, is ignored.
 */
public class CommandSourceStack {
    public final List<Component> feedback = new ArrayList<>();
    public final List<Component> failures = new ArrayList<>();
    private final MinecraftServer server;
    private final Entity entity;
    private final int permission;

    public CommandSourceStack(MinecraftServer server, @Nullable Entity entity, int permission) { this.server = server; this.entity = entity; this.permission = permission; }
    public boolean m_6761_(int level) { return permission >= level; }
    @Nullable public Entity m_81373_() { return entity; }
    public MinecraftServer m_81377_() { return server; }
    public void m_288197_(Supplier<Component> message, boolean broadcast) { feedback.add(message.get()); }
    public void m_81352_(Component message) { failures.add(message); }
}
