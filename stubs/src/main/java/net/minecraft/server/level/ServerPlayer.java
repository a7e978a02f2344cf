// Stand-in for Minecraft's ServerPlayer (not the real game): a player's copy on the integrated server. The host (the local
// player) runs commands as an operator; a player who joins does not.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, UUID uuid, String name) {
        super(server.overworld(), uuid, name);
        this.server = server;
    }

    private boolean isHost() { return Minecraft.getInstance().player != null && Minecraft.getInstance().player.getUUID().equals(getUUID()); }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this, isHost() ? 4 : 0); }

    /** A chat message to this player, shown on its client. */
    public void sendSystemMessage(Component message) {
        // Prints the message instead of sending it to the player's client.
        Minecraft.show(isHost() ? "[chat] " : "[chat to " + getName() + "] ", message.getString());
    }

    public void m_213846_(Component message) { sendSystemMessage(message); }
}
