// Stand-in for Minecraft's ModelPart (not the real game): a named part that draws (prints) only while visible.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.OverlayTexture;

public class ModelPart {
    private final String name;
    /** Visible. */
    public boolean f_104207_ = true;

    public ModelPart(String name) { this.name = name; }

    /**
     * Prints a line; the game's part also draws its children and its own pose.
     */
    public void m_104301_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay) {
        if (!f_104207_) return;
        var p = poseStack.position();
        Minecraft.show("[draw] ", String.format("%s at (%.2f, %.2f, %.2f) light %d overlay %s %s",
                name, p.x, p.y, p.z, light, OverlayTexture.describe(overlay), buffer.renderType()));
    }
}
