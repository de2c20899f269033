/*
 * Drives an infected player's village life through server ticks and events: sleeping in beds at
 * night, work and panic effects, renewed effects, protection, golem guards, breeding from fed
 * food, and the spread of sickness. at sets the clock one tick early and ticks once, so every
 * handler sees exactly the time asked for and timed checks fire only on their beat.
 */
package org.calvavo.shardelo;

import static net.minecraft.world.effect.MobEffects.*;
import static org.calvavo.shardelo.villager.VillagerInfection.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VillageLifeTest extends ModTestBase {
    static final AABB ALL = new AABB(-999, -999, -999, 999, 999, 999);
    static final Item BREAD = Items.f_42406_, CARROT = Items.f_42619_;

    @BeforeEach
    void infectSteve() { setInfected(steve, true); }

    void at(long t) { level.time = t - 1; server.tick(); }
    void put(int x, int z, BlockState s) { level.m_46597_(new BlockPos(x, 64, z), s); }
    BlockState bed() { return new BedBlock().m_49966_(); }
    int left(MobEffect e) { MobEffectInstance i = steve.m_21124_(e); return i == null ? 0 : i.m_19557_(); }
    boolean hurt(Entity by) { return MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(steve, new DamageSource(by), 2)); }
    int golems() { return level.m_45976_(IronGolem.class, ALL).size(); }
    Villager sick(int x, int z) { Villager v = villager(x, z); setSick(v, true); return v; }
    boolean feed(Villager v, Item food, int n) { steve.mainHand = new ItemStack(food, n); return interact(steve, v); }

    @Test
    void atNightAnInfectedPlayerSleepsInAFreeBedThreeBlocksAway() {
        level.night = true;
        put(3, 0, bed());
        at(100);
        assertTrue(steve.m_5803_());
        assertEquals(0, left(f_19597_));
    }

    @Test
    void closeTakenOrFarBedsLeaveHimSlowedAndSleepWaitsForNightHundreds() {
        level.night = true;
        put(2, 0, bed());
        // The bed at 2 is too close, the one at (0, 3) has f_49441_ set, and the one at 11 is too
        // far, so Steve gets f_19597_ for 120 ticks instead of sleeping.
        put(0, 3, bed().m_61124_(BedBlock.f_49441_, true));
        put(11, 0, bed());
        at(100);
        assertFalse(steve.m_5803_());
        assertEquals(120, left(f_19597_));
        put(-3, 0, bed());
        // Time 150 is not a multiple of 100, 200 falls by day and at 300 Steve is healthy, so only
        // the check at 400 uses the new bed at -3.
        at(150);
        level.night = false;
        at(200);
        level.night = true;
        setInfected(steve, false);
        at(300);
        assertFalse(steve.m_5803_());
        setInfected(steve, true);
        at(400);
        assertTrue(steve.m_5803_());
    }

    @Test
    void byDayEvery200TicksAWorkstationWithin6GivesHasteAndAVillagerSoundPlays() {
        // The station at (6, 6) is about 8.5 away in a straight line yet still counts, so the
        // 6-block reach applies to each axis.
        put(6, 6, Blocks.f_50620_.m_49966_());
        at(200);
        assertEquals(220, left(f_19598_));
        assertTrue(level.sounds.contains(SoundEvents.f_12503_));
    }

    @Test
    void noWorkBonusFarFromAStationOffThe200BeatOrAtNight() {
        put(7, 0, Blocks.f_50620_.m_49966_());
        // The station at 7 is out of reach at 200, and the one at (0, 6) is checked only off the
        // 200-tick beat or at night, so no f_19598_ is given.
        at(200);
        put(0, 6, Blocks.f_50620_.m_49966_());
        at(100);
        at(300);
        level.night = true;
        at(400);
        assertEquals(0, left(f_19598_));
    }

    @Test
    void aZombieWithin8MakesHimPanicOnlyEvery60Ticks() {
        add(new Zombie(level), 9, 0);
        at(60);
        add(new Zombie(level), 8, 0);
        // The zombie at 9 is out of range at time 60, and 61 is off the 60-tick beat, so nothing
        // happens until the check at 120 sees the zombie at 8.
        at(61);
        assertEquals(0, left(f_19597_));
        assertFalse(level.sounds.contains(SoundEvents.f_12507_));
        at(120);
        assertEquals(60, left(f_19597_));
        assertTrue(level.sounds.contains(SoundEvents.f_12507_));
    }

    @Test
    void heroAndLuckAreGivenForSixThousandTicks() {
        at(1);
        assertEquals(6000, left(f_19595_));
        assertEquals(6000, left(f_19621_));
    }

    @Test
    void heroAndLuckAreRenewedOnlyUnder1000LeftWhileOnAndInfected() {
        ServerPlayer alex = player("Alex", 5, 5);
        // Exactly 1000 ticks left is not under 1000, so f_19595_ keeps its 1000; f_19621_ at 999
        // is renewed to 6000, and the healthy Alex gets nothing.
        steve.m_7292_(new MobEffectInstance(f_19595_, 1000, 0));
        steve.m_7292_(new MobEffectInstance(f_19621_, 999, 0));
        at(1);
        assertEquals(1000, left(f_19595_));
        assertEquals(6000, left(f_19621_));
        assertNull(alex.m_21124_(f_19595_));
        Config.enableHeroDiscount = false;
        steve.m_21195_(f_19621_);
        at(2);
        assertEquals(0, left(f_19621_));
    }

    @Test
    void golemsAndVillagersNeitherHurtNorTargetAnInfectedPlayer() {
        IronGolem golem = new IronGolem(level);
        // Both hurts are cancelled because Steve is infected and protection is on, and the golem's
        // m_6710_ call leaves it with no target.
        assertTrue(hurt(golem));
        assertTrue(hurt(villager(2, 0)));
        golem.m_6710_(steve);
        assertNull(golem.m_5448_());
    }

    @Test
    void protectionNeedsTheSwitchAndTheInfectionAndSparesOnlyGolems() {
        Zombie zombie = new Zombie(level);
        zombie.m_6710_(steve);
        assertSame(steve, zombie.m_5448_());
        Config.enableProtection = false;
        IronGolem golem = new IronGolem(level);
        // Each case removes one condition: with protection off the golem can hurt and target him,
        // and a healthy Steve can be hurt by a villager and targeted.
        assertFalse(hurt(golem));
        golem.m_6710_(steve);
        assertSame(steve, golem.m_5448_());
        Config.enableProtection = true;
        setInfected(steve, false);
        IronGolem other = new IronGolem(level);
        assertFalse(hurt(villager(2, 0)));
        other.m_6710_(steve);
        assertSame(steve, other.m_5448_());
    }

    @Test
    void aMonsterHittingAnInfectedPlayerCallsAGolemGuardAimedAtIt() {
        Config.golemSpawnChance = 1;
        Zombie zombie = new Zombie(level);
        // The zombie's hit goes through, but with golemSpawnChance 1 it spawns exactly one golem
        // already aimed at the zombie.
        assertFalse(hurt(zombie));
        assertEquals(1, golems());
        IronGolem g = level.m_45976_(IronGolem.class, ALL).get(0);
        assertSame(zombie, g.m_5448_());
        assertTrue(g.m_20280_(steve) <= 9); // 2 across, 2 along, 1 up
    }

    @Test
    void noGuardAtTheMaxWithin16AtChance0OrForAHealthyPlayerOrAVillager() {
        Config.golemSpawnChance = 1;
        Zombie zombie = new Zombie(level);
        for (int i = 0; i < 3; i++) add(new IronGolem(level), 17, i);
        add(new IronGolem(level), -16, 0);
        // The golem at -16 is within 16 and the three at 17 are not. The first two hits each spawn
        // a guard and the third spawns none, so the limit stops at 3 golems within 16 and 6 in the
        // world.
        hurt(zombie);
        hurt(zombie);
        hurt(zombie);
        assertEquals(6, golems());
        Config.golemGuardMax = 10;
        Config.enableProtection = false;
        hurt(villager(1, 1));
        Config.golemSpawnChance = 0;
        hurt(zombie);
        Config.golemSpawnChance = 1;
        setInfected(steve, false);
        hurt(zombie);
        assertEquals(6, golems());
    }

    @Test
    void threeBreadNearABedBreedABabyBetweenTwoVillagers() {
        Villager a = villager(2, 0), b = villager(6, 0);
        put(2, 5, bed());
        level.time = 500;
        // Three BREAD, given with a bed within reach and a free partner 4 away, are all used up
        // and the event is cancelled.
        assertTrue(feed(a, BREAD, 3));
        assertEquals(0, steve.mainHand.m_41613_());
        // The baby appears halfway between the parents, (2.5 + 6.5) / 2 = 4.5, and both parents
        // get a cooldown ending at 500 + 6000 = 6500.
        assertEquals(4.5, level.m_6443_(Villager.class, ALL, Villager::m_6162_).get(0).m_20185_());
        assertEquals(6500, getBreedCooldown(a));
        assertEquals(6500, getBreedCooldown(b));
    }

    @Test
    void breedingNeedsFoodAFreePartnerAndAFreeHealthyAdultTarget() {
        Villager a = villager(0, 0), s = sick(1, 0), baby = villager(0, 1);
        baby.m_146762_(-24000);
        // The only other villagers are sick or a baby, so there is no partner, and even with the
        // one added at 8 the food fails while no bed is near.
        assertFalse(feed(a, BREAD, 6));
        villager(8, 0);
        assertFalse(feed(a, BREAD, 5));
        assertFalse(feed(a, CARROT, 23));
        put(0, 16, bed());
        // With a bed 16 away, 11 CARROT are one short and nothing is taken; 12 work, and a
        // creative player keeps them.
        assertFalse(feed(a, CARROT, 11));
        assertEquals(11, steve.mainHand.m_41613_());
        steve.creative = true;
        assertTrue(feed(a, CARROT, 12));
        assertEquals(12, steve.mainHand.m_41613_());
        steve.creative = false;
        Villager d = villager(4, 0);
        // Both parents of the last baby are on cooldown, so neither d, which has no free partner,
        // nor a can breed.
        assertFalse(feed(d, BREAD, 3));
        assertFalse(feed(a, BREAD, 3));
        level.time = 6000;
        assertFalse(feed(s, BREAD, 3));
        assertFalse(feed(baby, BREAD, 3));
        setInfected(steve, false);
        assertFalse(feed(a, BREAD, 3));
        setInfected(steve, true);
        assertTrue(feed(a, BREAD, 6));
        assertEquals(3, steve.mainHand.m_41613_());
        assertEquals(3, level.m_6443_(Villager.class, ALL, Villager::m_6162_).size());
    }

    @Test
    void everyMinuteASickVillagerMakesHealthyAdultsWithin6Sick() {
        Config.spreadChance = 1;
        sick(0, 5);
        Villager h = villager(6, 5);
        at(1200);
        assertTrue(isSick(h));
    }

    @Test
    void sicknessSkipsFarAndBabyVillagersWaitsForTheMinuteAndTreats21AtMost() {
        Config.spreadChance = 0;
        sick(0, 100);
        Villager near = villager(-6, 100), baby = villager(1, 100);
        villager(7, 100);
        baby.m_146762_(-24000);
        at(1200);
        assertFalse(isSick(near));
        Config.spreadChance = 1;
        // 3000 is not on the 1200 beat, so spreading waits until 3600.
        at(3000);
        assertFalse(isSick(near));
        at(3600);
        assertTrue(isSick(near));
        // Twenty more sick villagers each get a healthy neighbour 1 away, which makes 22 sick in
        // all.
        for (int i = 0; i < 20; i++) { sick(i * 20, 300); villager(i * 20 + 1, 300); }
        at(4800);
        // far, baby and the 22nd sick one's neighbour
        assertEquals(3, level.m_6443_(Villager.class, ALL, v -> !isSick(v)).size());
    }

    @Test
    void sickVillagersInfectOnlySurvivalPlayersWithin4() {
        sick(0, 50);
        ServerPlayer alex = player("Alex", 4, 50), far = player("Far", 5, 50), cr = player("Cr", 0, 51), sp = player("Sp", 0, 49);
        cr.creative = true;
        sp.spectator = true;
        Config.infectionChance = 0;
        at(1200);
        assertFalse(isInfected(alex));
        Config.infectionChance = 1;
        // a quarter a run: 200 runs all miss with odds 0.75^200 < 1e-24
        for (int i = 2; i < 202; i++) at(1200L * i);
        assertTrue(isInfected(alex));
        // Far is 5 away, and the creative and spectator players are never infected, however close
        // they stand.
        assertFalse(isInfected(far) || isInfected(cr) || isInfected(sp));
    }
}
