// Stand-in for Minecraft's Blocks (not the real game): the few blocks of the stand-in world, registered with their sounds.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    /**
     * Air has no sound type here; in the game it has the stone sounds.
     */
    public static final Block AIR = new Block(null, false);
    public static final Block STONE = new Block(sound("block.stone.hit", 1f), true);
    public static final Block OAK_PLANKS = new Block(sound("block.wood.hit", 1f), true);
    public static final Block GLASS = new Block(sound("block.glass.hit", 1f), false);

    private static SoundType sound(String hit, float volume) {
        return new SoundType(volume, 1f, new SoundEvent(new ResourceLocation(hit)));
    }

    /** Fills the block and sound registries with the vanilla entries. */
    public static void bootStrap() {
        register("air", AIR);
        register("stone", STONE);
        register("oak_planks", OAK_PLANKS);
        register("glass", GLASS);
    }

    private static void register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        SoundType sound = block.getSoundType();
        if (sound != null && ForgeRegistries.SOUND_EVENTS.getValue(sound.getHitSound().getLocation()) == null)
            ForgeRegistries.SOUND_EVENTS.register(sound.getHitSound().getLocation(), sound.getHitSound());
    }
}
