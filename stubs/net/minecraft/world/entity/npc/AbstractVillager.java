// Stand-in for Minecraft's AbstractVillager: offers and age (negative is a baby).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class AbstractVillager extends Mob {
    private MerchantOffers offers = new MerchantOffers();
    private int age;

    public AbstractVillager(Level level) { super(level); }
    /**
     * Starts empty here; Minecraft builds offers on first call from the trade table.
     */
    public MerchantOffers m_6616_() { return offers; }
    public void m_6255_(MerchantOffers offers) { this.offers = offers; }
    public void m_146762_(int age) { this.age = age; }
    @Override public boolean m_6162_() { return age < 0; }
}
