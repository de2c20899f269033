/*
 * Checks the client-side morph. When RenderPlayerEvent.Pre fires for a player with f_19621_, the
 * handler cancels the normal drawing and passes a named fake villager to the render dispatcher,
 * held in drawn.entity. Each test starts in third person with no local player and no open screen,
 * so the conditions that turn the morph off can be tried one at a time.
 */
package org.calvavo.shardelo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MorphTest extends ModTestBase {
    final Minecraft mc = Minecraft.m_91087_();
    final EntityRenderDispatcher drawn = mc.m_91290_();

    @BeforeEach
    void thirdPersonWithLuck() {
        mc.f_91074_ = null;
        mc.f_91080_ = null;
        mc.f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
        drawn.entity = null;
        // The 6000-tick f_19621_ effect is what makes Steve eligible for the morph.
        steve.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 6000, 0));
    }

    boolean render() {
        return MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(steve, 0.25f, new PoseStack(), null, 15));
    }

    @Test
    void aPlayerWithLuckIsDrawnAsANamedVillagerAtHisInterpolatedPlace() {
        steve.m_6034_(4.5, 64, 0.5);
        // The fake villager stands between Steve's old and new x: 0.5 + 0.25 * (4.5 - 0.5) = 1.5
        // at partial tick 0.25.
        assertTrue(render());
        Villager fake = (Villager) drawn.entity;
        assertEquals(1.5, fake.m_20185_());
        assertEquals("[Hrmm] Steve", fake.m_7770_().getString());
        assertEquals(0.25f, drawn.partialTick);
    }

    @Test
    void nothingIsDrawnWithoutLuckWithMorphOffOrWhileSleepingGlidingSpinningOrRiding() {
        Config.enableMorph = false;
        assertFalse(render());
        Config.enableMorph = true;
        // Each flag is switched back off before the next is set, so every render here fails for
        // exactly one reason.
        steve.fallFlying = true;
        assertFalse(render());
        steve.fallFlying = false;
        steve.autoSpinAttack = true;
        assertFalse(render());
        steve.autoSpinAttack = false;
        steve.passenger = true;
        assertFalse(render());
        steve.passenger = false;
        steve.m_7720_(new BlockPos(3, 64, 0));
        assertFalse(render());
        steve.m_21195_(MobEffects.f_19621_);
        steve.m_7720_(null);
        // Without the effect nothing is drawn, and in none of these cases did the dispatcher
        // receive a villager.
        assertFalse(render());
        assertNull(drawn.entity);
    }

    @Test
    void theLocalPlayerInFirstPersonIsMorphedOnlyWhileTheInventoryIsOpen() {
        mc.f_91074_ = steve;
        mc.f_91066_.cameraType = CameraType.FIRST_PERSON;
        assertFalse(render());
        mc.f_91080_ = new InventoryScreen();
        assertTrue(render());
    }

    @Test
    void theVillagerIsKeptBetweenFramesAndLogoutClearsIt() {
        render();
        Entity first = drawn.entity;
        render();
        assertSame(first, drawn.entity);
        // Logging out drops the cached villager, so the next frame builds a new one.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        render();
        assertNotSame(first, drawn.entity);
    }
}
