/*
 * Checks how the common config file becomes the static Config fields. In-range values are taken, a
 * missing key, an out-of-range number or a wrong type falls back to its default, and an unknown
 * item id is dropped. ModTestBase rewrites its settings before each test, so every test starts
 * from that file.
 */
package org.calvavo.shardelo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;

import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import org.calvavo.shardelo.villager.VillagerInfection;
import org.junit.jupiter.api.Test;

class LoadTest extends ModTestBase {
    @Test
    void loadFillsTheMirrorsFromTheFileWithDefaultsForMissingAndOutOfRangeValues() {
        assertEquals(7, Config.magicNumber);
        assertEquals(200, Config.cureTimeTicks);
        // The file asks for 65, which is outside the accepted range, so the default 8 is used.
        assertEquals(8, Config.hateStep);
        assertEquals(1.0, Config.infectionChance);
        assertEquals(Set.of(Items.f_42616_, Items.f_42406_), Config.items);
    }

    @Test
    void reloadTakesTheEditAndFallsBackForAnUnknownItemOrAWrongType() throws IOException {
        Files.writeString(CONFIG, "magicNumber = 9\nenableBlockBan = \"no\"\nitems = [\"minecraft:bread\", \"minecraft:no_such_item\"]\n");
        loader.reloadConfigs();
        assertEquals(9, Config.magicNumber);
        assertTrue(Config.enableBlockBan);
        // The unknown id is left out rather than failing the whole list.
        assertEquals(Set.of(Items.f_42416_), Config.items);
    }

    @Test
    void aMissingFileIsWrittenWithTheDefaultsAndComments() throws IOException {
        Files.delete(CONFIG);
        loader.reloadConfigs();
        assertEquals(42, Config.magicNumber);
        assertTrue(Files.readString(CONFIG).contains("# A magic number\nmagicNumber = 42\n"));
    }

    @Test
    void theModsSubscribersHearTheGameBus() {
        VillagerInfection.setInfected(steve, true);
        assertTrue(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(steve)));
    }
}
