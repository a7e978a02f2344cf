// Stand-in for Minecraft's Options (not the real game): the key mappings, the jump key (space) among them.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping keyJump = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    /**
     * Only the jump key is here, unlike the game's full list.
     */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyJump));
}
