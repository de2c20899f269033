/*
 * Server-side Forge event handlers that run the infection game loop between players and villagers.
 * Villager interactions and trades can mark players infected and villagers sick, with the sick
 * state and profession id stored through VillagerInfection. Golden-apple interactions start a cure
 * countdown that the per-player tick handler then runs down. The per-player tick handler also
 * applies periodic effects to infected players, and a once-per-minute server tick spreads sickness
 * from sick villagers. Config flags gate the cure and block-ban paths, and infectPlayer and
 * curePlayer are the shared entry and exit points that other handlers funnel into.
 */
package org.calvavo.shardelo.villager;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.calvavo.shardelo.Config;

@Mod.EventBusSubscriber(modid = "villagerinfect")
public class VillagerEvents {

    /**
     * Handles right-clicks on entities: a sick villager infects a healthy player, a qualifying
     * villager can start the clicking player's cure, and a clicked infected player can be cured or
     * traded with.
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Only infect on server side
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Entity e = event.getTarget();
        if (e instanceof Villager villager) {
            // Contact with a sick villager infects without any chance roll, unlike the trade path.
            // This branch only sets the cancellation result and returns before the cure checks, so
            // one click never both infects and starts a cure.
            if (VillagerInfection.isSick(villager) && !VillagerInfection.isInfected(player)) {
                infectPlayer(player, villager.m_9236_(), villager);
                event.setCancellationResult(InteractionResult.m_19078_(false));
                return;
            }
            // Cure via a cleric villager
            if (Config.enablePriestCure && !villager.m_6162_() && VillagerInfection.isInfected(player) && !VillagerInfection.isCuring(player)) {
                if (player.m_21023_(MobEffects.f_19613_)) {
                    boolean isPriest = false;
                    // The profession lookup is wrapped so that any exception simply leaves
                    // isPriest false and the interaction falls through unchanged.
                    try { isPriest = villager.m_7141_().m_35571_() == VillagerProfession.f_35589_; } catch (Exception ignored) {}
                    if (isPriest && event.getItemStack().m_150930_(Items.f_42436_) && event.getHand() == InteractionHand.MAIN_HAND) {
                        if (!player.m_7500_()) {
                            event.getItemStack().m_41774_(1);
                        }
                        // Config.cureTimeTicks seeds the countdown that onPlayerTick decrements;
                        // the cure itself completes later in curePlayer, not here.
                        VillagerInfection.setCuring(player, true, Config.cureTimeTicks);
                        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12644_, SoundSource.PLAYERS, 1f, 1f);
                        event.setCanceled(true);
                        event.setCancellationResult(InteractionResult.m_19078_(false));
                    }
                }
            }
        } else if (e instanceof ServerPlayer target) {
            // Cure another player: healer right-clicks sick player with golden apple
            if (VillagerInfection.isInfected(target) && target.m_21023_(MobEffects.f_19613_) && !VillagerInfection.isCuring(target)) {
                if (event.getItemStack().m_150930_(Items.f_42436_) && event.getHand() == InteractionHand.MAIN_HAND) {
                    if (!player.m_7500_()) {
                        event.getItemStack().m_41774_(1);
                    }
                    VillagerInfection.setCuring(target, true, Config.cureTimeTicks);
                    target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12644_, SoundSource.PLAYERS, 1f, 1f);
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.m_19078_(false));
                    // Returning here means a successful cure click never also opens the sneaking
                    // trade below.
                    return;
                }
            }
            // Player-to-player trade if sneaking
            if (VillagerInfection.isInfected(target) && player.m_6144_() && player != target) {
                PlayerMerchant.openTrade(player, target);
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.m_19078_(false));
                return;
            }
        }
    }

    /**
     * Trading has two exclusive outcomes. With a sick villager, the player rolls against
     * Config.infectionChance. With a healthy villager, one roll against Config.tradeInfectChance
     * makes both the villager sick and the player infected.
     */
    @SubscribeEvent
    public static void onTrade(TradeWithVillagerEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;
        if (event.getAbstractVillager() instanceof Villager villager) {
            // Trading with a sick villager may infect the player
            if (VillagerInfection.isSick(villager) && !VillagerInfection.isInfected(player)) {
                // m_188500_ is compared against the configured probability, so for example
                // infectionChance 0.3 infects when the roll is below 0.3. The return below happens
                // whether or not the roll succeeds, so a sick villager is never re-rolled by the
                // second branch.
                if (player.m_217043_().m_188500_() < Config.infectionChance) {
                    infectPlayer(player, player.m_9236_(), villager);
                }
                return;
            }

            // Healthy villagers may get sick when traded with, infecting the player too
            if (!VillagerInfection.isSick(villager) && !VillagerInfection.isInfected(player)) {
                if (player.m_217043_().m_188500_() < Config.tradeInfectChance) {
                    VillagerInfection.setSick(villager, true);
                    villager.m_6593_(Component.m_237113_("[SICK Hrmm]"));
                    villager.m_20340_(true);
                    infectPlayer(player, player.m_9236_(), villager);
                }
            }
        }
    }

