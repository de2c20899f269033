// Stand-in for Minecraft's EntityArgument: one token, a player's name or @a, @s, @p, matched against the online players.
package net.minecraft.commands.arguments;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Keeps the raw token and matches it to online players, giving an empty list where Minecraft
 * throws when no player matches.
 */
public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91470_() { return new EntityArgument(); }

    @Override
    public String parse(String token) throws CommandSyntaxException {
        // @e and @r fail here, though Minecraft accepts them as selectors.
        if (token.startsWith("@") && !List.of("@a", "@s", "@p").contains(token)) throw new CommandSyntaxException("Unknown selector type '" + token + "'");
        return token;
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) {
        String selector = context.getArgument(name, String.class);
        Entity self = context.getSource().m_81373_();
        List<ServerPlayer> online = context.getSource().m_81377_().players();
        return switch (selector) {
            case "@a" -> online;
            case "@s" -> self instanceof ServerPlayer p ? List.of(p) : List.of();
            case "@p" -> online.stream().min(Comparator.comparingDouble(p -> self == null ? 0 : p.m_20280_(self))).stream().toList();
            default -> online.stream().filter(p -> p.m_36316_().getName().equals(selector)).toList();
        };
    }
}
