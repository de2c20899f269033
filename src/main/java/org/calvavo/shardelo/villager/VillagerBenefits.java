/*
 * Hooks Forge events so that players VillagerInfection reports as infected are spared by golems
 * and villagers, may get guard golems, trade at better prices, keep two status effects and can
 * breed villagers. Players who hit villagers raise the prices of every nearby villager. Price hate
 * is a per-villager anger level stored through VillagerInfection. punishVillage raises it, and
 * applyHate rebuilds the offers from the saved base offers at the current anger. forgive, which
 * must be called from outside this class, lowers anger by one per call and restores the base
 * offers at zero. Nearly every step is gated by a Config switch and wrapped so that exceptions are
 * swallowed.
 */
package org.calvavo.shardelo.villager;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.calvavo.shardelo.Config;
import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "villagerinfect")
public class VillagerBenefits {

    /**
     * Tag added with m_20049_ and looked up in m_19880_ to mark a villager whose base costs were
     * already discounted, so the discount runs once per villager.
     */
    private static final String TAG_DISCOUNTED = "shardelo_discounted";
    private static final Logger LOG = LogUtils.getLogger();

    // ── Iron Golem / villager protection + proximity guard spawn ─────────────

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // The m_5776_ check on the level gates every branch below, so no cancel, punishment or
        // spawn happens when it is true.
        if (event.getEntity().m_9236_().m_5776_()) return;

        LivingEntity victim = event.getEntity();
        // The instanceof tests below are false for a null attacker, so no branch needs its own
        // null check.
        Entity attacker = event.getSource().m_7639_();

        // Iron Golems and villagers can't hurt an infected player (safety config).
        if (Config.enableProtection && victim instanceof ServerPlayer infected
                && VillagerInfection.isInfected(infected)
                && (attacker instanceof IronGolem || attacker instanceof Villager)) {
            // Cancels only when the event allows it, then returns so this hit skips the later
            // branches.
            if (event.isCancelable()) event.setCanceled(true);
            return;
        }

