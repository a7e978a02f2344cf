// Stand-in for Minecraft's EntityRenderDispatcher (not the real game): the renderer for an entity; players have one.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    private final PlayerRenderer playerRenderer = new PlayerRenderer();

    public PlayerRenderer m_114382_(Entity entity) { return entity instanceof Player ? playerRenderer : null; }
}
