// Stand-in for Minecraft's MerchantOffers: a list of offers that saves to and loads from a tag.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

import net.minecraft.nbt.CompoundTag;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    public MerchantOffers() {}

    public MerchantOffers(CompoundTag tag) {
        for (int i = 0; tag.m_128441_(String.valueOf(i)); i++) add(new MerchantOffer(tag.m_128469_(String.valueOf(i))));
    }

    public CompoundTag m_45388_() {
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < size(); i++) tag.m_128365_(String.valueOf(i), get(i).m_45384_());
        return tag;
    }
}