        // If a player hits a villager → punish: raise the village's price hate.
        // A lethal hit is cancelled and sets the hate to the cap.
        if (victim instanceof Villager villager && attacker instanceof ServerPlayer hitter) {
            // Lethal test: an m_21223_ of 4 with an amount of 4 gives 0, so the hit is cancelled
            // and the village gets the murder penalty. An amount of 3 leaves 1 and adds only one
            // anger.
            if (villager.m_21223_() - event.getAmount() <= 0) {
                if (event.isCancelable()) event.setCanceled(true);
                punishVillage(villager, hitter, true);
            } else {
                punishVillage(villager, hitter, false);
            }
        }
        // A monster attacking an infected player may summon a guard golem.
        if (victim instanceof ServerPlayer player) {
            if (VillagerInfection.isInfected(player) && attacker instanceof LivingEntity le
                    && le instanceof Enemy) {
                // Only attackers that implement Enemy trigger a chance of a guard; the roll and
                // the limits are in trySpawnGuard.
                trySpawnGuard(player, le);
            }
        }
    }

    // Iron Golems: never target an infected player (even if provoked).
    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        // Works alongside onLivingHurt: this stops a golem from choosing an infected player as its
        // target, while onLivingHurt cancels golem damage that still happens.
        if (!Config.enableProtection) return;
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof IronGolem)) return;
        if (event.getNewTarget() instanceof ServerPlayer p
                && VillagerInfection.isInfected(p) && event.isCancelable()) {
            event.setCanceled(true);
        }
    }

    /** Call to drop Iron Golem aggro on a newly-infected player. */
    public static void clearGolemAggro(ServerPlayer player) {
        // Looks at golems in the block box grown by 32 around the player and clears the target
        // only of those aimed at this player. Failures are swallowed per golem, so one bad entity
        // does not stop the rest.
        try {
            for (IronGolem g : player.m_9236_().m_45976_(IronGolem.class, new AABB(player.m_20183_()).m_82400_(32))) {
                try {
                    if (g.m_5448_() == player) g.m_6710_(null);
                } catch (Exception ignored) {}
            }
        } catch (Exception ignored) {}
    }

    /**
     * Raises anger on every villager that passes the m_6162_ filter within 16 blocks of the hurt
     * one, including the hurt one if it passes, then re-prices each. With murder true, each goes
     * straight to Config.hateCap. Otherwise each rises by one step: with hateCap 5, an anger of 4
     * becomes 5 and an anger of 5 stays 5. The particles, sound and log line follow even when the
     * list is empty.
     */
    private static void punishVillage(Villager hurt, ServerPlayer hitter, boolean murder) {
        if (!Config.enablePriceHate) return;
        // The ServerLevel binding is needed for the particle call at the end; on any other level
        // nothing happens at all.
        if (!(hurt.m_9236_() instanceof ServerLevel level)) return;
        List<Villager> neighbors;
        try {
            neighbors = hurt.m_9236_().m_6443_(Villager.class, new AABB(hurt.m_20183_()).m_82400_(16),
                    v -> !v.m_6162_());
        } catch (Exception e) { return; }
        int maxAnger = 0;
        for (Villager v : neighbors) {
            try {
                int need = murder ? Config.hateCap : Math.min(VillagerInfection.getAnger(v) + 1, Config.hateCap);
                VillagerInfection.setAnger(v, need);
                // applyHate reads the prices back through loadBaseOffers, so the offers are saved
                // before it runs.
                VillagerInfection.saveBaseOffers(v);
                applyHate(v, need);
                // maxAnger only feeds the log line.
                if (need > maxAnger) maxAnger = need;
            } catch (Exception ignored) {}
        }
        level.m_8767_(ParticleTypes.f_123792_,
                hurt.m_20185_(), hurt.m_20186_() + 2, hurt.m_20189_(), 8, 0.5, 0.5, 0.5, 0.2);
        hurt.m_9236_().m_5594_(null, hurt.m_20183_(), SoundEvents.f_12507_,
                SoundSource.NEUTRAL, 1.0f, 0.7f);
        LOG.info("[Hrmm] village hate: anger {}/{} hateMax {} emeralds (hitter {})",
                maxAnger, Config.hateCap, Config.hateMax, hitter.m_36316_().getName());
    }

    /**
     * Builds a new offer list and swaps it in with m_6255_, taking each stack from the loaded base
     * offers and passing it through m_41777_ before changing its count. Prices start from
     * loadBaseOffers, not from the villager's current offers, so calling this again at the same
     * anger does not stack the raises. A missing or empty base leaves the current offers as they
     * are.
     */
    private static void applyHate(Villager v, int anger) {
        try {
            MerchantOffers base = VillagerInfection.loadBaseOffers(v);
            if (base == null || base.isEmpty()) return;
            MerchantOffers out = new MerchantOffers();
            for (MerchantOffer o : base) {
                try {
                    ItemStack costA = o.m_45358_().m_41777_();
                    ItemStack costB = o.m_45364_().m_41777_();
                    ItemStack result = o.m_45368_().m_41777_();
                    if (costA.m_150930_(Items.f_42616_)) {
                        // For the Items.f_42616_ cost, the raise is anger × Config.hateStep,
                        // capped at Config.hateMax. With hateStep 5 and hateMax 100, a count of 20
                        // at anger 4 gives 40. A count of 40 at anger 10 gives 90, so costA holds
                        // 64 and 26 spills over.
                        int total = Math.min(costA.m_41613_() + anger * Config.hateStep, Config.hateMax);
                        costA.m_41764_(Math.min(total, 64));
                        int spill = total - 64;
                        // Spill goes into costB only when that slot is empty. When the offer
                        // already has a second cost, the overflow is dropped and costA stays at
                        // 64.
                        if (spill > 0 && costB.m_41619_()) {
                            costB = new ItemStack(Items.f_42616_, Math.min(spill, 64));
                        }
                    } else if (!costA.m_41619_()) {
                        // Any other non-empty cost rises by one item per anger level, capped at
                        // 64.
                        costA.m_41764_(Math.min(costA.m_41613_() + anger, 64));
                    }
                    // All fields after the three stacks are taken from the base offer unchanged.
                    out.add(new MerchantOffer(costA, costB, result,
                            o.m_45371_(), o.m_45373_(), o.m_45379_(), o.m_45378_()));
                } catch (Exception ignored) { out.add(o); }
            }
            v.m_6255_(out);
        } catch (Exception ignored) {}
    }

    /** Server tick helper: forgive one anger level per pass. */
    public static void forgive(ServerLevel level) {
        // Finds villagers with anger above zero anywhere in a box covering x and z of ±30,000,000
        // and y from -64 to 320, and lowers each by one. How fast prices recover depends on how
        // often the caller runs this.
        if (!Config.enablePriceHate) return;
        List<Villager> all;
        try {
            all = level.m_6443_(Villager.class, new AABB(-30_000_000, -64, -30_000_000, 30_000_000, 320, 30_000_000),
                    v -> VillagerInfection.getAnger(v) > 0);
        } catch (Exception e) { return; }
        int n = 0;
        for (Villager v : all) {
            // n is tested before it is incremented, so values 0 to 30 pass and the 32nd villager
            // breaks the loop. At most 31 villagers are handled per call; the rest wait for later
            // calls.
            if (n++ > 30) break; // cap per pass to limit lag
            try {
                int newVal = VillagerInfection.getAnger(v) - 1;
                // At zero the saved base offers go back as they are. Above zero the prices are
                // rebuilt from the same base at the lower anger.
                if (newVal <= 0) {
                    VillagerInfection.setAnger(v, 0);
                    MerchantOffers base = VillagerInfection.loadBaseOffers(v);
                    if (base != null && !base.isEmpty()) v.m_6255_(base);
                } else {
                    VillagerInfection.setAnger(v, newVal);
                    applyHate(v, newVal);
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * A golem appears only if three gates all pass: the config switch, a roll from the player's
     * m_217043_ source that falls below Config.golemSpawnChance, and fewer than
     * Config.golemGuardMax golems within 16 blocks.
     */
    private static void trySpawnGuard(ServerPlayer player, LivingEntity attacker) {
        if (!Config.enableGolemGuard) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (player.m_217043_().m_188500_() >= Config.golemSpawnChance) return;

        List<IronGolem> nearby;
        try {
            nearby = level.m_45976_(IronGolem.class, new AABB(player.m_20183_()).m_82400_(16));
        } catch (Exception e) { return; }
        if (nearby.size() >= Config.golemGuardMax) return;

        try {
            IronGolem golem = EntityType.f_20460_.m_20615_(level);
            if (golem == null) return;

            // Offsets x and z by m_188503_(5) - 2 each and keeps y. The golem is then placed at
            // that block's centre (+0.5), one block above the player's height.
            BlockPos spawnPos = player.m_20183_().m_7918_(
                    player.m_217043_().m_188503_(5) - 2, 0,
                    player.m_217043_().m_188503_(5) - 2);
            golem.m_7678_(spawnPos.m_123341_() + 0.5, player.m_20186_() + 1, spawnPos.m_123343_() + 0.5, 0.0f, 0.0f);
            // The target is set before the golem is added to the level, so it starts out aimed at
            // the monster.
            golem.m_6710_(attacker);

            level.m_7967_(golem);
            level.m_8767_(ParticleTypes.f_123759_,
                    golem.m_20185_(), golem.m_20186_() + 1, golem.m_20189_(), 12, 0.5, 0.8, 0.5, 0.1);
            level.m_5594_(null, golem.m_20183_(),
                    SoundEvents.f_12504_, SoundSource.NEUTRAL, 1.0f, 0.8f);
        } catch (Exception ignored) {}
    }

    // ── Discounted trade (data-driven via Config) ────────────────────────────
    /**
     * When an infected player trades: an angry villager gets its hate prices re-applied,
     * otherwise its offers are discounted once by Config.discountAmount.
     */
    @SubscribeEvent
    public static void onTradeDiscount(TradeWithVillagerEvent event) {
        // Only a ServerPlayer that VillagerInfection reports as infected, trading with a Villager
        // rather than any AbstractVillager, gets past these guards.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;
        if (!VillagerInfection.isInfected(player)) return;
        if (!(event.getAbstractVillager() instanceof Villager villager)) return;

        // If this villager is angry → re-apply hate persistently.
        int anger = VillagerInfection.getAnger(villager);
        if (anger > 0) {
            // As in punishVillage, the base is saved before applyHate because applyHate reads it
            // back.
            VillagerInfection.saveBaseOffers(villager);
            applyHate(villager, anger);
        } else if (!villager.m_19880_().contains(TAG_DISCOUNTED)) {
            for (MerchantOffer offer : villager.m_6616_()) {
                ItemStack baseCost = offer.m_45352_();
                // The m_45352_ count drops by Config.discountAmount but never below 1. With
                // discountAmount 2, a cost of 5 becomes 3 and a cost of 2 becomes 1.
                baseCost.m_41764_(Math.max(1, baseCost.m_41613_() - Config.discountAmount));
            }
            // The discount lowers the base costs themselves, which outlast the special prices
            // reset when trading stops, so the tag makes it a one-time change for each villager.
            villager.m_20049_(TAG_DISCOUNTED);
        }

        // The particles play on every qualifying trade, including a trade with a villager that is
        // already tagged and not angry, where nothing changes.
        if (player.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123748_,
                    villager.m_20185_(), villager.m_20186_() + 2, villager.m_20189_(),
                    5, 0.4, 0.4, 0.4, 0.1);
        }
    }

    // ── HERO_OF_THE_VILLAGE auto-apply ──────────────────────────────────────
    @SubscribeEvent
    public static void onBenefitTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase runs, so the checks happen once per player tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_5776_()) return;
        if (!VillagerInfection.isInfected(player)) return;

        // When Config.enableHeroDiscount is off, neither effect is touched, and effects already
        // applied simply run out.
        if (!Config.enableHeroDiscount) return;

        // Re-apply Hero of the Village when fewer than 1000 ticks remain
        MobEffectInstance hero = player.m_21124_(MobEffects.f_19595_);
        // A new instance lasts 6000 ticks (300 × 20), which is 300 seconds at 20 ticks a second.
        // It is renewed once fewer than 1000 ticks remain, so the effect never lapses while the
        // player stays infected.
        if (hero == null || hero.m_19557_() < 1000) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19595_, 300 * 20, 0, false, false, true));
        }

        // Same for Luck, without an icon
        MobEffectInstance luck = player.m_21124_(MobEffects.f_19621_);
        if (luck == null || luck.m_19557_() < 1000) {
            // The last constructor argument is false here and true above; that is the only
            // difference between the two effects.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 300 * 20, 0, false, false, false));
        }
    }

    // ── Villager breeding / spawning ─────────────────────────────────────────
    /**
     * Infected player holding breeding food spawns a baby villager between the target
     * villager and a nearby adult partner. Needs 3 bread or 12 of another food,
     * doubled when no bed is nearby; cooldown enforced.
     * NOT available if the target villager is sick.
     */
    @SubscribeEvent
    public static void onBreedInteract(PlayerInteractEvent.EntityInteract event) {
        // Guards run before any work. A failing guard returns without cancelling, so the normal
        // interaction goes ahead.
        if (!Config.enableBreeding) return;
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!VillagerInfection.isInfected(player)) return;
        if (!(event.getTarget() instanceof Villager other)) return;
        // Only the main-hand event is handled, so the action runs once per click. The food can
        // still come from either hand below.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (VillagerInfection.isSick(other)) return;
        if (other.m_6162_()) return;

        Level lvl = event.getLevel();
        long now; try { now = lvl.m_46467_(); } catch (Exception e) { return; }
        // The cooldown is stored as an absolute m_46467_ value, and now must reach it.
        if (now < VillagerInfection.getBreedCooldown(other)) return;

        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();
        ItemStack food = null;
        if (isBreedFood(mainHand)) food = mainHand;
        else if (isBreedFood(offHand)) food = offHand;
        if (food == null) return;
        // bed near villager → half food requirement
        boolean bedNear = hasBedNearby(event.getLevel(), other.m_20183_(), 16);
        // Items.f_42406_ needs 3, or 6 with no bed within 16 blocks. Any other accepted food needs
        // 12, or 24 without a bed. A stack below the need is left untouched.
        int need = foodNeed(food) * (bedNear ? 1 : 2);
        if (food.m_41613_() < need) {
            return;
        }

        // Find a non-sick adult "partner" nearby
        List<Villager> partners = lvl.m_6443_(Villager.class,
                new AABB(other.m_20183_()).m_82400_(8),
                v -> v != other && !v.m_6162_() && !VillagerInfection.isSick(v));
        if (partners.isEmpty()) return;

        // Takes the first partner whose cooldown has passed, in the order the level query returned
        // them.
        Villager partner = partners.stream()
                .filter(v -> now >= VillagerInfection.getBreedCooldown(v))
                .findFirst().orElse(null);
        if (partner == null) return;

        // Consume just enough food for the breeding attempt
        if (!player.m_7500_()) food.m_41774_(need);

        // Spawn baby between them
        BlockPos mid = other.m_20183_().m_7918_(
                (partner.m_20183_().m_123341_() - other.m_20183_().m_123341_()) / 2, 1,
                (partner.m_20183_().m_123343_() - other.m_20183_().m_123343_()) / 2);

        if (lvl instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123750_,
                    other.m_20185_(), other.m_20186_() + 2, other.m_20189_(), 8, 0.5, 0.5, 0.5, 0.2);
            level.m_8767_(ParticleTypes.f_123750_,
                    partner.m_20185_(), partner.m_20186_() + 2, partner.m_20189_(), 8, 0.5, 0.5, 0.5, 0.2);

            Villager baby = EntityType.f_20492_.m_20615_(level);
            if (baby != null) {
                baby.m_7678_(mid.m_123341_() + 0.5, mid.m_123342_(), mid.m_123343_() + 0.5, 0.0f, 0.0f);
                baby.m_146762_(-24000); // baby
                // Wrapped in its own try so that a failure here does not stop the baby from being
                // added.
                try { baby.m_34375_(other.m_7141_()); } catch (Exception ignored) {}
                level.m_7967_(baby);
                level.m_8767_(ParticleTypes.f_123750_,
                        mid.m_123341_() + 0.5, mid.m_123342_() + 1, mid.m_123343_() + 0.5,
                        12, 0.5, 0.5, 0.5, 0.3);
            }
        }
        // The sound plays and the cooldowns are set even when lvl is not a ServerLevel and no baby
        // spawns.
        lvl.m_5594_(null, other.m_20183_(), SoundEvents.f_12504_, SoundSource.PLAYERS, 1.0f, 1.0f);

        // Set cooldowns
        VillagerInfection.setBreedCooldown(other, now + Config.breedCooldownTicks);
        VillagerInfection.setBreedCooldown(partner, now + Config.breedCooldownTicks);

        // Cancelling here stops the normal villager interaction only after a successful breed.
        event.setCanceled(true);
    }

    private static boolean isBreedFood(ItemStack s) {
        if (s == null || s.m_41619_()) return false;
        // Four items count as breeding food. foodNeed gives Items.f_42406_ a lower count than the
        // other three.
        return s.m_150930_(Items.f_42406_) || s.m_150930_(Items.f_42619_) || s.m_150930_(Items.f_42620_)
                || s.m_150930_(Items.f_42732_);
    }

    private static int foodNeed(ItemStack s) {
        if (s.m_150930_(Items.f_42406_)) return 3; // breads = cheap fills
        return 12;
    }

    /**
     * Checks every block in a box that reaches radius on x and z and radius/2 on y, and returns at
     * the first BedBlock. For radius 16 that is 33 × 17 × 33 = 18,513 positions at most. Errors on
     * single blocks are skipped.
     */
    private static boolean hasBedNearby(Level lvl, BlockPos center, int radius) {
        try {
            for (BlockPos p : BlockPos.m_121940_(center.m_7918_(-radius, -radius / 2, -radius),
                    center.m_7918_(radius, radius / 2, radius))) {
                try {
                    if (lvl.m_8055_(p).m_60734_() instanceof BedBlock) return true;
                } catch (Exception ignored) {}
            }
        } catch (Exception ignored) {}
        return false;
    }
}
