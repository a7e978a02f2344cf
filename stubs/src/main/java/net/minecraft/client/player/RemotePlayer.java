// Stand-in for Minecraft's RemotePlayer (not the real game): another player, on this client.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(Level level, UUID uuid, String name) { super(level, uuid, name); }
}
