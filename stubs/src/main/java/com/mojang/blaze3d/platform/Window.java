// Stand-in for Mojang's Window (not the real game): the GUI-scaled size of the screen.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * Fixed size. Minecraft derives it from the window and GUI scale.
     */
    public int m_85445_() { return 427; }
    public int m_85446_() { return 240; }
}
