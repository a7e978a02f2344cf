// Stand-in for Minecraft's RenderType (not the real game): how a part is drawn, and with which texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType m_110446_(ResourceLocation texture) { return new RenderType("entity_solid", texture); }
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout", texture); }

    @Override public String toString() { return name + " " + texture; }
}
