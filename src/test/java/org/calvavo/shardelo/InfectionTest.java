/*
 * Covers how a player becomes infected, how he is cured and what the infection forbids, by posting
 * the interact, trade, block and tick events the game would. infect sets up an infected player
 * directly, weaken supplies the f_19613_ effect the cures check for, and mods reads back the two
 * attribute modifiers the infection adds, looked up by the ATK and SPD UUIDs.
 */
package org.calvavo.shardelo;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.effect.MobEffects.*;
import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.calvavo.shardelo.villager.VillagerInfection.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.event.level.BlockEvent;
import org.calvavo.shardelo.villager.VillagerEvents;
import org.junit.jupiter.api.Test;

class InfectionTest extends ModTestBase {
    static final UUID ATK = UUID.fromString("8a3b2c10-1234-4000-8000-aa55a55a55a5"), SPD = UUID.fromString("9b4c3d21-5678-4000-8000-bb66bb66bb66");

    Villager cleric(int x) {
        Villager v = villager(x, 0);
        v.m_34375_(new VillagerData(VillagerProfession.f_35589_));
        return v;
    }

    void infect() {
        VillagerEvents.infectPlayer(steve, level);
        setProfessionId(steve, "minecraft:cleric");
    }

    void weaken() {
        steve.m_7292_(new MobEffectInstance(f_19613_, 600, 0));
    }

    AttributeModifier[] mods() {
        return new AttributeModifier[] {steve.m_21051_(Attributes.f_22281_).m_22111_(ATK), steve.m_21051_(Attributes.f_22279_).m_22111_(SPD)};
    }

    @Test
    void touchingASickVillagerInfectsThePlayer() {
        Villager v = cleric(1);
        setSick(v, true);
        // The golem at 30 loses its target on infection and the one at 40 keeps it, so the
        // clearing reaches somewhere between those two distances.
        IronGolem near = add(EntityType.f_20460_.m_20615_(level), 30, 0), far = add(EntityType.f_20460_.m_20615_(level), 40, 0);
        near.m_6710_(steve);
        far.m_6710_(steve);
        interact(steve, v);
        assertTrue(isInfected(steve));
        assertEquals("minecraft:cleric", getProfessionId(steve));
        assertEquals(400, steve.m_21124_(f_19604_).m_19557_());
        assertEquals("[ClientboundSetTitleTextPacket[text=HRMM! YOU ARE A VILLAGER], ClientboundSetSubtitleTextPacket[text=Press F5 to see yourself]]",
                steve.f_8906_.sent.toString());
        assertEquals("[Hrmm] Steve", steve.m_7770_().getString());
        assertEquals(-2.0, mods()[0].amount());
        assertEquals(-0.05, mods()[1].amount());
        assertNull(near.m_5448_());
        assertSame(steve, far.m_5448_());
    }

    @Test
    void tradingInfectsAtTheConfiguredChances() {
        Villager sick = cleric(1), healthy = villager(2, 0);
        setSick(sick, true);
        ServerPlayer alex = player("Alex", 3, 0);
        // At a trade chance of 1, even a healthy villager turns sick on the trade itself and
        // infects the trader in the same event, as Alex's trade shows.
        Config.infectionChance = Config.tradeInfectChance = 1;
        EVENT_BUS.post(new TradeWithVillagerEvent(steve, sick));
        assertTrue(isInfected(steve));
        assertEquals("minecraft:cleric", getProfessionId(steve));
        EVENT_BUS.post(new TradeWithVillagerEvent(alex, healthy));
        assertTrue(isSick(healthy));
        assertEquals("[SICK Hrmm]", healthy.m_7770_().getString());
        assertTrue(isInfected(alex));
    }

    @Test
    void aChanceOfZeroInfectsNobody() {
        Villager sick = villager(1, 0), healthy = villager(2, 0);
        setSick(sick, true);
        // With both chances at 0, neither the sick villager's trade nor the healthy one's changes
        // anything.
        Config.infectionChance = Config.tradeInfectChance = 0;
        EVENT_BUS.post(new TradeWithVillagerEvent(steve, sick));
        EVENT_BUS.post(new TradeWithVillagerEvent(steve, healthy));
        assertFalse(isInfected(steve));
        assertFalse(isSick(healthy));
    }

