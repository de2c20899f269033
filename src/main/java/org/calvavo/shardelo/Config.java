/*
 * Declares the mod's settings on one Forge config builder and caches their values in static fields
 * for fast reads by the rest of the mod. Each setting is declared as a spec entry with a default
 * and, for numbers, a range, and SPEC is then built from everything defined so far. When Forge
 * fires a config event, onLoad copies every entry into its plain static field and turns the
 * item-name list into a set of registered items. Until that first event runs, the cached fields
 * hold Java defaults (false, 0, null), so readers depend on the config having loaded.
 */
package org.calvavo.shardelo;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Subscribes on the mod event bus so that onLoad runs for each ModConfigEvent this mod receives,
 * including reloads as well as the first load.
 */
@Mod.EventBusSubscriber(modid = "villagerinfect", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config
{
    /**
     * Entries are registered in the order of the static initializers below, and that order is also
     * their order in the config file.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue LOG_DIRT_BLOCK = BUILDER
            .comment("Whether to log the dirt block on common setup")
            .define("logDirtBlock", true);

    /**
     * The spec treats values outside the given bounds as invalid; here the lower bound is zero and
     * the upper is the largest int.
     */
    private static final ForgeConfigSpec.IntValue MAGIC_NUMBER = BUILDER
            .comment("A magic number")
            .defineInRange("magicNumber", 42, 0, Integer.MAX_VALUE);

    public static final ForgeConfigSpec.ConfigValue<String> MAGIC_NUMBER_INTRODUCTION = BUILDER
            .comment("What you want the introduction message to be for the magic number")
            .define("magicNumberIntroduction", "The magic number is... ");

    /**
     * Stored as a probability in 0..1: 0.0 never infects, 1.0 (the default) always does.
     */
    public static final ForgeConfigSpec.DoubleValue INFECTION_CHANCE = BUILDER
            .comment("Chance 0..1 that trading/touching a sick villager infects you")
            .defineInRange("infectionChance", 1.0d, 0.0d, 1.0d);

    /**
     * Measured in ticks at 20 per second, so 3600 is 180 seconds; the allowed range of 100 to
     * 24000 runs from 5 seconds to 20 minutes.
     */
    public static final ForgeConfigSpec.IntValue CURE_TIME_TICKS = BUILDER
            .comment("Cure ticks after weakness+golden apple by another player (3600 = 3min like zombie villager)")
            .defineInRange("cureTimeTicks", 3600, 100, 24000);

    public static final ForgeConfigSpec.BooleanValue ENABLE_BLOCK_BAN = BUILDER
            .comment("If true, infected players cannot place/break/use blocks")
            .define("enableBlockBan", true);

    public static final ForgeConfigSpec.IntValue DISCOUNT_AMOUNT = BUILDER
            .comment("Extra emerald discount applied once per villager for infected players")
            .defineInRange("discountAmount", 5, 0, 64);

    public static final ForgeConfigSpec.BooleanValue ENABLE_PROTECTION = BUILDER
            .comment("If true, golems/villagers can't harm infected, infected can't harm village")
            .define("enableProtection", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_HERO_DISCOUNT = BUILDER
            .comment("If true, infected players keep Hero of the Village for cheap trades")
            .define("enableHeroDiscount", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_BREEDING = BUILDER
            .comment("If true, infected players breed villagers with bread/carrots/potatoes/beetroots")
            .define("enableBreeding", true);

    public static final ForgeConfigSpec.DoubleValue SPREAD_CHANCE = BUILDER
            .comment("Chance 0..1 per minute that a sick villager infects a healthy villager nearby")
            .defineInRange("spreadChance", 0.2d, 0.0d, 1.0d);

    public static final ForgeConfigSpec.DoubleValue TRADE_INFECT_CHANCE = BUILDER
            .comment("Chance 0..1 per trade that a healthy villager gets sick and infects you (no command needed)")
            .defineInRange("tradeInfectChance", 0.15d, 0.0d, 1.0d);

    /**
     * At 20 ticks per second, 6000 is 5 minutes, and the range of 200 to 24000 covers 10 seconds
     * to 20 minutes.
     */
    public static final ForgeConfigSpec.IntValue BREED_COOLDOWN_TICKS = BUILDER
            .comment("Breeding cooldown per villager in ticks (6000 = 5min like real cooldowns)")
            .defineInRange("breedCooldownTicks", 6000, 200, 24000);

    public static final ForgeConfigSpec.BooleanValue ENABLE_MORPH = BUILDER
            .comment("If true, infected players render as real villagers (client morph, Luck effect is the flag)")
            .define("enableMorph", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_PRICE_HATE = BUILDER
            .comment("If true, hurting villagers makes the whole village jack prices up to hateMax")
            .define("enablePriceHate", true);

    public static final ForgeConfigSpec.IntValue HATE_STEP = BUILDER
            .comment("Emeralds added per anger level on emerald trades")
            .defineInRange("hateStep", 8, 1, 64);

    /**
     * The lower bound of 16 and the upper bound of 128 are both enforced by the spec itself, so a
     * cached hateMax is never below 16.
     */
    public static final ForgeConfigSpec.IntValue HATE_MAX = BUILDER
            .comment("Max emerald cost after village hate (128 = full double chest pain)")
            .defineInRange("hateMax", 128, 16, 128);

    public static final ForgeConfigSpec.IntValue HATE_CAP = BUILDER
            .comment("Max anger hits stacked per villager")
            .defineInRange("hateCap", 12, 1, 30);

    public static final ForgeConfigSpec.BooleanValue ENABLE_PRIEST_CURE = BUILDER
            .comment("If true, weakness + golden apple on a cleric cures you solo (no 2nd player needed)")
            .define("enablePriestCure", true);

    public static final ForgeConfigSpec.BooleanValue ENABLE_GOLEM_GUARD = BUILDER
            .comment("If true, monsters hurting you can summon an iron golem defender")
            .define("enableGolemGuard", true);

    public static final ForgeConfigSpec.DoubleValue GOLEM_SPAWN_CHANCE = BUILDER
            .comment("Chance 0..1 per monster hit to spawn a golem defender")
            .defineInRange("golemSpawnChance", 0.35d, 0.0d, 1.0d);

    public static final ForgeConfigSpec.IntValue GOLEM_GUARD_MAX = BUILDER
            .comment("Max defending golems within 16 blocks")
            .defineInRange("golemGuardMax", 3, 1, 10);

    // a list of strings that are treated as resource locations for items
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> ITEM_STRINGS = BUILDER
            .comment("A list of items to log on common setup.")
            .defineListAllowEmpty("items", List.of("minecraft:iron_ingot"), Config::validateItemName);

    /**
     * Must stay below every define call, because static fields initialize top to bottom and an
     * entry defined after build() would be missing from SPEC.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Mirrors of the spec entries, written only by onLoad; reading them is cheaper than calling
     * get() on the spec values.
     */
    public static boolean logDirtBlock;
    public static int magicNumber;
    public static String magicNumberIntroduction;
    public static Set<Item> items;
    public static double infectionChance;
    public static int cureTimeTicks;
    public static boolean enableBlockBan;
    public static int discountAmount;
    public static boolean enableProtection;
    public static boolean enableHeroDiscount;
    public static boolean enableBreeding;
    public static double spreadChance;
    public static double tradeInfectChance;
    public static int breedCooldownTicks;
    public static boolean enableMorph;
    public static boolean enablePriceHate;
    public static int hateStep;
    public static int hateMax;
    public static int hateCap;
    public static boolean enablePriestCure;
    public static boolean enableGolemGuard;
    public static double golemSpawnChance;
    public static int golemGuardMax;

    /**
     * Accepts an element only if it is a String naming an item present in the Forge item registry,
     * so non-strings and unknown names fail validation.
     */
    private static boolean validateItemName(final Object obj)
    {
        return obj instanceof String itemName && ForgeRegistries.ITEMS.containsKey(new ResourceLocation(itemName));
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event)
    {
        // Each cached field is overwritten on every config event, so a reload replaces all of them
        // together.
        logDirtBlock = LOG_DIRT_BLOCK.get();
        magicNumber = MAGIC_NUMBER.get();
        magicNumberIntroduction = MAGIC_NUMBER_INTRODUCTION.get();
        infectionChance = INFECTION_CHANCE.get();
        cureTimeTicks = CURE_TIME_TICKS.get();
        enableBlockBan = ENABLE_BLOCK_BAN.get();
        discountAmount = DISCOUNT_AMOUNT.get();
        enableProtection = ENABLE_PROTECTION.get();
        enableHeroDiscount = ENABLE_HERO_DISCOUNT.get();
        enableBreeding = ENABLE_BREEDING.get();
        spreadChance = SPREAD_CHANCE.get();
        tradeInfectChance = TRADE_INFECT_CHANCE.get();
        breedCooldownTicks = BREED_COOLDOWN_TICKS.get();
        enableMorph = ENABLE_MORPH.get();
        enablePriceHate = ENABLE_PRICE_HATE.get();
        hateStep = HATE_STEP.get();
        hateMax = HATE_MAX.get();
        hateCap = HATE_CAP.get();
        enablePriestCure = ENABLE_PRIEST_CURE.get();
        enableGolemGuard = ENABLE_GOLEM_GUARD.get();
        golemSpawnChance = GOLEM_SPAWN_CHANCE.get();
        golemGuardMax = GOLEM_GUARD_MAX.get();

        // convert the list of strings into a set of items
        items = ITEM_STRINGS.get().stream()
                .map(itemName -> ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemName)))
                .collect(Collectors.toSet());
    }
}
