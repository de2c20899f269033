/*
 * Exercises the trading economy through the event bus. It covers an infected player's shop opened
 * by a sneaking buyer, villager anger from hits and the prices it adds, forgiveness on server
 * ticks, and an infected trader's discount. trader builds villagers with known offers and cost
 * reads them back, so each expected price follows from the base cost, the anger level and
 * Config.hateStep.
 */
package org.calvavo.shardelo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import org.calvavo.shardelo.villager.VillagerInfection;
import org.junit.jupiter.api.Test;

class EconomyTest extends ModTestBase {
    static MerchantOffer offer(Item cost, int n, ItemStack costB) {
        return new MerchantOffer(new ItemStack(cost, n), costB, new ItemStack(Items.f_42406_, 1), 0, 16, 1, 0.05f);
    }

    Villager trader(int x, MerchantOffer... offers) {
        Villager v = villager(x, 0);
        MerchantOffers list = new MerchantOffers();
        for (MerchantOffer o : offers) list.add(o);
        v.m_6255_(list);
        return v;
    }

    Villager emeralds(int x) {
        return trader(x, offer(Items.f_42616_, 10, ItemStack.f_41583_));
    }

    boolean hit(Villager v, float amount) {
        return MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(v, new DamageSource(steve), amount));
    }

    /**
     * When b is true this reads cost B, where hate prices spill once cost A passes 64; when it is
     * false it reads cost A.
     */
    static ItemStack cost(Villager v, int i, boolean b) {
        MerchantOffer o = v.m_6616_().get(i);
        return b ? o.m_45364_() : o.m_45358_();
    }

    ServerPlayer shop(String profession) {
        ServerPlayer seller = player("Alex", 1, 0);
        VillagerInfection.setInfected(seller, true);
        VillagerInfection.setProfessionId(seller, profession);
        steve.shiftKeyDown = true;
        assertTrue(interact(steve, seller));
        return seller;
    }

    @Test
    void aSneakingBuyerOpensTheSellersShopAndATradeGivesTheSellerItsXp() {
        ServerPlayer seller = shop("minecraft:farmer");
        MerchantMenu menu = (MerchantMenu) steve.f_36096_;
        assertSame(steve.sentOffers, menu.trader.m_6616_());
        assertSame(steve, menu.trader.m_7962_());
        assertEquals(6, steve.sentOffers.size());
        // the 6th is the farmer's first level 2 listing: 1 emerald for a golden apple, 5 xp
        MerchantOffer apple = steve.sentOffers.get(5);
        assertSame(Items.f_42436_, apple.m_45368_().m_41720_());
        // Trading the sixth offer uses it once and credits its xp to the seller rather than the
        // buyer.
        menu.trade(5);
        assertEquals(1, apple.m_45371_());
        assertEquals(5, seller.f_36079_);
    }

    @Test
    void aShopWithoutProfessionSellsTheDefaultsAndRestocksASoldOutOneAndOnlySneakingOpensIt() {
        ServerPlayer seller = shop("");
        MerchantMenu menu = (MerchantMenu) steve.f_36096_;
        assertEquals(3, steve.sentOffers.size());
        // This default offer reads 0 uses right after a trade, because it is restocked at once,
        // while the seller still gains 10 xp.
        menu.trade(2);
        assertEquals(0, steve.sentOffers.get(2).m_45371_());
        assertEquals(10, seller.f_36079_);
        shop("minecraft:cleric");
        assertEquals(2, steve.sentOffers.size());
        ServerPlayer buyer = player("Bob", 2, 0);
        // Bob is not sneaking, so the interact is not cancelled and no menu opens.
        assertFalse(interact(buyer, seller));
        assertNull(buyer.f_36096_);
    }

    @Test
    void hittingAVillagerRaisesThePricesOfEveryAdultVillagerNearbyAndALethalHitIsCancelled() {
        Villager hurt = emeralds(1), near = emeralds(10), far = emeralds(30), baby = emeralds(2);
        baby.m_146762_(-24000);
        // Anger 1 adds one hateStep of 8: 10 + 8 = 18. near, 9 blocks from the hurt villager, is
        // raised too, while far at 29 and the baby keep 10.
        assertFalse(hit(hurt, 1));
        for (Villager v : new Villager[] {hurt, near}) {
            assertEquals(1, VillagerInfection.getAnger(v));
            assertEquals(18, cost(v, 0, false).m_41613_());
        }
        for (Villager v : new Villager[] {far, baby}) assertEquals(10, cost(v, 0, false).m_41613_());
        // A 20-point hit is cancelled and lifts the anger to 12, and a further hit leaves it at
        // 12.
        assertTrue(hit(hurt, 20));
        assertEquals(12, VillagerInfection.getAnger(near));
        // 10 + 12 * 8 = 106 = 64 + 42 spilled into cost B
        assertEquals(64, cost(near, 0, false).m_41613_());
        assertEquals(42, cost(near, 0, true).m_41613_());
        hit(hurt, 1);
        assertEquals(12, VillagerInfection.getAnger(hurt));
    }

    @Test
    void hatePricesSpillOnlyIntoAnEmptyCostBStopAtHateMaxAndRaiseOtherCostsByAnger() {
        Config.hateStep = 30;
        Villager v = trader(1, offer(Items.f_42616_, 10, ItemStack.f_41583_),
                offer(Items.f_42616_, 10, new ItemStack(Items.f_42405_, 1)), offer(Items.f_42405_, 20, ItemStack.f_41583_));
        // Two hits give anger 2, so at hateStep 30 the first two offers reach 10 + 60 = 70. Offer
        // 0 keeps 64 and spills 6 into its empty cost B. Offer 1 stops at 64 because its cost B is
        // taken. Offer 2, priced in another item, rises only by the anger, to 22.
        hit(v, 1);
        hit(v, 1);
        assertEquals(64, cost(v, 0, false).m_41613_());
        assertEquals(6, cost(v, 0, true).m_41613_());
        assertEquals(64, cost(v, 1, false).m_41613_());
        assertEquals(1, cost(v, 1, true).m_41613_());
        assertSame(Items.f_42405_, cost(v, 1, true).m_41720_());
        assertEquals(22, cost(v, 2, false).m_41613_());
        Config.hateMax = 20;
        // Anger 3 would make offer 0 cost 100, but hateMax caps it at 20 with nothing spilled,
        // while offer 2 goes to 23.
        hit(v, 1);
        assertEquals(20, cost(v, 0, false).m_41613_());
        assertTrue(cost(v, 0, true).m_41619_());
        assertEquals(23, cost(v, 2, false).m_41613_());
    }

    @Test
    void everyTwelveThousandTicksAngryVillagersForgiveOneLevelAndAtZeroGetTheirBaseOffersBack() {
        Villager v = emeralds(1);
        hit(v, 1);
        hit(v, 1);
        // server.tick handles the tick after the set time, so this tick lands on 12000 and
        // forgives one level; the next tick changes nothing.
        level.time = 11999;
        server.tick();
        assertEquals(1, VillagerInfection.getAnger(v));
        assertEquals(18, cost(v, 0, false).m_41613_());
        server.tick();
        assertEquals(1, VillagerInfection.getAnger(v));
        // At anger 0 the villager gets its base offer back, not the base plus leftover hate.
        level.time = 23999;
        server.tick();
        assertEquals(0, VillagerInfection.getAnger(v));
        assertEquals(10, cost(v, 0, false).m_41613_());
    }

    @Test
    void anInfectedPlayersTradeDiscountsAVillagerOnceButReappliesHateOnAnAngryOne() {
        VillagerInfection.setInfected(steve, true);
        Villager v = trader(1, offer(Items.f_42616_, 10, ItemStack.f_41583_), offer(Items.f_42405_, 20, ItemStack.f_41583_));
        // The second trade finds the shardelo_discounted tag and leaves the already lowered prices
        // as they are.
        for (int i = 0; i < 2; i++) {
            MinecraftForge.EVENT_BUS.post(new TradeWithVillagerEvent(steve, v));
            assertEquals(5, cost(v, 0, false).m_41613_());
            assertEquals(15, cost(v, 1, false).m_41613_());
            v.stopTrading();
        }
        assertTrue(v.m_19880_().contains("shardelo_discounted"));
        Villager angry = emeralds(40);
        hit(angry, 1);
        // Fresh base offers of 10 are swapped in; the trade then reapplies anger 1 to give 18
        // instead of discounting, and sets no tag.
        angry.m_6255_(emeralds(60).m_6616_());
        MinecraftForge.EVENT_BUS.post(new TradeWithVillagerEvent(steve, angry));
        assertEquals(18, cost(angry, 0, false).m_41613_());
        assertFalse(angry.m_19880_().contains("shardelo_discounted"));
    }
}