    @Test
    void aPlayersGoldenAppleCuresFasterNearBarsAndBeds() {
        infect();
        weaken();
        ServerPlayer alex = player("Alex", 2, 0);
        alex.mainHand = new ItemStack(Items.f_42436_, 2);
        // Alex's interact with the infected, weakened Steve is cancelled, takes one apple from his
        // stack of 2 and starts a cure of cureTimeTicks, which is 200 here.
        assertTrue(interact(alex, steve));
        assertEquals(1, alex.mainHand.m_41613_());
        assertTrue(isCuring(steve));
        assertEquals(200, getCureTicks(steve));
        for (int x = -4; x < 4; x++) level.m_46597_(new BlockPos(x, 65, 3), Blocks.f_50183_.m_49966_());
        level.m_46597_(new BlockPos(0, 64, 5), new BedBlock().m_49966_());
        // 1 + 8 bars / 4 + 1 bed block = 4 a tick
        for (int i = 0; i < 49; i++) server.tick();
        // 49 ticks at 4 leave 200 - 196 = 4, so Steve is still infected; the next tick reaches 0
        // and ends the cure.
        assertEquals(4, getCureTicks(steve));
        assertTrue(isInfected(steve));
        server.tick();
        // Finishing the cure undoes the whole infection: the profession id, the five effects, the
        // name and both modifiers.
        assertFalse(isInfected(steve) || isCuring(steve));
        assertEquals("", getProfessionId(steve));
        for (MobEffect e : List.of(f_19613_, f_19595_, f_19621_, f_19604_, f_19597_)) assertFalse(steve.m_21023_(e));
        assertNull(steve.m_7770_());
        assertArrayEquals(new AttributeModifier[2], mods());
    }

    @Test
    void aPlayersCureNeedsWeaknessAndTheApple() {
        infect();
        ServerPlayer alex = player("Alex", 2, 0);
        ItemStack apple = new ItemStack(Items.f_42436_, 1);
        alex.mainHand = apple;
        // Without the f_19613_ effect even the apple is refused, and with the effect a different
        // item is refused too.
        assertFalse(interact(alex, steve));
        weaken();
        alex.mainHand = new ItemStack(Items.f_42616_, 1);
        assertFalse(interact(alex, steve));
        assertFalse(isCuring(steve));
        alex.mainHand = apple;
        alex.creative = true;
        // A creative player can start the cure but keeps the apple.
        assertTrue(interact(alex, steve));
        assertEquals(1, apple.m_41613_());
    }

    @Test
    void aClericCuresWithWeaknessAndAGoldenApple() {
        infect();
        weaken();
        steve.mainHand = new ItemStack(Items.f_42436_, 1);
        // Steve can also cure himself by using the apple on an adult cleric villager, and his
        // single apple is used up.
        assertTrue(interact(steve, cleric(1)));
        assertTrue(steve.mainHand.m_41619_());
        assertTrue(isCuring(steve));
        assertEquals(200, getCureTicks(steve));
    }

    @Test
    void aClericCureNeedsAnAdultClericWeaknessAndTheApple() {
        infect();
        steve.mainHand = new ItemStack(Items.f_42436_, 1);
        Villager cleric = cleric(1), baby = cleric(2);
        baby.m_146762_(-24000);
        // Each failing case changes one condition: no f_19613_ effect, a baby cleric, a villager
        // without the cleric profession, then the wrong item.
        assertFalse(interact(steve, cleric));
        weaken();
        assertFalse(interact(steve, baby));
        assertFalse(interact(steve, villager(3, 0)));
        steve.mainHand = new ItemStack(Items.f_42616_, 1);
        assertFalse(interact(steve, cleric));
        assertFalse(isCuring(steve));
    }

    /**
     * Posts place, break, right-click-block and right-click-item events in that order and reports
     * which ones were cancelled.
     */
    List<Boolean> bans() {
        return List.of(EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(steve)), EVENT_BUS.post(new BlockEvent.BreakEvent(steve)),
                EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(steve, MAIN_HAND)), EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(steve, MAIN_HAND)));
    }

    @Test
    void anInfectedPlayerCannotPlaceBreakOrUseBlocks() {
        infect();
        steve.mainHand = new ItemStack(new BlockItem(), 1);
        assertEquals(List.of(true, true, true, true), bans());
        steve.mainHand = new ItemStack(Items.f_42406_, 1);
        // With a non-block item in hand only placing and breaking stay banned, and both
        // right-click events pass.
        assertEquals(List.of(true, true, false, false), bans());
    }

    @Test
    void noBanWhileHealthyOrWithTheBanOff() {
        steve.mainHand = new ItemStack(new BlockItem(), 1);
        assertEquals(List.of(false, false, false, false), bans());
        infect();
        // The ban needs both the infection and enableBlockBan.
        Config.enableBlockBan = false;
        assertEquals(List.of(false, false, false, false), bans());
    }
}
