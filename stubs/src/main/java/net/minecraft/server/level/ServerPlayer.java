// Stand-in for Minecraft's ServerPlayer (not the real game): a player's copy on the integrated server.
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

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this); }

    /** A chat message to this player, shown on its client. */
    public void sendSystemMessage(Component message) {
        boolean local = Minecraft.getInstance().player != null && Minecraft.getInstance().player.getUUID().equals(getUUID());
        Minecraft.show(local ? "[chat] " : "[chat to " + getName() + "] ", message.getString());
    }

    public void m_213846_(Component message) { sendSystemMessage(message); }
}
