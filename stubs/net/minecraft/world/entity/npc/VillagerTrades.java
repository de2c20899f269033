// Stand-in for Minecraft's VillagerTrades: a few plain level 1 and 2 listings of the farmer and the cleric.
package net.minecraft.world.entity.npc;

import java.util.Map;
import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

public class VillagerTrades {
    public interface ItemListing {
        @Nullable MerchantOffer m_213663_(Entity trader, RandomSource random);
    }

    /**
     * Holds only farmer and cleric in immutable maps; Minecraft's map is mutable and covers every
     * trading profession, so other professions give null here.
     */
    public static final Map<VillagerProfession, Map<Integer, ItemListing[]>> f_35627_ = Map.of(
            VillagerProfession.f_35590_, Map.of(
                    1, new ItemListing[] {trade(Items.f_42405_, 20, Items.f_42616_, 1, 2), trade(Items.f_42620_, 26, Items.f_42616_, 1, 2),
                            trade(Items.f_42619_, 22, Items.f_42616_, 1, 2), trade(Items.f_42732_, 15, Items.f_42616_, 1, 2), trade(Items.f_42616_, 1, Items.f_42406_, 6, 1)},
                    2, new ItemListing[] {trade(Items.f_42616_, 1, Items.f_42436_, 1, 5), trade(Items.f_42416_, 4, Items.f_42616_, 1, 10)}),
            VillagerProfession.f_35589_, Map.of(
                    1, new ItemListing[] {trade(Items.f_42416_, 3, Items.f_42616_, 1, 2)},
                    2, new ItemListing[] {trade(Items.f_42616_, 3, Items.f_42436_, 1, 10)}));

    private static ItemListing trade(Item cost, int costCount, Item result, int resultCount, int xp) {
        return (trader, random) -> new MerchantOffer(new ItemStack(cost, costCount), new ItemStack(result, resultCount), 16, xp, 0.05f);
    }
}
