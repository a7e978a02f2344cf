// Stand-in for Minecraft's Block (not the real game): a block kind, solid or not, with its sound type.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    final SoundType soundType;
    final boolean solid;
    private final BlockState defaultState = new BlockState(this);

    public Block(SoundType soundType, boolean solid) { this.soundType = soundType; this.solid = solid; }

    public BlockState defaultBlockState() { return defaultState; }
    public SoundType getSoundType() { return soundType; }
    public boolean isSolid() { return solid; }
}
