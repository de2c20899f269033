// Stand-in for Minecraft's MerchantOffer: costs, result, uses and the special price change that moves cost A until trading stops.
package net.minecraft.world.item.trading;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA, costB, result;
    private final int maxUses, xp;
    private final float priceMultiplier;
    private int uses, specialPriceDiff;

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = costA; this.costB = costB; this.result = result;
        this.uses = uses; this.maxUses = maxUses; this.xp = xp; this.priceMultiplier = priceMultiplier;
    }

    public MerchantOffer(ItemStack costA, ItemStack result, int maxUses, int xp, float priceMultiplier) { this(costA, ItemStack.f_41583_, result, 0, maxUses, xp, priceMultiplier); }

    public MerchantOffer(CompoundTag tag) {
        this(ItemStack.m_41712_(tag.m_128469_("buy")), ItemStack.m_41712_(tag.m_128469_("buyB")), ItemStack.m_41712_(tag.m_128469_("sell")),
                tag.m_128451_("uses"), tag.m_128451_("maxUses"), tag.m_128451_("xp"), tag.m_128457_("priceMultiplier"));
        specialPriceDiff = tag.m_128451_("specialPrice");
    }

    public ItemStack m_45358_() {
        if (baseCostA.m_41619_()) return ItemStack.f_41583_;
        ItemStack cost = baseCostA.m_41777_();
        // Only the special price moves the count here, so 20 with a diff of -25 gives max(1, -5) =
        // 1; Minecraft also adds demand times multiplier and caps at the item's max stack size.
        cost.m_41764_(Math.max(1, cost.m_41613_() + specialPriceDiff));
        return cost;
    }

    public ItemStack m_45352_() { return baseCostA; }
    public ItemStack m_45364_() { return costB; }
    public ItemStack m_45368_() { return result; }
    public int m_45371_() { return uses; }
    public int m_45373_() { return maxUses; }
    public int m_45379_() { return xp; }
    public float m_45378_() { return priceMultiplier; }
    public void resetSpecialPriceDiff() { specialPriceDiff = 0; }
    public void m_45374_() { uses++; }
    public boolean m_45380_() { return uses >= maxUses; }
    public void m_45372_() { uses = 0; }

    /**
     * Writes no demand or rewardExp keys, unlike Minecraft's tag.
     */
    public CompoundTag m_45384_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("buy", baseCostA.m_41739_(new CompoundTag()));
        tag.m_128365_("buyB", costB.m_41739_(new CompoundTag()));
        tag.m_128365_("sell", result.m_41739_(new CompoundTag()));
        tag.m_128405_("uses", uses);
        tag.m_128405_("maxUses", maxUses);
        tag.m_128405_("xp", xp);
        tag.m_128350_("priceMultiplier", priceMultiplier);
        tag.m_128405_("specialPrice", specialPriceDiff);
        return tag;
    }
}
