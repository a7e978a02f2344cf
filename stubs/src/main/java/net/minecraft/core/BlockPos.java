// Stand-in for Minecraft's BlockPos (not the real game): integer block coordinates and their neighbours.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    public static BlockPos m_274446_(Vec3 v) { return containing(v.x, v.y, v.z); }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos m_7494_() { return offset(0, 1, 0); }
    public BlockPos m_7495_() { return offset(0, -1, 0); }
    public BlockPos m_122012_() { return offset(0, 0, -1); }
    public BlockPos m_122019_() { return offset(0, 0, 1); }
    public BlockPos m_122029_() { return offset(1, 0, 0); }
    public BlockPos m_122024_() { return offset(-1, 0, 0); }
}
