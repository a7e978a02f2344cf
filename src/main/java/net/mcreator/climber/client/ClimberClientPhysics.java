/*
 * Runs at the end of each player tick, only for the local player. It first advances the smoothed
 * pain values in ClimberClientData, then, if climb mode is on and at least one hand is grabbing,
 * runs the shared climb physics with the local grab flags and anchors; otherwise it passes false
 * to m_20242_ on every tick.
 */
package net.mcreator.climber.client;

import net.mcreator.climber.event.ClimberServerEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public class ClimberClientPhysics {

    @SubscribeEvent
    public void onClientTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases, so this filter makes the work run
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        Minecraft mc = Minecraft.m_91087_();
        // The event fires for every player ticked on the client, but only the local player's
        // fields are read here.
        if (player != mc.f_91074_) return;

        // Advance the client-side pain lerps every tick.
        ClimberClientData.tickBlush();

        if (ClimberClientData.climbEnabled && (ClimberClientData.rightGrabbing || ClimberClientData.leftGrabbing)) {
            ClimberServerEvents.applyClimbPhysics(player,
                    ClimberClientData.rightGrabbing,
                    ClimberClientData.leftGrabbing,
                    ClimberClientData.rightAnchor,
                    ClimberClientData.leftAnchor);
        } else {
            player.m_20242_(false);
        }
    }
}
