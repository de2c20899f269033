/*
 * Keeps per-player infection, cure and profession state in a compound nested under the player's
 * persistent data, and per-villager sickness, breeding cooldown, anger and a saved copy of its
 * trade offers. Every player accessor goes through persisted, so all player values share the one
 * PlayerPersisted compound. Each accessor returns a neutral default (false, 0, empty string or
 * null) for a null entity, and the villager compound accessors also swallow exceptions and fall
 * back to those defaults.
 */
package org.calvavo.shardelo.villager;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Only static helpers; the private constructor keeps the class from being instantiated.
 */
public final class VillagerInfection {
    /**
     * Key names for stored data; TAG_SICK_VILLAGER goes into the villager's string tag collection,
     * while the other keys here name entries in compound data.
     */
    public static final String TAG_INFECTED = "shardelo_infected";
    public static final String TAG_SICK_VILLAGER = "shardelo_sick";
    public static final String TAG_CURING = "shardelo_curing";
    public static final String TAG_CURE_TICKS = "shardelo_cure_ticks";
    public static final String TAG_PROFESSION = "shardelo_profession";
    public static final String TAG_BREED_CD = "shardelo_breed_cd";
    public static final String TAG_ANGER = "shardelo_anger";
    public static final String TAG_BASE_OFFERS = "shardelo_base_offers";
    public static final String ROBE_NAME = "Hrmm Robe";

    private VillagerInfection() {}

    /**
     * Looks up the PlayerPersisted child of the player's persistent data and returns that same
     * tag, so callers read and write it directly.
     */
    private static CompoundTag persisted(Player player) {
        CompoundTag root = player.getPersistentData();
        CompoundTag tag = root.m_128469_("PlayerPersisted");
        // When the key is absent, the looked-up tag is stored under it, so values callers write
        // into the returned tag end up inside the root.
        if (!root.m_128441_("PlayerPersisted")) {
            root.m_128365_("PlayerPersisted", tag);
        }
        return tag;
    }

    public static boolean isInfected(Player player) {
        if (player == null) {
            return false;
        }
        return persisted(player).m_128471_(TAG_INFECTED);
    }

    public static void setInfected(Player player, boolean value) {
        if (player == null) {
            return;
        }
        persisted(player).m_128379_(TAG_INFECTED, value);
        // Clearing infection also removes both curing keys, so no cure progress outlives the
        // infection.
        if (!value) {
            persisted(player).m_128473_(TAG_CURING);
            persisted(player).m_128473_(TAG_CURE_TICKS);
        }
    }

    public static boolean isCuring(Player player) {
        if (player == null) {
            return false;
        }
        return persisted(player).m_128471_(TAG_CURING);
    }

    /**
     * Writes the flag and the tick count together; setCureTicks changes only the count and leaves
     * the flag as it is.
     */
    public static void setCuring(Player player, boolean value, int ticks) {
        if (player == null) {
            return;
        }
        persisted(player).m_128379_(TAG_CURING, value);
        persisted(player).m_128405_(TAG_CURE_TICKS, ticks);
    }

    public static int getCureTicks(Player player) {
        if (player == null) {
            return 0;
        }
        return persisted(player).m_128451_(TAG_CURE_TICKS);
    }

    public static void setCureTicks(Player player, int ticks) {
        if (player == null) {
            return;
        }
        persisted(player).m_128405_(TAG_CURE_TICKS, ticks);
    }

    public static boolean isSick(Villager villager) {
        if (villager == null) {
            return false;
        }
        // Sickness lives in the entity's string tags rather than in compound data, unlike anger
        // and the breeding cooldown.
        return villager.m_19880_().contains(TAG_SICK_VILLAGER);
    }

    public static void setSick(Villager villager, boolean sick) {
        if (villager == null) {
            return;
        }
        if (sick) {
            villager.m_20049_(TAG_SICK_VILLAGER);
        } else {
            villager.m_20137_(TAG_SICK_VILLAGER);
        }
    }

    public static String getProfessionId(Player player) {
        if (player == null) {
            return "";
        }
        return persisted(player).m_128461_(TAG_PROFESSION);
    }

    public static void setProfessionId(Player player, String id) {
        if (player == null) {
            return;
        }
        // A null id is stored as the empty string, so the profession key always holds a string.
        if (id == null) {
            id = "";
        }
        persisted(player).m_128359_(TAG_PROFESSION, id);
    }

    /**
     * Holds a game-time value; 0 comes back for a null villager or if the read throws.
     */
    public static long getBreedCooldown(Villager villager) {
        if (villager == null) {
            return 0L;
        }
        try {
            return villager.getPersistentData().m_128454_(TAG_BREED_CD);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static void setBreedCooldown(Villager villager, long gameTime) {
        if (villager == null) {
            return;
        }
        try {
            villager.getPersistentData().m_128356_(TAG_BREED_CD, gameTime);
        } catch (Exception e) {
        }
    }

    public static int getAnger(Villager villager) {
        if (villager == null) {
            return 0;
        }
        try {
            return villager.getPersistentData().m_128451_(TAG_ANGER);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void setAnger(Villager villager, int anger) {
        if (villager == null) {
            return;
        }
        try {
            villager.getPersistentData().m_128405_(TAG_ANGER, anger);
        } catch (Exception e) {
        }
    }

    /**
     * Takes the snapshot only once: an existing entry is never overwritten, so the first saved
     * offers stay the baseline however the live offers change later.
     */
    public static void saveBaseOffers(Villager villager) {
        if (villager == null) {
            return;
        }
        try {
            if (!villager.getPersistentData().m_128441_(TAG_BASE_OFFERS)) {
                villager.getPersistentData().m_128365_(TAG_BASE_OFFERS, villager.m_6616_().m_45388_());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns null when no snapshot exists or the read fails, so callers must handle null before
     * using the offers.
     */
    public static MerchantOffers loadBaseOffers(Villager villager) {
        if (villager == null) {
            return null;
        }
        try {
            if (!villager.getPersistentData().m_128441_(TAG_BASE_OFFERS)) {
                return null;
            }
            return new MerchantOffers(villager.getPersistentData().m_128469_(TAG_BASE_OFFERS));
        } catch (Exception e) {
            return null;
        }
    }

}
