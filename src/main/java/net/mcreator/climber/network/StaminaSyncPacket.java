/*
 * A server-to-client snapshot of one player's stamina and exhaustion for both hands. It is keyed
 * by UUID so clients can update any tracked player. ClimberServerEvents sends it from the drain,
 * recovery and periodic sync paths.
 */
package net.mcreator.climber.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.climber.client.ClimberClientData;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class StaminaSyncPacket {
  private final UUID playerId;
  private final float rightStamina;
  private final float leftStamina;
  private final boolean rightExhausted;
  private final boolean leftExhausted;

  public StaminaSyncPacket(UUID playerId, float rightStamina, float leftStamina, boolean rightExhausted, boolean leftExhausted) {
    this.playerId = playerId;
    this.rightStamina = rightStamina;
    this.leftStamina = leftStamina;
    this.rightExhausted = rightExhausted;
    this.leftExhausted = leftExhausted;
  }

  public static void encode(StaminaSyncPacket msg, FriendlyByteBuf buf) {
    buf.m_130077_(msg.playerId);
    buf.writeFloat(msg.rightStamina);
    buf.writeFloat(msg.leftStamina);
    buf.writeBoolean(msg.rightExhausted);
    buf.writeBoolean(msg.leftExhausted);
  }

  public static StaminaSyncPacket decode(FriendlyByteBuf buf) {
    // Reads must mirror encode: UUID, right then left stamina, right then left exhausted.
    // Arguments are evaluated left to right, so swapping writes would silently cross the hands.
    return new StaminaSyncPacket(buf.m_130259_(), buf.readFloat(), buf.readFloat(), buf.readBoolean(), buf.readBoolean());
  }

  public static void handle(StaminaSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
    // Applied on the client main thread through enqueueWork and DistExecutor, so ClimberClientData
    // is used only on the client dist.
    ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
        ClimberClientData.applyStamina(msg.playerId,
            msg.rightStamina, msg.leftStamina,
            msg.rightExhausted, msg.leftExhausted)));
    ctx.get().setPacketHandled(true);
  }
}
