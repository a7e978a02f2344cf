/*
 * Declares the mod's two sound events, grab-hit and grab-jump, in the climber namespace through a
 * Forge DeferredRegister, so the RegistryObject fields resolve only after REGISTRY has been
 * registered with an event bus.
 */
package net.mcreator.climber.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ClimberModSounds {
    public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "climber");
    public static final RegistryObject<SoundEvent> GRAB_HIT = REGISTRY.register("grab-hit", () -> SoundEvent.m_262824_(new ResourceLocation("climber", "grab-hit")));
    public static final RegistryObject<SoundEvent> GRAB_JUMP = REGISTRY.register("grab-jump", () -> SoundEvent.m_262824_(new ResourceLocation("climber", "grab-jump")));
}
