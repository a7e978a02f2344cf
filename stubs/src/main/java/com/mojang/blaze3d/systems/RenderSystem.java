// Stand-in for Mojang's RenderSystem (not the real game): this renderer stand-in has no GPU, so render state is only kept.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

public class RenderSystem {
    public static boolean depthTest = true, depthMask = true, blend;
    public static Object shader;

    public static void disableDepthTest() { depthTest = false; }
    public static void enableDepthTest() { depthTest = true; }
    public static void depthMask(boolean mask) { depthMask = mask; }
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void setShader(Supplier<?> shader) { RenderSystem.shader = shader.get(); }
    /**
     * The blend factors are ignored here, unlike Minecraft's RenderSystem, which sets the GL blend
     * function.
     */
    public static void blendFuncSeparate(GlStateManager.SourceFactor srcColor, GlStateManager.DestFactor dstColor,
                                         GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {}
    public static void defaultBlendFunc() {}
    public static void setShaderColor(float r, float g, float b, float a) {}
}
