/*
 * A server-to-client message carrying one player's climb switch and per-hand grab flags. It is
 * keyed by UUID, so it can update any tracked player, not only the receiver.
 */
package net.mcreator.climber.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.climber.client.ClimberClientData;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ClimbStatePacket {
  private final UUID playerId;
  private final boolean climbEnabled;
  private final boolean rightGrabbing;
  private final boolean leftGrabbing;

  public ClimbStatePacket(UUID playerId, boolean climbEnabled, boolean rightGrabbing, boolean leftGrabbing) {
    this.playerId = playerId;
    this.climbEnabled = climbEnabled;
    this.rightGrabbing = rightGrabbing;
    this.leftGrabbing = leftGrabbing;
  }

  public static void encode(ClimbStatePacket msg, FriendlyByteBuf buf) {
    buf.m_130077_(msg.playerId);
    buf.writeBoolean(msg.climbEnabled);
    buf.writeBoolean(msg.rightGrabbing);
    buf.writeBoolean(msg.leftGrabbing);
  }

  public static ClimbStatePacket decode(FriendlyByteBuf buf) {
    // Java evaluates arguments left to right, so the reads follow encode's order: UUID,
    // climbEnabled, right, left. Reordering either side would swap flags.
    return new ClimbStatePacket(buf.m_130259_(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean());
  }

  public static void handle(ClimbStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
    // DistExecutor restricts the ClimberClientData calls to the client dist, and enqueueWork runs
    // them on the main thread.
    ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
      ClimberClientData.applyStateFromServer(msg.playerId, msg.climbEnabled, msg.rightGrabbing, msg.leftGrabbing);
      // Anchors are dropped client-side when climbing is off; while it is on, anchors arrive only
      // through AnchorSyncPacket.
      if (!msg.climbEnabled) {
        ClimberClientData.applyAnchors(msg.playerId, null, null);
      }
    }));
    ctx.get().setPacketHandled(true);
  }
}
