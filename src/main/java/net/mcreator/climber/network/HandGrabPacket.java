/*
 * Server handling of a client's grab or release for one hand, with a proposed anchor point. A
 * request is dropped when climbing is off, and a grab is also dropped when that hand is exhausted.
 * A grab is accepted only if the point lies within the reach limit of m_146892_ and its block or a
 * face neighbour is grabbable per ClimberConfig. An accepted anchor is stored, while a release or
 * failed check leaves the hand not grabbing with a null anchor, and full anchor and grab state
 * then goes to the sender and its trackers.
 */
package net.mcreator.climber.network;

import java.util.function.Supplier;

import net.mcreator.climber.ClimberConfig;
import net.mcreator.climber.ClimberMod;
import net.mcreator.climber.capability.ClimbCapability;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

public class HandGrabPacket {
  /**
   * Any hand byte other than HAND_RIGHT is handled as the left hand.
   */
  public static final byte HAND_RIGHT = 0;
  public static final byte HAND_LEFT = 1;

  /**
   * 5.0 squared is compared against a squared distance, so no square root is needed; a point
   * exactly 5 units away still passes.
   */
  private static final double MAX_REACH_SQ = 5.0 * 5.0;

  private final byte hand;
  private final boolean grabbing;
  private final double anchorX, anchorY, anchorZ;

  public HandGrabPacket(byte hand, boolean grabbing, double ax, double ay, double az) {
    this.hand = hand;
    this.grabbing = grabbing;
    this.anchorX = ax;
    this.anchorY = ay;
    this.anchorZ = az;
  }

  /**
   * Release form: the zero anchor is sent but never read, since anchors are checked only when
   * grabbing is true.
   */
  public HandGrabPacket(byte hand, boolean grabbing) {
    this(hand, grabbing, 0, 0, 0);
  }

  public static void encode(HandGrabPacket msg, FriendlyByteBuf buf) {
    buf.writeByte(msg.hand);
    buf.writeBoolean(msg.grabbing);
    buf.writeDouble(msg.anchorX);
    buf.writeDouble(msg.anchorY);
    buf.writeDouble(msg.anchorZ);
  }

  public static HandGrabPacket decode(FriendlyByteBuf buf) {
    return new HandGrabPacket(buf.readByte(), buf.readBoolean(),
        buf.readDouble(), buf.readDouble(), buf.readDouble());
  }

  public static void handle(HandGrabPacket msg, Supplier<NetworkEvent.Context> ctx) {
    ctx.get().enqueueWork(() -> {
      ServerPlayer player = ctx.get().getSender();
      if (player == null) return;

      ClimbCapability.get(player).ifPresent(data -> {
        if (!data.isClimbEnabled()) return;

        // If the player's hand is exhausted -> reject the grab
        if (msg.grabbing) {
          // A grab by an exhausted hand returns before any state change or packet.
          boolean exhausted = (msg.hand == HAND_RIGHT) ? data.isRightExhausted() : data.isLeftExhausted();
          if (exhausted) return;
        }

        Vec3 anchor = null;
        if (msg.grabbing) {
          Vec3 candidate = new Vec3(msg.anchorX, msg.anchorY, msg.anchorZ);
          if (candidate.m_82557_(player.m_146892_()) <= MAX_REACH_SQ) {
            Level level = player.m_9236_();
            // The candidate's block and its six face neighbours are tried, so a point that lands
            // in an air block beside a face still finds the block behind it.
            BlockPos bp = BlockPos.m_274446_(candidate);
            if (isGrabbableAt(level, bp)
                || isGrabbableAt(level, bp.m_7494_()) || isGrabbableAt(level, bp.m_7495_())
                || isGrabbableAt(level, bp.m_122012_()) || isGrabbableAt(level, bp.m_122019_())
                || isGrabbableAt(level, bp.m_122029_()) || isGrabbableAt(level, bp.m_122024_())) {
              anchor = candidate;
            }
          }
        }

        // Both a release and a failed reach or block check end here with the hand not grabbing and
        // a null anchor.
        boolean valid = anchor != null;
        if (msg.hand == HAND_RIGHT) {
          data.setRightHandGrabbing(valid);
          data.setRightAnchor(anchor);
        } else {
          data.setLeftHandGrabbing(valid);
          data.setLeftAnchor(anchor);
        }

        // Both hands' anchors and flags are sent, not just the changed hand, so each packet
        // carries the full state.
        ClimberMod.PACKET_HANDLER.send(
            PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
            new AnchorSyncPacket(player.m_20148_(), data.getRightAnchor(), data.getLeftAnchor()));
        ClimberMod.PACKET_HANDLER.send(
            PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
            new ClimbStatePacket(player.m_20148_(), data.isClimbEnabled(),
                data.isRightHandGrabbing(), data.isLeftHandGrabbing()));
      });
    });
    ctx.get().setPacketHandled(true);
  }

  /**
   * Rejects on the two state checks first, then looks up the block's registry id and asks
   * ClimberConfig about its namespace:path string. A block with no registry key is never
   * grabbable.
   */
  private static boolean isGrabbableAt(Level level, BlockPos pos) {
    BlockState state = level.m_8055_(pos);
    if (state.m_60795_() || !state.m_60804_(level, pos)) return false;
    ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
    if (id == null) return false;
    return ClimberConfig.INSTANCE.isGrabbable(id.toString());
  }
}
