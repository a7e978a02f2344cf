/*
 * A client-to-server request to jump off a climb, carrying only whether the two-hand jump is
 * wanted. On the server thread, the handler runs ClimberServerEvents.handleClimbJump for the
 * sender. It then broadcasts null anchors and both grab flags false to the sender and everyone
 * tracking them.
 */
package net.mcreator.climber.network;

import java.util.function.Supplier;

import net.mcreator.climber.ClimberMod;
import net.mcreator.climber.capability.ClimbCapability;
import net.mcreator.climber.event.ClimberServerEvents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class ClimbJumpPacket {
    private final boolean bothHands;

    public ClimbJumpPacket(boolean bothHands) {
        this.bothHands = bothHands;
    }

    public static void encode(ClimbJumpPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.bothHands);
    }

    public static ClimbJumpPacket decode(FriendlyByteBuf buf) {
        return new ClimbJumpPacket(buf.readBoolean());
    }

    public static void handle(ClimbJumpPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the body to the main thread because it changes entity and capability
        // state. setPacketHandled is still called right away.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ClimberServerEvents.handleClimbJump(player, msg.bothHands);
            // The cleared state is sent even when handleClimbJump returned early because climbing
            // was off or no hand held, so clients are reset either way.
            ClimbCapability.get(player).ifPresent(data -> {
                ClimberMod.PACKET_HANDLER.send(
                        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                        new AnchorSyncPacket(player.m_20148_(), null, null));
                ClimberMod.PACKET_HANDLER.send(
                        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                        new ClimbStatePacket(player.m_20148_(), data.isClimbEnabled(), false, false));
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
