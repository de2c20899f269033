/*
 * Lets one player act as a shop that another player trades with through the normal merchant
 * screen. openTrade rolls offers for the seller's profession, wraps them in a fresh
 * PlayerMerchant, opens a MerchantMenu for the buyer and sends the same offer list to the buyer's
 * client. Offers come from the vanilla level 1 and 2 trade listings, with a fixed default set when
 * the profession or its trades cannot be found. When a trade completes, m_6996_ updates the offer,
 * logs it and plays particles and a sound at the seller, and each of those steps is guarded on its
 * own.
 */
package org.calvavo.shardelo.villager;

import com.mojang.logging.LogUtils;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * A player acting as a Merchant: buyers trade with the seller through a normal MerchantMenu.
 */
public class PlayerMerchant implements Merchant {
    private static final Logger LOG = LogUtils.getLogger();

    /**
     * The player whose shop this is; particles, sound and the level lookups in m_183595_ and
     * m_6996_ all use this player.
     */
    private final ServerPlayer seller;
    private MerchantOffers offers;
    /**
     * Set by m_7189_ once the menu opens and read back through m_7962_ for the buyer's name in the
     * trade log; it is null until then.
     */
    private Player tradingPlayer;

    public PlayerMerchant(ServerPlayer seller, MerchantOffers offers) {
        this.seller = seller;
        this.offers = offers;
    }

    /** Opens the merchant menu for buyer against seller's player-shop. */
    public static void openTrade(ServerPlayer buyer, ServerPlayer seller) {
        // the seller's profession decides what they trade
        MerchantOffers seedOffers = professionOffers(seller);
        // A new merchant and a newly rolled offer list are made on every call, so uses of an offer
        // do not carry over into the next time the shop is opened.
        PlayerMerchant merchant = new PlayerMerchant(seller, seedOffers);
        Component title = Component.m_237113_("Hrmm Trade: " + seller.m_36316_().getName());

        // The menu factory captures this merchant, so the MerchantMenu and the later m_7189_ call
        // refer to the same instance.
        buyer.m_5893_(new SimpleMenuProvider(
                (containerId, inv, p) -> new MerchantMenu(containerId, inv, merchant),
                title
        )).ifPresent(containerId -> {
            // Runs only if a container id came back; if the menu did not open, no trading player
            // is set and no offers are sent.
            merchant.m_7189_(buyer);
            // level 1, no XP, progress bar shown, can restock
            buyer.m_7662_(containerId, seedOffers, 1, 0, true, true);
        });
    }

    /**
     * Rolls up to six offers from the vanilla level 1-2 trade listings of the seller's profession.
     * Anything missing or failing falls back to the default offer set.
     */
    private static MerchantOffers professionOffers(ServerPlayer seller) {
        try {
            // A null or empty profession id sends the seller straight to the default offers before
            // any registry lookup.
            String profId = VillagerInfection.getProfessionId(seller);
            if (profId == null || profId.isEmpty()) return defaultOffers();
            ResourceLocation profKey = ResourceLocation.m_135820_(profId);
            VillagerProfession prof = ForgeRegistries.VILLAGER_PROFESSIONS.getValue(profKey);
            if (prof == null) return defaultOffers();
            // byLevel maps each trade level to its listings; a profession missing from the table
            // gets the defaults.
            var byLevel = VillagerTrades.f_35627_.get(prof);
            if (byLevel == null) return defaultOffers();
            MerchantOffers out = new MerchantOffers();
            RandomSource rand = seller.m_217043_();
            // levels 1-2 only, at most six offers
            for (int lvl = 1; lvl <= 2 && out.size() < 6; lvl++) {
                VillagerTrades.ItemListing[] listings = byLevel.get(lvl);
                if (listings == null) continue;
                for (VillagerTrades.ItemListing l : listings) {
                    if (out.size() >= 6) break;
                    try {
                        MerchantOffer o = l.m_213663_(seller, rand);
                        // Drops a null offer and any offer whose m_45368_ or m_45358_ stack
                        // reports m_41619_, so such listings never reach the menu.
                        if (o != null && !o.m_45368_().m_41619_() && !o.m_45358_().m_41619_()) out.add(o);
                    } catch (Exception ignored) { /* listing failed for this seller — skip it */ }
                }
            }
            // If every listing failed or was filtered out, the fixed defaults are used, so the
            // buyer never sees an empty shop.
            return out.isEmpty() ? defaultOffers() : out;
        } catch (Exception e) { return defaultOffers(); }
    }

