/*
 * Runs the mod's three commands through server.runCommand and checks the returned count, the
 * feedback and failure text kept on the command source, and the infection and sickness flags
 * VillagerInfection reports. run builds a fresh source on each call and keeps it in src, so out()
 * describes only the latest command and must be read before the next run. A null runner stands for
 * the console, and op is the permission level.
 */
package org.calvavo.shardelo;

import static org.calvavo.shardelo.villager.VillagerInfection.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import org.junit.jupiter.api.Test;

class CommandsTest extends ModTestBase {
    CommandSourceStack src;

    int run(Entity who, int op, String line) {
        src = new CommandSourceStack(server, who, op);
        return server.runCommand(src, line);
    }

    String out() {
        // Prints the feedback list, then the failures list, so "[Cured!][]" means one message and
        // no failure, and "[][...]" means a failure alone.
        return src.feedback + "" + src.failures;
    }

    @Test
    void infectInfectsTheRunnerOrEachTargetAndCountsThem() {
        ServerPlayer alex = player("Alex", 3, 0);
        assertEquals(1, run(steve, 2, "shardelo_infect"));
        assertEquals("[You are infected! Hrmm!][]", out());
        assertTrue(isInfected(steve));
        assertFalse(isInfected(alex));
        // With @a both players are targets, including Steve, who is already infected, and the
        // count returned is 2.
        assertEquals(2, run(null, 2, "shardelo_infect @a"));
        assertEquals("[Infected 2 players][]", out());
        assertEquals("[Hrmm] Alex", alex.m_7770_().getString());
        assertEquals("Infected by command! Hrmm!", alex.messages.get(0).getString());
    }

    @Test
    void cureCuresTheRunnerOrEachTarget() {
        ServerPlayer alex = player("Alex", 3, 0);
        run(null, 2, "shardelo_infect @a");
        assertEquals(1, run(steve, 2, "shardelo_cure"));
        assertEquals("[Cured!][]", out());
        assertFalse(isInfected(steve));
        assertTrue(isInfected(alex));
        assertEquals(2, run(steve, 2, "shardelo_cure @a"));
        assertEquals("[Cured 2 players][]", out());
        assertFalse(isInfected(alex));
        assertNull(alex.m_7770_());
    }

    @Test
    void makesickMarksAVillagerWithinEightBlocks() {
        // Both entities stand at block centres, x 0.5 and 8.5, so this villager is exactly 8 away
        // and still counts; the one at 9 further down does not.
        Villager v = villager(8, 0);
        assertEquals(1, run(steve, 2, "shardelo_makesick"));
        assertEquals("[Marked sick villager! Trade/touch it to get infected.][]", out());
        assertTrue(isSick(v));
        assertEquals("[SICK Hrmm]", v.m_7770_().getString());
    }

    @Test
    void belowOpLevelTwoEveryCommandIsUnknown() {
        // At permission level 1 the commands are not refused but reported as unknown, with or
        // without a target.
        for (String line : List.of("shardelo_infect", "shardelo_infect Steve", "shardelo_cure", "shardelo_makesick")) {
            assertEquals(0, run(steve, 1, line));
            assertEquals("[][Unknown or incomplete command: " + line + "]", out());
        }
        assertFalse(isInfected(steve));
    }

    @Test
    void theConsoleNeedsTargetsAndMakesickNeedsAVillagerNearby() {
        assertEquals(0, run(null, 2, "shardelo_infect"));
        assertEquals("[][Must run as player]", out());
        assertEquals(0, run(null, 2, "shardelo_cure"));
        assertEquals("[][Must run as player]", out());
        assertEquals(0, run(null, 2, "shardelo_makesick"));
        assertEquals("[][Must run as entity]", out());
        Villager far = villager(9, 0);
        assertEquals(0, run(steve, 2, "shardelo_makesick"));
        assertEquals("[][No villager within 8 blocks]", out());
        assertFalse(isSick(far));
    }
}
