/*
 * Carries one player's UUID and two optional positions, right and left, as one packet. encode
 * writes the UUID, then each position as a presence flag followed by three doubles, and decode
 * reads them back in the same order. handle defers the update to the game thread and hands both
 * positions to ClimberClientData only on the client. With both positions present the body is 16 +
 * 2 × (1 + 24) = 66 bytes; with both null it is 18.
 */
package net.mcreator.climber.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.climber.client.ClimberClientData;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

public class AnchorSyncPacket {
  private final UUID playerId;
  @Nullable private final Vec3 right;
  @Nullable private final Vec3 left;

  public AnchorSyncPacket(UUID playerId, @Nullable Vec3 right, @Nullable Vec3 left) {
    this.playerId = playerId;
    this.right = right;
    this.left = left;
  }

  public static void encode(AnchorSyncPacket msg, FriendlyByteBuf buf) {
    buf.m_130077_(msg.playerId);
    writeVec(buf, msg.right);
    writeVec(buf, msg.left);
  }

  public static AnchorSyncPacket decode(FriendlyByteBuf buf) {
    // Java evaluates arguments left to right, so the first readVec yields right and the second
    // yields left, matching the write order in encode.
    return new AnchorSyncPacket(buf.m_130259_(), readVec(buf), readVec(buf));
  }

  public static void handle(AnchorSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
    // enqueueWork runs the update on the main thread instead of the network thread. The
    // DistExecutor guard makes the packet do nothing if handled outside the client.
    ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
        ClimberClientData.applyAnchors(msg.playerId, msg.right, msg.left)));
    ctx.get().setPacketHandled(true);
  }

  /**
   * The flag goes first, so a null vector costs one byte and readVec knows whether to read three
   * doubles.
   */
  private static void writeVec(FriendlyByteBuf buf, @Nullable Vec3 v) {
    buf.writeBoolean(v != null);
    if (v == null) return;
    buf.writeDouble(v.f_82479_);
    buf.writeDouble(v.f_82480_);
    buf.writeDouble(v.f_82481_);
  }

  @Nullable
  private static Vec3 readVec(FriendlyByteBuf buf) {
    if (!buf.readBoolean()) return null;
    return new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
  }
}
