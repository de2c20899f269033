// Stand-in for Minecraft's MerchantMenu: holds its merchant; a trade taken on it hands that offer to the merchant.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.trading.Merchant;

public class MerchantMenu extends AbstractContainerMenu {
    public final Merchant trader;

    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) { super(containerId); this.trader = trader; }
    public void trade(int offer) { trader.m_6996_(trader.m_6616_().get(offer)); }
}
