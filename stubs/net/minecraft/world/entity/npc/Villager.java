// Stand-in for Minecraft's Villager: its villager data, and the special prices dropped when its trading screen closes.
package net.minecraft.world.entity.npc;

import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private VillagerData data = new VillagerData(VillagerProfession.f_35585_);

    public Villager(Level level) { super(level); }
    public VillagerData m_7141_() { return data; }
    public void m_34375_(VillagerData data) { this.data = data; }
    public void stopTrading() { m_6616_().forEach(MerchantOffer::resetSpecialPriceDiff); }
}
