// Stand-in for Mojang's VertexConsumer (not the real game): the buffer a part is drawn into, named by its render type.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.RenderType;

/**
 * Holds no vertices, unlike Minecraft's interface.
 */
public record VertexConsumer(RenderType renderType) {}
