// Stand-in for Minecraft's CommandSourceStack (not the real game): who runs a command (a player, or the server itself)
// with its permission level, and where its answers go.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public Entity getEntity() { return entity; }
    public MinecraftServer getServer() { return server; }
    public boolean hasPermission(int level) { return permissionLevel >= level; }

    /**
     * broadcastToOps is ignored here; in Minecraft a true value also sends the message to online
     * operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        if (entity instanceof ServerPlayer player) player.sendSystemMessage(message.get());
        else Minecraft.show("[server] ", message.get().getString());
    }

    /**
     * Minecraft shows failures in red; here the text goes out plain.
     */
    public void sendFailure(Component message) { sendSuccess(() -> message, false); }

    public Entity m_81373_() { return getEntity(); }
    public MinecraftServer m_81377_() { return getServer(); }
    public boolean m_6761_(int level) { return hasPermission(level); }
    public void m_81352_(Component message) { sendFailure(message); }
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { sendSuccess(message, broadcastToOps); }
}
