package net.mcreator.climber.client;

import net.mcreator.climber.ClimberConfig;
import net.mcreator.climber.ClimberMod;
import net.mcreator.climber.init.ClimberModSounds;
import net.mcreator.climber.network.HandGrabPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

/**
 * Client-only handler. Each hand follows one mouse button: pressing grabs the block under the
 * crosshair and releasing lets go.
 */
@OnlyIn(Dist.CLIENT)
public class ClimberInputHandler {

	/**
	 * Обрабатывает нажатия ПКМ и ЛКМ для захвата руками.
	 * Срабатывает на PRESS и RELEASE обеих кнопок.
	 */
	@SubscribeEvent
	public void onMouseButton(InputEvent.MouseButton.Pre event) {
		// With climbing off, clicks pass through to vanilla untouched.
		if (!ClimberClientData.climbEnabled) {
			return;
		}

		Minecraft mc = Minecraft.getInstance();
		// Отпускание доходит и при открытом экране, иначе рука осталась бы в захвате
		if (mc.player == null || (mc.screen != null && event.getAction() == GLFW.GLFW_PRESS)) {
			return;
		}

		int button = event.getButton();
		int action = event.getAction(); // GLFW_PRESS = 1, GLFW_RELEASE = 0

		// Vanilla handling is cancelled only with no screen open, so a release over a GUI still
		// reaches the GUI.
		if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
			// ПКМ — правая рука
			sendGrabPacket(mc, HandGrabPacket.HAND_RIGHT, action == GLFW.GLFW_PRESS);
			// Отменяем, чтобы не сработала ванильная ПКМ (использование предметов)
			event.setCanceled(mc.screen == null);
		} else if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
			// ЛКМ — левая рука
			sendGrabPacket(mc, HandGrabPacket.HAND_LEFT, action == GLFW.GLFW_PRESS);
			// Отменяем, чтобы не сработала ванильная ЛКМ (ломание блоков)
			event.setCanceled(mc.screen == null);
		}
	}

	/**
	 * При нажатии берёт текущий результат наведения игрока. Если он указывает на
	 * блок — рука вешается на него. Если нет — рука освобождается.
	 *
	 * При отпускании освобождает руку и сообщает об этом серверу.
	 */
	private static void sendGrabPacket(Minecraft mc, byte hand, boolean pressed) {
		if (pressed) {
			// Блокируем нажатие, если рука «уставшая» (Stamina)
			boolean isExhausted = (hand == HandGrabPacket.HAND_RIGHT) ? ClimberClientData.rightExhausted : ClimberClientData.leftExhausted;
			// An exhausted hand ignores the press entirely. No packet is sent and an existing grab
			// stays as it is.
			if (isExhausted) {
				return;
			}

			// Текущий результат наведения
			HitResult hit = mc.hitResult;
			// Any other hit, including an entity or empty air, releases the hand on both sides
			// instead of keeping the old anchor.
			if (hit != null && hit.getType() == HitResult.Type.BLOCK) {
				BlockHitResult bhr = (BlockHitResult) hit;
				// The exact hit point, not the block centre, becomes the anchor and is what the
				// server receives.
				Vec3 hitPoint = bhr.getLocation();
				// Направление от плеча к точке захвата, замороженное до отпускания
				Vec3 frozenAnchorDir = computeAnchorDir(mc, hitPoint);

				// Локально сохраняем
				if (hand == HandGrabPacket.HAND_RIGHT) {
					ClimberClientData.rightGrabbing = true;
					ClimberClientData.rightAnchor = hitPoint;
					ClimberClientData.rightAnchorDir = frozenAnchorDir;
				} else {
					ClimberClientData.leftGrabbing = true;
					ClimberClientData.leftAnchor = hitPoint;
					ClimberClientData.leftAnchorDir = frozenAnchorDir;
				}

				// Отправляем на сервер
				ClimberMod.PACKET_HANDLER.sendToServer(
						new HandGrabPacket(hand, true, hitPoint.x, hitPoint.y, hitPoint.z));
				// звук удара о стену при захвате (настраивается в конфиге)
				playGrabHitSound(mc, bhr.getBlockPos());
			} else {
				// Промах — освобождаем руку
				releaseLocal(hand);
				ClimberMod.PACKET_HANDLER.sendToServer(new HandGrabPacket(hand, false));
			}
		} else {
			// Отпускание: просто говорим серверу, что рука освобождена
			releaseLocal(hand);
			ClimberMod.PACKET_HANDLER.sendToServer(new HandGrabPacket(hand, false));
		}
	}

	/** Очищает локальное состояние руки. */
	private static void releaseLocal(byte hand) {
		// Any hand value other than HAND_RIGHT clears the left hand.
		if (hand == HandGrabPacket.HAND_RIGHT) {
			ClimberClientData.rightGrabbing = false;
			ClimberClientData.rightAnchor = null;
			ClimberClientData.rightAnchorDir = null;
		} else {
			ClimberClientData.leftGrabbing = false;
			ClimberClientData.leftAnchor = null;
			ClimberClientData.leftAnchorDir = null;
		}
	}

	/**
	 * Воспроизводит звук удара о стену при захвате блока. Если в конфиге задан свой
	 * звук — играет его. Иначе — звук типа блока, а для воздуха — grab_hit.
	 */
	private static void playGrabHitSound(Minecraft mc, BlockPos blockPos) {
		// A file path plays through OpenAL at the block centre, and a registry ID plays on the
		// player. An empty, unknown or malformed setting falls through to the block sound.
		String customSound = ClimberConfig.INSTANCE.getGrabHitSound();
		if (customSound != null && !customSound.isEmpty()) {
			if (ClimberSoundPreloader.isFilePath(customSound)) {
				ClimberSoundPreloader.playAt(customSound, 0.6f, 0.8f, Vec3.atCenterOf(blockPos));
				return;
			}
			try {
				ResourceLocation soundLoc = new ResourceLocation(customSound);
				SoundEvent event = ForgeRegistries.SOUND_EVENTS.getValue(soundLoc);
				if (event != null) {
					mc.player.playSound(event, 0.6f, 1.0f);
					return;
				}
			} catch (Exception ex) {
				// An ID that ResourceLocation rejects is only logged, and the default sound below
				// still plays.
				ClimberMod.LOGGER.warn("[Climber] Invalid grab-hit registry ID: '{}'", customSound);
			}
		}

		// Дефолтное поведение: используем звук типа блока или grab_hit
		BlockState bs = mc.level.getBlockState(blockPos);
		// Plays the block's hit sound at 60% of its volume and 80% of its pitch. GRAB_HIT covers a
		// hit position that now holds air.
		if (!bs.isAir()) {
			SoundType soundType = bs.getSoundType();
			mc.player.playSound(soundType.getHitSound(), soundType.getVolume() * 0.6f, soundType.getPitch() * 0.8f);
		} else {
			mc.player.playSound(ClimberModSounds.GRAB_HIT.get(), 0.6f, 1.0f);
		}
	}

	/**
	 * Вычисляет локальное направление (anchorDir) от плеча к точке захвата для
	 * клиентского предсказания.
	 */
	private static Vec3 computeAnchorDir(Minecraft mc, Vec3 anchor) {
		// The shoulder is taken at half eye height above the feet, e.g. 0.81 for an eye height of
		// 1.62.
		Vec3 shoulderPos = mc.player.position().add(0, mc.player.getEyeHeight() * 0.5, 0);
		// The result points from the anchor toward the shoulder, as a unit vector.
		Vec3 toShoulder = shoulderPos.subtract(anchor);
		double len = toShoulder.length();
		// Below 0.001 the division is skipped and straight up is returned.
		return len > 0.001 ? toShoulder.scale(1.0 / len) : new Vec3(0, 1, 0);
	}
}
