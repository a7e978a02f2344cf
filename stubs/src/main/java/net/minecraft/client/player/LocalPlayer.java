// Stand-in for Minecraft's LocalPlayer (not the real game): the player at this client, with its connection.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection = new ClientPacketListener();

    public LocalPlayer(Level level, UUID uuid, String name) { super(level, uuid, name); }

    /**
     * Prints the text instead of drawing it in chat or above the hotbar.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        Minecraft.show(actionBar ? "[action bar] " : "[chat] ", message.getString());
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        Minecraft.show("[sound] ", String.format("%s volume %.2f pitch %.2f at %s", sound.getLocation(), volume, pitch, position()));
    }
}
