/*
 * On the client, draws a villager in place of each player who has the checked effect, keeping one
 * villager per player UUID and copying the player's position, rotations, animation values and name
 * onto it every frame. The villager is rendered inside the player render event, and only after
 * that succeeds is the normal player render cancelled, so any failure leaves the vanilla model
 * visible. Three static collections keyed by UUID hold the cached villager, the last tick used for
 * animation and whether the ON message was logged. Logout clears all three.
 */
package org.calvavo.shardelo.villager;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.calvavo.shardelo.Config;
import org.slf4j.Logger;

@Mod.EventBusSubscriber(
    modid = "villagerinfect",
    bus = Mod.EventBusSubscriber.Bus.FORGE,
    value = Dist.CLIENT
)
public class VillagerMorphRenderer {
	private static final Map<UUID, Villager> FAKES =
			new HashMap<>();

	/**
	 * The render event fires every frame, but the walk animation is fed at most once per player
	 * tick, guarded by this value.
	 */
	private static final Map<UUID, Integer> LAST_ANIM_TICK =
			new HashMap<>();

	/**
	 * The return values of add and remove make the ON and OFF messages log once per transition,
	 * not once per frame.
	 */
	private static final Set<UUID> ANNOUNCED =
			new HashSet<>();

	/**
	 * Logout does not reset this, so at most one render failure is logged per client run.
	 */
	private static boolean errLogged = false;

	private static final Logger LOG =
			LogUtils.getLogger();

	@SubscribeEvent
	public static void onRenderPlayer(
			RenderPlayerEvent.Pre event) {

		Player player = event.getEntity();

		if (player == null) return;

		// ===== Проверка конфига =====
		if (!Config.enableMorph) {
			return;
		}

		// ===== Проверка Luck =====
		boolean luck;

		try {
			luck = player.m_21023_(
					MobEffects.f_19621_);
		} catch (Exception e) {
			return;
		}

		// Without the effect, the cached villager and animation tick are dropped so the next morph
		// starts fresh; OFF is logged only if ON had been.
		if (!luck) {

			FAKES.remove(player.m_20148_());
			LAST_ANIM_TICK.remove(player.m_20148_());

			if (ANNOUNCED.remove(
					player.m_20148_())) {

				LOG.info(
						"[Hrmm] morph OFF for {}",
						player.m_36316_().getName());
			}

			return;
		}

		if (ANNOUNCED.add(
				player.m_20148_())) {

			LOG.info(
					"[Hrmm] morph ON for {}",
					player.m_36316_().getName());
		}

		// ===== Нельзя =====
		try {
			// If any of these four player checks is true, or a check throws, the normal player
			// model is drawn.
			if (player.m_5803_()
					|| player.m_21255_()
					|| player.m_21209_()
					|| player.m_20159_())
				return;
		} catch (Exception e) {
			return;
		}

		// ===== FP камера =====
		try {

			Minecraft mc =
					Minecraft.m_91087_();

			boolean doll =
					mc.f_91080_
							instanceof
							InventoryScreen;

			// The local player in first person is left unmorphed, unless the inventory screen is
			// open, where its preview model still shows the villager.
			if (player == mc.f_91074_
					&& mc.f_91066_
					.m_92176_()
					.m_90612_()
					&& !doll)
				return;

		} catch (Exception e) {
			return;
		}

		try {

			Villager fake =
					FAKES.get(
							player.m_20148_());

			// A new villager is built when none is cached, when m_213877_ is true, or when its
			// level is not the player's level.
			if (fake == null
					|| fake.m_213877_()
					|| fake.m_9236_()
					!= player.m_9236_()) {

				fake =
						EntityType.f_20492_
								.m_20615_(
										player.m_9236_());

				if (fake == null)
					return;

				// These flags and full health are set only once, when the villager is created.
				fake.m_20340_(true);

				try {

					fake.m_21557_(true);

					fake.m_21153_(
							fake.m_21233_());

				} catch (Exception ignored) {}

				FAKES.put(
						player.m_20148_(),
						fake);
			}

			fake.m_6034_(
					player.m_20185_(),
					player.m_20186_(),
					player.m_20189_());

			fake.m_146922_(
					player.m_146908_());

			fake.m_5616_(
					player.m_6080_());

			// Pitch is scaled to 30%, so a player pitch of 40 gives the villager 12.
			fake.m_146926_(
					player.m_146909_() * 0.3F);

			try {

				fake.f_19859_ =
						player.f_19859_;

				fake.f_20884_ =
						player.f_20884_;

				fake.f_20883_ =
						player.f_20883_;

				fake.f_20886_ =
						player.f_20886_;

				// The previous pitch gets the same 0.3 factor so the old and new values stay
				// consistent with each other.
				fake.f_19860_ =
						player.f_19860_ * 0.3F;

			} catch (Exception ignored) {}

			try {

				int nowTick =
						player.f_19797_;

				Integer last =
						LAST_ANIM_TICK.get(
								player.m_20148_());

				if (last == null
						|| last != nowTick) {

					float spd =
							player
									.f_267362_
									.m_267731_();

					// Speed is clamped to 0..1 before being passed on, so 1.4 becomes 1 and -0.2
					// becomes 0.
					if (spd < 0)
						spd = 0;

					if (spd > 1)
						spd = 1;

					fake.f_267362_
							.m_267566_(
									spd,
									0.2F);

					LAST_ANIM_TICK.put(
							player.m_20148_(),
							nowTick);
				}

				fake.f_19797_ =
						nowTick;

			} catch (Exception ignored) {}

			// The player's custom name is used when set; otherwise "[Hrmm] " plus the profile
			// name.
			if (player.m_7770_() != null) {

				fake.m_6593_(
						player.m_7770_());

			} else {

				fake.m_6593_(
						Component.m_237113_(
								"[Hrmm] "
										+
										player
												.m_36316_()
												.getName()));
			}

			float partial =
					event.getPartialTick();

			// Position is blended between the previous and current coordinates by the partial
			// tick, overwriting the plain position set above.
			double rx =
					Mth.m_14139_(
							partial,
							player.f_19854_,
							player.m_20185_());

			double ry =
					Mth.m_14139_(
							partial,
							player.f_19855_,
							player.m_20186_());

			double rz =
					Mth.m_14139_(
							partial,
							player.f_19856_,
							player.m_20189_());

			fake.m_6034_(
					rx,
					ry,
					rz);

			// Renders at zero offset within the event's pose stack, with the player's yaw and the
			// event's light value.
			Minecraft.m_91087_()
					.m_91290_()
					.m_114384_(
							fake,
							0,
							0,
							0,
							player.m_146908_(),
							partial,
							event.getPoseStack(),
							event.getMultiBufferSource(),
							event.getPackedLight());

			// Cancelling comes last, so an exception thrown anywhere above skips it and vanilla
			// rendering goes ahead.
			if (event.isCancelable())
				event.setCanceled(true);

		} catch (Exception e) {

			if (!errLogged) {

				errLogged = true;

				LOG.error(
						"[Hrmm] morph render failed, vanilla shown instead",
						e);
			}
		}
	}

	@SubscribeEvent
	public static void onLogout(
			ClientPlayerNetworkEvent.LoggingOut event) {

		try {

			// Clearing on logout keeps villagers from an old level from being reused, and lets ON
			// be logged again in the next session.
			FAKES.clear();
			LAST_ANIM_TICK.clear();
			ANNOUNCED.clear();

		} catch (Exception ignored) {}
	}
}
