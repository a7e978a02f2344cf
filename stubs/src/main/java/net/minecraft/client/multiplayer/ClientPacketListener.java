// Stand-in for Minecraft's ClientPacketListener (not the real game): sends the player's commands to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;

public class ClientPacketListener {
    /**
     * Runs the command on the server directly, not by packet as the game does.
     */
    public void sendCommand(String command) {
        Minecraft mc = Minecraft.getInstance();
        mc.getSingleplayerServer().runCommand(
                mc.getSingleplayerServer().getPlayerList().getPlayer(mc.player.getUUID()).createCommandSourceStack(), command);
    }
}
