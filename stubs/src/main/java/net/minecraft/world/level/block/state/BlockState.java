// Stand-in for Minecraft's BlockState (not the real game): a placed block, under the official and SRG names the mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;

public record BlockState(Block getBlock) {
    public boolean isAir() { return getBlock == Blocks.AIR; }
    public SoundType getSoundType() { return getBlock.getSoundType(); }
    /** A full, solid block (one that conducts redstone). */
    public boolean isSolid() { return getBlock.isSolid(); }

    public boolean m_60795_() { return isAir(); }
    public boolean m_60804_(Level level, BlockPos pos) { return isSolid(); }
    public Block m_60734_() { return getBlock; }
}