    /**
     * Builds the same three offers every time: 10 of one item for 1 of another, 1 for 3, and 5 for
     * 1; the last offer's use limit is 1 rather than 16.
     */
    private static MerchantOffers defaultOffers() {
        MerchantOffers offers = new MerchantOffers();
        offers.add(new MerchantOffer(
                new ItemStack(Items.f_42405_, 10),
                new ItemStack(Items.f_42616_, 1),
                16, 2, 0.05f));
        offers.add(new MerchantOffer(
                new ItemStack(Items.f_42616_, 1),
                new ItemStack(Items.f_42406_, 3),
                16, 1, 0.05f));
        offers.add(new MerchantOffer(
                new ItemStack(Items.f_42616_, 5),
                new ItemStack(Items.f_42777_, 1),
                1, 10, 0.2f));
        return offers;
    }

    @Override public void m_7189_(@Nullable Player player) { this.tradingPlayer = player; }
    @Nullable @Override public Player m_7962_() { return tradingPlayer; }
    @Override public MerchantOffers m_6616_() { return offers; }
    /**
     * Replaces the list held here; the list already sent to the buyer's client in openTrade is not
     * resent.
     */
    @Override public void m_6255_(MerchantOffers offers) { this.offers = offers; }

    @Override
    public void m_6996_(MerchantOffer offer) {
        // each step guarded: a player-shop transaction must never crash the server
        try {
            // Each step has its own try so that a failure in one (for example the log line) does
            // not skip the steps after it; the outer catch only logs.
            try {
                offer.m_45374_();
                if (offer.m_45380_()) {
                    offer.m_45372_();
                }
            } catch (Exception ignored) {}
            try {
                // Falls back to "?" when no trading player was set, so the log line still prints.
                String buyerName = m_7962_() != null ? m_7962_().m_36316_().getName() : "?";
                boolean buyerCreative = m_7962_() instanceof ServerPlayer sp && sp.m_7500_();
                LOG.info("[Hrmm] shop trade: {} uses {}/{} buyer {} creative={}",
                        offer.m_45368_().m_41786_().getString(), offer.m_45371_(), offer.m_45373_(),
                        buyerName, buyerCreative);
            } catch (Exception ignored) {}
            try { seller.m_6756_(offer.m_45379_()); } catch (Exception ignored) {}
            try {
                if (seller.m_9236_() instanceof ServerLevel sl) {
                    // Five particles spread 0.4 blocks on each axis, centred 2 blocks above the
                    // seller's position.
                    sl.m_8767_(ParticleTypes.f_123748_, seller.m_20185_(), seller.m_20186_() + 2.0,
                            seller.m_20189_(), 5, 0.4, 0.4, 0.4, 0.1);
                }
            } catch (Exception ignored) {}
            // A null first argument means the sound is not limited to a single player; it plays at
            // the seller's block position with volume 0.6 and pitch 1.
            try { seller.m_9236_().m_5594_(null, seller.m_20183_(),
                    SoundEvents.f_12509_, seller.m_5720_(), 0.6f, 1f); } catch (Exception ignored) {}
        } catch (Exception e) {
            LOG.error("[Hrmm] shop notifyTrade failed", e);
        }
    }

    /**
     * Both overrides are empty, so these calls have no effect for a player shop.
     */
    @Override public void m_7713_(ItemStack stack) {}
    @Override public void m_6621_(int xp) {}
    /**
     * Answered from the seller's own level, not from the buyer's.
     */
    @Override public boolean m_183595_() { return seller.m_9236_().m_5776_(); }
    @Override public SoundEvent m_7596_() { return SoundEvents.f_12509_; }
    @Override public int m_7809_() { return 0; }
    @Override public boolean m_7826_() { return true; }
}
