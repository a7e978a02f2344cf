// Stand-in for Minecraft's GuiGraphics (not the real game): blit loads the texture from the game's resources and prints it.
package net.minecraft.client.gui;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null || ImageIO.read(in) == null) throw new IllegalStateException("Missing texture " + texture);
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable texture " + texture, e);
        }
        Minecraft.show("[gui] ", texture + " at (" + x + ", " + y + ") " + width + "x" + height);
    }
}
