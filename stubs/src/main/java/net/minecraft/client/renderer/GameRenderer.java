// Stand-in for Minecraft's GameRenderer (not the real game): holds the camera; shaders are names only.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera camera = new Camera();

    public Camera getMainCamera() { return camera; }
    public Camera m_109153_() { return getMainCamera(); }

    /** The position-texture shader. */
    public static Object m_172817_() { return "position_tex"; }
}
