// Stand-in for Minecraft's Level (not the real game): blocks by position (shared by the server and client levels) and players.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private final Map<BlockPos, BlockState> blocks;
    private final boolean clientSide;
    private final List<Player> players = new ArrayList<>();

    public Level(Map<BlockPos, BlockState> blocks, boolean clientSide) { this.blocks = blocks; this.clientSide = clientSide; }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        // Unset positions read as stone below y 0 and air elsewhere, not from generated chunks as
        // in Minecraft.
        return state != null ? state : (pos.getY() < 0 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }
    public boolean isClientSide() { return clientSide; }
    public List<Player> players() { return players; }

    public Player getPlayerByUUID(UUID id) {
        return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    public BlockState m_8055_(BlockPos pos) { return getBlockState(pos); }
    public boolean m_5776_() { return isClientSide(); }
    public List<Player> m_6907_() { return players(); }
    public Player m_46003_(UUID id) { return getPlayerByUUID(id); }
}
