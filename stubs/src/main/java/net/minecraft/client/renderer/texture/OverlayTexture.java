// Stand-in for Minecraft's OverlayTexture (not the real game): an overlay value, plain or with the red hurt tint.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 0;
    public static final int RED = 1 << 16;

    /** The overlay for a white flash of u (0..1) and the red tint when hurt. */
    public static int m_118090_(float u, boolean hurt) { return (int) (u * 15) | (hurt ? RED : 0); }

    public static String describe(int overlay) { return (overlay & RED) != 0 ? "red" : "none"; }
}
