// Stand-in for Minecraft's MultiBufferSource (not the real game): a buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        @Override public VertexConsumer m_6299_(RenderType type) { return new VertexConsumer(type); }
    }
}
