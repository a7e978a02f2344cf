// Stand-in for Minecraft's SoundType (not the real game): the sounds a block makes, of which the mod calls the hit sound.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

public record SoundType(float getVolume, float getPitch, SoundEvent getHitSound) {}
