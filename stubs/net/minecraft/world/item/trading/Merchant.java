// Stand-in for Minecraft's Merchant: what a merchant menu trades with.
package net.minecraft.world.item.trading;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Lacks Minecraft's default methods such as openTradingScreen.
 */
public interface Merchant {
    void m_7189_(@Nullable Player player);
    @Nullable Player m_7962_();
    MerchantOffers m_6616_();
    void m_6255_(MerchantOffers offers);
    void m_6996_(MerchantOffer offer);
    void m_7713_(ItemStack stack);
    void m_6621_(int xp);
    boolean m_183595_();
    SoundEvent m_7596_();
    int m_7809_();
    boolean m_7826_();
}
