// Stand-in for Minecraft's AbstractClientPlayer (not the real game): a player as the client sees it.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(Level level, UUID uuid, String name) { super(level, uuid, name); }

    public ResourceLocation getSkinTextureLocation() { return new ResourceLocation("textures/entity/player/steve.png"); }

    public ResourceLocation m_108560_() { return getSkinTextureLocation(); }
}