    /**
     * Common infection routine: sets the flag and applies the effects. The title packets,
     * particles and sound are only notification. The name tag, the m_20340_ flag, weakenArms and
     * clearGolemAggro change gameplay state, and curePlayer reverses several of them.
     */
    public static void infectPlayer(ServerPlayer player, Level level) {
        VillagerInfection.setInfected(player, true);
        // 20 * 20 gives 400 ticks for the f_19604_ effect.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 20 * 20, 0));
        // Sound + particles
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12509_, SoundSource.PLAYERS, 1f, 0.8f);
        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123759_, player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(), 14, 0.4, 0.6, 0.4, 0.08);
            sl.m_8767_(ParticleTypes.f_123748_, player.m_20185_(), player.m_20186_() + 1.5, player.m_20189_(), 12, 0.5, 0.6, 0.5, 0.2);
        }
        // Fullscreen title to clearly notify the player they are a villager
        try {
            // Packet sends are guarded so that a failure here does not stop the name tag and
            // attribute changes that follow.
            player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_("HRMM! YOU ARE A VILLAGER")));
            player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(Component.m_237113_("Press F5 to see yourself")));
        } catch (Exception ignored) {}
        // Tag player name as [Hrmm]
        player.m_6593_(Component.m_237113_("[Hrmm] " + player.m_36316_().getName()));
        player.m_20340_(true);
        weakenArms(player);
        VillagerBenefits.clearGolemAggro(player);
    }

    /**
     * Records the infector's profession registry key on the player before infecting. If the lookup
     * throws or returns no key, the player is still infected but no profession id is written.
     */
    public static void infectPlayer(ServerPlayer player, Level level, Villager infector) {
        // Store infector profession
        try {
            VillagerProfession prof = infector.m_7141_().m_35571_();
            ResourceLocation key = ForgeRegistries.VILLAGER_PROFESSIONS.getKey(prof);
            if (key != null) VillagerInfection.setProfessionId(player, key.toString());
        } catch (Exception ignored) {}
        infectPlayer(player, level);
    }

    /**
     * Reverses infection: it clears the flag, overwrites the stored profession id, removes five
     * effects, resets the name and the m_20340_ flag, and removes the attribute modifiers added in
     * weakenArms.
     */
    public static void curePlayer(ServerPlayer player) {
        VillagerInfection.setInfected(player, false);
        VillagerInfection.setProfessionId(player, "");
        player.m_21195_(MobEffects.f_19613_);
        player.m_21195_(MobEffects.f_19595_);
        player.m_21195_(MobEffects.f_19621_);
        player.m_21195_(MobEffects.f_19604_);
        player.m_21195_(MobEffects.f_19597_);
        player.m_6593_(null);
        player.m_20340_(false);
        restoreArms(player);
        // Cure effects
        if (player.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123748_, player.m_20185_(), player.m_20186_() + 1.5, player.m_20189_(), 20, 0.5, 0.7, 0.5, 0.25);
            sl.m_8767_(ParticleTypes.f_123759_, player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(), 8, 0.4, 0.5, 0.4, 0.06);
        }
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12504_, SoundSource.PLAYERS, 1f, 1f);
    }

    /**
     * Fixed modifier ids shared by weakenArms and restoreArms. The removal only works because both
     * methods use the same UUID, so changing one without the other would leave modifiers that are
     * never removed.
     */
    private static final UUID ATK_MOD_ID = UUID.fromString("8a3b2c10-1234-4000-8000-aa55a55a55a5");
    private static final UUID SPD_MOD_ID = UUID.fromString("9b4c3d21-5678-4000-8000-bb66bb66bb66");

    private static void weakenArms(ServerPlayer player) {
        try {
            AttributeInstance atk = player.m_21051_(Attributes.f_22281_);
            // The modifier is added only when m_22111_ returns null for the id, so infecting an
            // already weakened player does not stack a second -2.0.
            if (atk != null && atk.m_22111_(ATK_MOD_ID) == null) {
                atk.m_22118_(new AttributeModifier(ATK_MOD_ID, "Hrmm weak arms", -2.0, AttributeModifier.Operation.ADDITION));
            }
            AttributeInstance spd = player.m_21051_(Attributes.f_22279_);
            if (spd != null && spd.m_22111_(SPD_MOD_ID) == null) {
                // MULTIPLY_TOTAL with -0.05 scales the final value by 0.95; for example, a value
                // of 0.1 becomes 0.095.
                spd.m_22118_(new AttributeModifier(SPD_MOD_ID, "Hrmm stroll", -0.05, AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
        } catch (Exception ignored) {}
    }

    private static void restoreArms(ServerPlayer player) {
        try {
            AttributeInstance atk = player.m_21051_(Attributes.f_22281_);
            if (atk != null) atk.m_22120_(ATK_MOD_ID);
            AttributeInstance spd = player.m_21051_(Attributes.f_22279_);
            if (spd != null) spd.m_22120_(SPD_MOD_ID);
        } catch (Exception ignored) {}
    }

    /**
     * Runs once per tick per infected server player, at END phase. The game time t drives every
     * periodic action: the sound fires when t % 200 == 0, the sleep check when t % 100 == 0, the
     * workstation bonus when t % 200 == 0, and the zombie reaction when t % 60 == 0.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;
        if (!VillagerInfection.isInfected(player)) return;

        long t = player.m_9236_().m_46467_();
        // Occasional villager sounds
        if (t % 200 == 0) {
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12503_, SoundSource.PLAYERS, 0.6f, 1.0f);
        }
        // Try sleep at night if bed nearby else slow down
        if (player.m_9236_().m_46462_() && t % 100 == 0) {
            if (!trySleepNearby(player)) {
                // A failed sleep attempt applies a 120-tick f_19597_ effect, which is refreshed
                // every 100 ticks while sleeping keeps failing.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 0, false, false));
            }
        }
        // Work bonus near a workstation by day
        if (!player.m_9236_().m_46462_() && t % 200 == 0) {
            if (isNearWorkstation(player)) {
                // 20 * 11 gives 220 ticks, which outlasts the 200-tick interval, so the effect
                // stays up while the player remains near a workstation.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 20 * 11, 0, false, false, true));
                if (player.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123748_, player.m_20185_(), player.m_20186_() + 1.5, player.m_20189_(), 4, 0.4, 0.5, 0.4, 0.1);
                }
            }
        }
        // Panic near zombies
        List<Zombie> zombies = player.m_9236_().m_45976_(Zombie.class, new AABB(player.m_20183_()).m_82400_(8.0));
        if (!zombies.isEmpty() && t % 60 == 0) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1, false, false));
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12507_, SoundSource.PLAYERS, 0.8f, 1.0f);
        }
        // Cure progress, faster near iron bars and beds
        if (VillagerInfection.isCuring(player)) {
            int bars = countBlocksNearby(player, 8, s -> s.m_60713_(Blocks.f_50183_));
            int beds = countBlocksNearby(player, 8, s -> s.m_60734_() instanceof BedBlock);
            // Worked example: 9 f_50183_ blocks and 3 beds give 1 + min(2,3) + min(3,2) = 5 ticks
            // removed this tick. The maximum is 1 + 3 + 2 = 6, and with no blocks nearby the
            // countdown drops by 1 per tick.
            int bonus = 1 + Math.min(bars / 4, 3) + Math.min(beds, 2); // every 4 bars -> +1 (max +3), each bed -> +1 (max +2)
            int newTicks = VillagerInfection.getCureTicks(player) - bonus;
            VillagerInfection.setCureTicks(player, newTicks);
            // The pulse fires only when the counter lands exactly on a multiple of 100. With a
            // bonus above 1 the counter can step over multiples, so pulses may be skipped; for
            // example, 1003 minus 5 gives 998.
            if (newTicks % 100 == 0) { // effect pulses
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 6 * 20, 0, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 6 * 20, 0, false, true));
            }
            if (player.m_9236_() instanceof ServerLevel sl && (t % 40 == 0)) {
                sl.m_8767_(ParticleTypes.f_123792_, player.m_20185_(), player.m_20186_() + 1.5, player.m_20189_(), 3, 0.3, 0.5, 0.3, 0.1);
            }
            // The counter can go below zero when the bonus overshoots, which is why the test is <=
            // 0 rather than == 0.
            if (newTicks <= 0) {
                curePlayer(player);
            }
        }
    }

    // Attempt to sleep in a free bed within radius that is not right next to the player
    private static boolean trySleepNearby(ServerPlayer player) {
        try {
            // If already sleeping, consider success
            if (player.m_5803_()) return true;
            BlockPos center = player.m_20183_();
            for (BlockPos p : BlockPos.m_121940_(center.m_7918_(-10, -4, -10), center.m_7918_(10, 4, 10))) {
                BlockState st = player.m_9236_().m_8055_(p);
                if (st.m_60734_() instanceof BedBlock) {
                    // Ensure not occupied
                    if (st.m_61143_(BedBlock.f_49441_)) continue;
                    // Skip beds within a Manhattan distance of 2
                    if (Math.abs(p.m_123341_() - center.m_123341_()) + Math.abs(p.m_123342_() - center.m_123342_())
                            + Math.abs(p.m_123343_() - center.m_123343_()) <= 2) continue;
                    player.m_7720_(p.m_7949_());
                    // The result reflects m_5803_ after the m_7720_ call, so a refused sleep
                    // returns false and onPlayerTick applies its fallback effect.
                    return player.m_5803_();
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * Checks a 13×7×13 box for any one of fourteen listed blocks and returns true on the first
     * match.
     */
    private static boolean isNearWorkstation(ServerPlayer player) {
        try {
            BlockPos center = player.m_20183_();
            for (BlockPos p : BlockPos.m_121940_(center.m_7918_(-6, -3, -6), center.m_7918_(6, 3, 6))) {
                BlockState st = player.m_9236_().m_8055_(p);
                // Villager workstation blocks
                if (st.m_60713_(Blocks.f_50620_) ||
                    st.m_60713_(Blocks.f_50619_) ||
                    st.m_60713_(Blocks.f_50621_) ||
                    st.m_60713_(Blocks.f_50622_) ||
                    st.m_60713_(Blocks.f_50625_) ||
                    st.m_60713_(Blocks.f_50255_) ||
                    st.m_60713_(Blocks.f_50715_) ||
                    st.m_60713_(Blocks.f_50618_) ||
                    st.m_60713_(Blocks.f_50617_) ||
                    st.m_60713_(Blocks.f_50623_) ||
                    st.m_60713_(Blocks.f_50679_) ||
                    st.m_60713_(Blocks.f_50624_) ||
                    st.m_60713_(Blocks.f_50256_) ||
                    st.m_60713_(Blocks.f_50322_)) {
                    return true;
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * The vertical reach is radius/2 using integer division. With radius 8 that is ±4, a 17×9×17
     * box of 2601 positions. Each position has its own try, so a failure at one block only skips
     * that block.
     */
    private static int countBlocksNearby(ServerPlayer player, int radius, Predicate<BlockState> matcher) {
        int count = 0;
        try {
            BlockPos center = player.m_20183_();
            for (BlockPos p : BlockPos.m_121940_(center.m_7918_(-radius, -radius/2, -radius), center.m_7918_(radius, radius/2, radius))) {
                try {
                    BlockState st = player.m_9236_().m_8055_(p);
                    if (matcher.test(st)) count++;
                } catch (Exception ignored) {}
            }
        } catch (Exception ignored) {}
        return count;
    }

    /**
     * Runs when t is a multiple of 1200, with t read from the level returned by
     * server.m_129783_(). Since every multiple of 12000 is also a multiple of 1200, forgiveness
     * runs inside the same gate on every tenth run.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server;
        try {
            server = ServerLifecycleHooks.getCurrentServer();
        } catch (Exception e) {
            return;
        }
        if (server == null) return;
        long t;
        try { t = server.m_129783_().m_46467_(); } catch (Exception e) { return; }
        // Only run roughly once per minute
        if (t % 1200 != 0) return;
        // Forgive every 12000 ticks
        if (t % 12000 == 0) {
            for (ServerLevel sl : server.m_129785_()) {
                try { VillagerBenefits.forgive(sl); } catch (Exception ignored) {}
            }
        }

        // Limit work to a few sick villagers across all worlds
        int budget = 0;
        for (ServerLevel sl : server.m_129785_()) {
            List<Villager> sick;
            try {
                // A box from column (0,0) inflated by 30000000 horizontally reaches the whole
                // level, so every sick villager in each level is found.
                sick = sl.m_6443_(Villager.class,
                    new AABB(new BlockPos(0, -64, 0), new BlockPos(0, 320, 0)).m_82400_(30000000),
                    v -> VillagerInfection.isSick(v));
            } catch (Exception e) {
                continue;
            }
            for (Villager v : sick) {
                // The post-increment test lets villagers through while budget is 0 through 20, so
                // at most 21 sick villagers are processed per run across all levels. The 22nd ends
                // the whole method, and any levels not yet visited are skipped until the next run.
                if (budget++ > 20) return; // bound work per run
                try {
                    sl.m_5594_(null, v.m_20183_(), SoundEvents.f_12507_, SoundSource.NEUTRAL, 0.5f, 0.7f);
                    sl.m_8767_(ParticleTypes.f_123796_, v.m_20185_(), v.m_20186_() + 1.8, v.m_20189_(), 4, 0.3, 0.3, 0.3, 0.05);
                    List<Villager> near = sl.m_6443_(Villager.class,
                        new AABB(v.m_20183_()).m_82400_(6),
                        x -> !VillagerInfection.isSick(x) && !x.m_6162_());
                    for (Villager h : near) {
                        if (v.m_217043_().m_188500_() < Config.spreadChance) {
                            VillagerInfection.setSick(h, true);
                            h.m_6593_(Component.m_237113_("[SICK Hrmm]"));
                            h.m_20340_(true);
                        }
                    }
                    List<ServerPlayer> players = sl.m_6443_(ServerPlayer.class,
                        new AABB(v.m_20183_()).m_82400_(4),
                        p -> !VillagerInfection.isInfected(p) && !p.m_7500_() && !p.m_5833_());
                    for (ServerPlayer pl : players) {
                        // Nearby players get a quarter of the trade chance; for example,
                        // infectionChance 0.4 gives 0.1 per player per run.
                        if (v.m_217043_().m_188500_() < Config.infectionChance * 0.25) {
                            infectPlayer(pl, sl, v);
                        }
                    }
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * This handler and the three that follow enforce the block ban only while
     * Config.enableBlockBan is on and the player is infected.
     */
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!Config.enableBlockBan) return;
        if (VillagerInfection.isInfected(player)) {
            // The cancel is applied only if the event reports itself cancelable.
            if (event.isCancelable()) event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (!Config.enableBlockBan) return;
        if (VillagerInfection.isInfected(player)) {
            if (event.isCancelable()) event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!Config.enableBlockBan) return;
        if (!VillagerInfection.isInfected(player)) return;
        // If holding a BlockItem, cancel
        if (event.getItemStack().m_41720_() instanceof BlockItem) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!Config.enableBlockBan) return;
        if (!VillagerInfection.isInfected(player)) return;
        // This check repeats the BlockItem test for right-clicks that do not target a block.
        if (event.getItemStack().m_41720_() instanceof BlockItem) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }
}
