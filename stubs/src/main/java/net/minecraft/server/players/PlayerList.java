// Stand-in for Minecraft's PlayerList (not the real game): the players on the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() { return players; }
    public List<ServerPlayer> m_11314_() { return getPlayers(); }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        // Exact match here; Minecraft's lookup ignores case.
        return players.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }
}
