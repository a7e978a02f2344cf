/*
 * Handles the jump key while climbing, on the client side. When jump is pressed with at least one
 * hand holding, it clears both hands' grab state in ClimberClientData, launches the player along
 * the look direction and turns gravity back on. It then plays a jump sound and sends the server a
 * jump packet saying whether both hands were holding. The grab state it reads is the one the mouse
 * handler fills. Config supplies the boost strengths and an optional custom sound, given either as
 * a file path or as a registry ID.
 */
package net.mcreator.climber.client;

import net.mcreator.climber.ClimberConfig;
import net.mcreator.climber.ClimberMod;
import net.mcreator.climber.init.ClimberModSounds;
import net.mcreator.climber.network.ClimbJumpPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class ClimberKeyInputHandler {

	/**
	 * Клиентское предсказание нажатия Пробел (Jump): 1. Сбрасывает состояние
	 * захвата локально. 2. Применяет визуальный буст (velocity) для мгновенного
	 * отклика. 3. Проигрывает клиентский звук climber:grab_jump. 4. Посылает на
	 * сервер пакет прыжка с признаком захвата обеими руками.
	 */
	@SubscribeEvent
	public void onKeyInput(InputEvent.Key event) {
		if (!ClimberClientData.climbEnabled) {
			return;
		}

		Minecraft mc = Minecraft.getInstance();
		// Input is ignored while any screen is open, so keys typed in chat or menus never cause a
		// jump-off.
		if (mc.player == null || mc.screen != null) {
			return;
		}

		// Проверка: нажата ли клавиша Прыжок?
		if (!mc.options.keyJump.matches(event.getKey(), event.getScanCode())) {
			return;
		}

		// Only the first press counts. Release and repeat events are dropped, so holding space
		// launches once.
		if (event.getAction() != GLFW.GLFW_PRESS) {
			return;
		}

		boolean rightGrabbing = ClimberClientData.rightGrabbing;
		boolean leftGrabbing = ClimberClientData.leftGrabbing;

		// With no hand holding, the event is left untouched and the normal jump goes ahead.
		if (!rightGrabbing && !leftGrabbing) {
			return;
		}

		// This flag picks the stronger two-hand launch and is the value sent to the server.
		boolean grabbingBoth = rightGrabbing && leftGrabbing;
		// Запоминаем якоря до сброса локального состояния
		Vec3 rightAnchor = ClimberClientData.rightAnchor;
		Vec3 leftAnchor = ClimberClientData.leftAnchor;
		// Both hands are cleared even if only one was holding. The anchors and directions are
		// nulled too, so nothing keeps pulling toward the old points.
		ClimberClientData.rightGrabbing = false;
		ClimberClientData.leftGrabbing = false;
		ClimberClientData.rightAnchor = null;
		ClimberClientData.leftAnchor = null;
		ClimberClientData.rightAnchorDir = null;
		ClimberClientData.leftAnchorDir = null;
		// Применяем визуальный буст
		if (grabbingBoth && rightAnchor != null && leftAnchor != null) {
			// Двуручный буст
			Vec3 look = mc.player.getLookAngle();
			float boostStrength = ClimberConfig.INSTANCE.getStrengthJumpBothHands();
			// An upward bias is added to the look vector, which is then normalized, so the launch
			// always has length boostStrength and tilts upward. Example: looking level (0,0,1)
			// gives (0,0.55,1), which normalizes to about (0,0.48,0.88) before scaling.
			Vec3 boost = new Vec3(look.x, look.y + 0.55, look.z).normalize().scale(boostStrength);
			// setDeltaMovement replaces the current velocity rather than adding to it, so any fall
			// speed is discarded.
			mc.player.setDeltaMovement(boost);
		} else {
			// Одноручный буст
			Vec3 look = mc.player.getLookAngle();
			float boostStrength = ClimberConfig.INSTANCE.getStrengthJumpOneHand();
			// This branch also runs when both flags are true but an anchor is null. The smaller
			// 0.3 bias from a level gaze gives about (0,0.29,0.96).
			Vec3 boost = new Vec3(look.x, look.y + 0.3, look.z).normalize().scale(boostStrength);
			mc.player.setDeltaMovement(boost);
		}
		// Возвращаем гравитацию
		mc.player.setNoGravity(false);

		// Воспроизводим клиентский звук grab_jump
		boolean customPlayed = false;
		String customJump = ClimberConfig.INSTANCE.getGrabJumpSound();
		if (customJump != null && !customJump.isEmpty()) {
			// A file path counts as played as soon as playAt is called, so the default sound is
			// not added for it.
			if (ClimberSoundPreloader.isFilePath(customJump)) {
				ClimberSoundPreloader.playAt(customJump, 0.7f, 1.0f, mc.player.position());
				customPlayed = true;
			} else {
				try {
					ResourceLocation soundLoc = new ResourceLocation(customJump);
					SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(soundLoc);
					if (soundEvent != null) {
						mc.player.playSound(soundEvent, 0.7f, 1.0f);
						customPlayed = true;
					}
				} catch (Exception ex) {
					// A malformed ID makes the ResourceLocation constructor throw. The warning is
					// logged and the default sound plays below.
					ClimberMod.LOGGER.warn("[Climber] Invalid grab-jump registry ID: '{}'", customJump);
				}
			}
		}
		// The default sound plays when no custom sound is set, when the ID is not registered, or
		// when parsing threw.
		if (!customPlayed) {
			mc.player.playSound(ClimberModSounds.GRAB_JUMP.get(), 0.7f, 1.0f);
		}

		// Отправляем пакет
		ClimberMod.PACKET_HANDLER.sendToServer(new ClimbJumpPacket(grabbingBoth));
	}
}
