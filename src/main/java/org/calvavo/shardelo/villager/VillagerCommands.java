/*
 * Registers three Brigadier commands, each requiring permission level 2. shardelo_infect and
 * shardelo_cure act on the sender, or on every player matched by a targets argument, through
 * VillagerEvents. shardelo_makesick flags, through VillagerInfection, the first villager found
 * within 8 blocks of the entity running it. Each command returns the number of players or
 * villagers it handled, or 0 with an error message when it cannot run.
 */
package org.calvavo.shardelo.villager;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ops-only (permission level 2) commands.
 */
@Mod.EventBusSubscriber(modid = "villagerinfect")
public class VillagerCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // With no argument this runs infectSelf on the sender. With a targets argument it runs the
        // lambda below for each matched player, and each of them gets a chat message.
        event.getDispatcher().register(Commands.m_82127_("shardelo_infect")
                .requires(src -> src.m_6761_(2))
                .executes(ctx -> infectSelf(ctx.getSource()))
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .executes(ctx -> {
                            int n = 0;
                            for (ServerPlayer p : EntityArgument.m_91477_(ctx, "targets")) {
                                VillagerEvents.infectPlayer(p, p.m_9236_());
                                p.m_5661_(Component.m_237113_(
                                        "Infected by command! Hrmm!"), false);
                                n++;
                            }
                            // count copies n into an effectively final local because the message
                            // lambda cannot capture n, which changes in the loop.
                            int count = n;
                            ctx.getSource().m_288197_(() -> Component.m_237113_("Infected " + count + " players"), true);
                            // Returning n makes the command's result the number of players
                            // infected.
                            return n;
                        })));

        event.getDispatcher().register(Commands.m_82127_("shardelo_cure")
                .requires(src -> src.m_6761_(2))
                .executes(ctx -> cureSelf(ctx.getSource()))
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .executes(ctx -> {
                            int n = 0;
                            for (ServerPlayer p : EntityArgument.m_91477_(ctx, "targets")) {
                                // Unlike the infect branch, cured players get no message of their
                                // own; only the sender sees the count.
                                VillagerEvents.curePlayer(p);
                                n++;
                            }
                            int count = n;
                            ctx.getSource().m_288197_(() -> Component.m_237113_("Cured " + count + " players"), true);
                            return n;
                        })));

        // Mark a nearby villager as sick so people who trade get infected
        event.getDispatcher().register(Commands.m_82127_("shardelo_makesick")
                .requires(src -> src.m_6761_(2))
                .executes(ctx -> {
                    CommandSourceStack s = ctx.getSource();
                    Entity exec = s.m_81373_();
                    // Returns 0 with an error when m_81373_ gives no entity, because the search
                    // box is built around that entity.
                    if (exec == null) { s.m_81352_(Component.m_237113_("Must run as entity")); return 0; }
                    List<Villager> found = exec.m_9236_().m_45976_(Villager.class,
                            new AABB(exec.m_20183_()).m_82400_(8));
                    if (found.isEmpty()) { s.m_81352_(Component.m_237113_("No villager within 8 blocks")); return 0; }
                    // Takes the first villager in the result, so with several in range the one
                    // chosen depends on the order m_45976_ returns.
                    Villager v = found.get(0);
                    VillagerInfection.setSick(v, true);
                    v.m_6593_(Component.m_237113_("[SICK Hrmm]"));
                    v.m_20340_(true);
                    s.m_288197_(() -> Component.m_237113_("Marked sick villager! Trade/touch it to get infected."), true);
                    return 1;
                }));
    }

    /**
     * Used when shardelo_infect has no argument. A ServerPlayer sender is infected in their own
     * level and told so; any other sender gets an error and the result 0.
     */
    private static int infectSelf(CommandSourceStack src) {
        if (src.m_81373_() instanceof ServerPlayer p) {
            VillagerEvents.infectPlayer(p, p.m_9236_());
            src.m_288197_(() -> Component.m_237113_("You are infected! Hrmm!"), false);
            return 1;
        }
        src.m_81352_(Component.m_237113_("Must run as player"));
        return 0;
    }

    /**
     * The same pattern as infectSelf, used when shardelo_cure has no argument: it cures a
     * ServerPlayer sender and returns 1, and returns 0 for any other sender.
     */
    private static int cureSelf(CommandSourceStack src) {
        if (src.m_81373_() instanceof ServerPlayer p) {
            VillagerEvents.curePlayer(p);
            src.m_288197_(() -> Component.m_237113_("Cured!"), false);
            return 1;
        }
        src.m_81352_(Component.m_237113_("Must run as player"));
        return 0;
    }
}
