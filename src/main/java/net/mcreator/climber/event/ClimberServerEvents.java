/*
 * Runs per-player climbing each tick. While a climb-enabled player holds with at least one hand,
 * applyClimbPhysics pulls them toward the hand anchors and stamina drains; otherwise gravity is
 * restored and stamina recovers. Per-hand grab flags, anchors, stamina and exhaustion live in the
 * ClimbCapability data, which the packet handlers also write. Changes clients must see go out as
 * AnchorSyncPacket, ClimbStatePacket or StaminaSyncPacket to the player and everyone tracking
 * them. handleClimbJump is the exit path: it sets a launch velocity and clears both grabs.
 */
package net.mcreator.climber.event;

import net.mcreator.climber.ClimberConfig;
import net.mcreator.climber.ClimberMod;
import net.mcreator.climber.capability.ClimbCapability;
import net.mcreator.climber.network.AnchorSyncPacket;
import net.mcreator.climber.network.ClimbStatePacket;
import net.mcreator.climber.network.StaminaSyncPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

public class ClimberServerEvents {

  /**
   * PlayerTickEvent fires in both START and END, so the phase check keeps physics and stamina from
   * running twice per tick.
   */
  @SubscribeEvent
  public void onPlayerTick(TickEvent.PlayerTickEvent event) {
    if (event.phase != TickEvent.Phase.END) return;
    Player player = event.player;
    if (player.m_9236_().m_5776_()) return;
    // Players who fail any of these checks get no climbing handling at all, not even the gravity
    // reset in the else branch.
    if (!player.m_6084_() || player.m_20159_() || player.m_5833_() || player.m_150110_().f_35935_) return;

    ClimbCapability.get(player).ifPresent(data -> {
      // Grab flags alone are not enough. With climbing disabled, a hand still flagged as grabbing
      // counts as released.
      boolean holding = data.isClimbEnabled()
          && (data.isRightHandGrabbing() || data.isLeftHandGrabbing());

      if (holding) {
        // Physics runs before stamina, so a hand force-released by exhaustion this tick still
        // pulled the player this tick and drops out from the next one.
        applyClimbPhysics(player, data.isRightHandGrabbing(), data.isLeftHandGrabbing(),
            data.getRightAnchor(), data.getLeftAnchor());

        if (ClimberConfig.INSTANCE.isStaminaEnabled()) {
          tickStaminaDrain(player, data);
        }

        if (player instanceof ServerPlayer sp) {
          // Full state sync every 20 ticks
          if (player.f_19797_ % 20 == 0) {
            // With stamina enabled, tickStaminaDrain already sends stamina each tick. This
            // periodic sync resends it along with anchors and grab state, and it is the only
            // stamina sync while stamina is disabled.
            syncStamina(sp, data);
            ClimberMod.PACKET_HANDLER.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                new AnchorSyncPacket(sp.m_20148_(), data.getRightAnchor(), data.getLeftAnchor()));
            ClimberMod.PACKET_HANDLER.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                new ClimbStatePacket(sp.m_20148_(), data.isClimbEnabled(),
                    data.isRightHandGrabbing(), data.isLeftHandGrabbing()));
          }
        }
      } else {
        // Release: re-enable gravity
        player.m_20242_(false);

        // Exhaustion flags are cleared only in tickStaminaRecovery, so an exhausted hand stays
        // blocked until no hand holds and that hand refills to the maximum.
        if (ClimberConfig.INSTANCE.isStaminaEnabled()) {
          tickStaminaRecovery(player, data);
        }
      }
    });
  }

  /**
   * A grabbing hand loses the drain rate. On the first tick its stamina reaches zero or below, it
   * is marked exhausted and force-released, and the exhausted check stops that release from
   * repeating. A free, non-exhausted hand regains the regen rate up to the maximum, while an
   * exhausted free hand gets nothing here. Example: with drain 2, a hand at 3 goes to 1 and then
   * to -1, releasing on the second tick.
   */
  private static void tickStaminaDrain(Player player, ClimbCapability.IClimbData data) {
    boolean changed = false;

    // Right hand
    if (data.isRightHandGrabbing()) {
      float s = data.getRightStamina() - ClimberConfig.INSTANCE.getStaminaDrainRate();
      data.setRightStamina(s);
      if (s <= 0 && !data.isRightExhausted()) {
        data.setRightExhausted(true);
        // Force-release right hand when exhausted
        forceReleaseHand(player, data, true);
      }
      changed = true;
    } else if (!data.isRightExhausted()) {
      float s = data.getRightStamina() + ClimberConfig.INSTANCE.getStaminaRegenRate();
      data.setRightStamina(s);
      // The clamp comes after the write. For example, with max 100 and regen 0.5, a value of 99.8
      // becomes 100.3 and is then set back to 100.
      if (s >= ClimberConfig.INSTANCE.getStaminaMax()) data.setRightStamina(ClimberConfig.INSTANCE.getStaminaMax());
      changed = true;
    }

    // Left hand (same logic)
    if (data.isLeftHandGrabbing()) {
      float s = data.getLeftStamina() - ClimberConfig.INSTANCE.getStaminaDrainRate();
      data.setLeftStamina(s);
      if (s <= 0 && !data.isLeftExhausted()) {
        data.setLeftExhausted(true);
        forceReleaseHand(player, data, false);
      }
      changed = true;
    } else if (!data.isLeftExhausted()) {
      float s = data.getLeftStamina() + ClimberConfig.INSTANCE.getStaminaRegenRate();
      data.setLeftStamina(s);
      if (s >= ClimberConfig.INSTANCE.getStaminaMax()) data.setLeftStamina(ClimberConfig.INSTANCE.getStaminaMax());
      changed = true;
    }

    // changed is true whenever either hand grabbed or regenerated, so a sync goes out on nearly
    // every holding tick, even when a value was already at the cap.
    if (changed && player instanceof ServerPlayer sp) {
      syncStamina(sp, data);
    }
  }

  /**
   * Each free hand regains the regen rate, capped with Math.min, whether or not it is exhausted.
   * Exhaustion clears only once stamina is back at the maximum. Example: with max 100 and regen 1,
   * a hand exhausted at -1 needs 101 free ticks.
   */
  private static void tickStaminaRecovery(Player player, ClimbCapability.IClimbData data) {
    boolean changed = false;
    if (!data.isRightHandGrabbing()) {
      float newR = Math.min(ClimberConfig.INSTANCE.getStaminaMax(),
          data.getRightStamina() + ClimberConfig.INSTANCE.getStaminaRegenRate());
      data.setRightStamina(newR);
      if (data.isRightExhausted() && newR >= ClimberConfig.INSTANCE.getStaminaMax()) {
        data.setRightExhausted(false);
      }
      changed = true;
    }
    if (!data.isLeftHandGrabbing()) {
      float newL = Math.min(ClimberConfig.INSTANCE.getStaminaMax(),
          data.getLeftStamina() + ClimberConfig.INSTANCE.getStaminaRegenRate());
      data.setLeftStamina(newL);
      if (data.isLeftExhausted() && newL >= ClimberConfig.INSTANCE.getStaminaMax()) {
        data.setLeftExhausted(false);
      }
      changed = true;
    }
    if (changed && player instanceof ServerPlayer sp) {
      syncStamina(sp, data);
    }
  }

  /**
   * Clears one hand's grab flag and anchor, then sends both hands' anchors and flags so clients
   * see the remaining hand correctly. Stamina is synced separately by the caller.
   */
  private static void forceReleaseHand(Player player, ClimbCapability.IClimbData data, boolean right) {
    if (right) {
      data.setRightHandGrabbing(false);
      data.setRightAnchor(null);
    } else {
      data.setLeftHandGrabbing(false);
      data.setLeftAnchor(null);
    }
    if (player instanceof ServerPlayer sp) {
      ClimberMod.PACKET_HANDLER.send(
          PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
          new AnchorSyncPacket(sp.m_20148_(), data.getRightAnchor(), data.getLeftAnchor()));
      ClimberMod.PACKET_HANDLER.send(
          PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
          new ClimbStatePacket(sp.m_20148_(), data.isClimbEnabled(),
              data.isRightHandGrabbing(), data.isLeftHandGrabbing()));
    }
  }

  private static void syncStamina(ServerPlayer player, ClimbCapability.IClimbData data) {
    ClimberMod.PACKET_HANDLER.send(
        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
        new StaminaSyncPacket(player.m_20148_(),
            data.getRightStamina(), data.getLeftStamina(),
            data.isRightExhausted(), data.isLeftExhausted()));
  }

  /* ===== Physics ===== */
  public static void applyClimbPhysics(Player player,
                                       boolean rightGrab, boolean leftGrab,
                                       Vec3 rightAnchor, Vec3 leftAnchor) {
    // Called only while at least one hand holds. This call is the counterpart of the release
    // branch's gravity reset, so the fixed -0.06 pull below takes gravity's place. f_19789_ is
    // zeroed every tick.
    player.m_20242_(true);
    player.f_19789_ = 0.0F;

    // pos is raised by half of m_20192_, so anchor distances are measured from that point rather
    // than from the position itself.
    Vec3 pos = player.m_20182_().m_82520_(0, player.m_20192_() * 0.5, 0);
    Vec3 vel = player.m_20184_();

    // With both hands on anchors the target is their midpoint; otherwise the single valid anchor
    // is used. A grab flag with a null anchor counts as no grab. With neither hand valid, target
    // stays null and velocity is stored unchanged.
    boolean bothGrabbing = rightGrab && leftGrab && rightAnchor != null && leftAnchor != null;
    Vec3 target = null;
    if (bothGrabbing) target = rightAnchor.m_82549_(leftAnchor).m_82490_(0.5);
    else if (rightGrab && rightAnchor != null) target = rightAnchor;
    else if (leftGrab && leftAnchor != null) target = leftAnchor;

    if (target != null) {
      Vec3 delta = target.m_82546_(pos);
      double dist = delta.m_82553_();
      // At or below 1e-3 the direction falls back to Vec3.f_82478_, so a near-zero delta is never
      // turned into a direction.
      Vec3 dir = dist > 1e-3 ? delta.m_82541_() : Vec3.f_82478_;

      // Each tick adds -0.06 vertically, then damps by 0.94 here and by 0.96 at the end, about
      // 0.90 in total.
      vel = vel.m_82520_(0, -0.06, 0);
      vel = vel.m_82490_(0.94);

      // Beyond the rest length, the pull grows by 0.08 per unit of stretch. Example: one hand at
      // dist 2.5 with rest 1.5 gives stretch 1.0 and adds 0.08 toward the anchor. Two hands rest
      // at 0.6, so they hold tighter.
      double restDist = bothGrabbing ? 0.6 : 1.5;
      if (dist > restDist) {
        double stretch = dist - restDist;
        vel = vel.m_82549_(dir.m_82490_(stretch * 0.08));
      }

      double maxDist = 4.0;
      // Past 4 units a second pull is added (dist 5 adds another 0.06). Any velocity component
      // pointing away from the target (negative radialVel) is cut to 2% of itself, acting as a
      // soft rope limit.
      if (dist > maxDist) {
        double excess = dist - maxDist;
        vel = vel.m_82549_(dir.m_82490_(excess * 0.06));
        double radialVel = vel.m_82526_(dir);
        if (radialVel < 0) vel = vel.m_82546_(dir.m_82490_(radialVel * 0.98));
      }

      vel = vel.m_82490_(0.96);
    }

    player.m_20256_(vel);
    if (!player.m_20096_()) player.m_183634_();
  }

  /* ===== Unified Jump ===== */
  /**
   * Handles a jump from a climb session.
   * @param bothHands if true and the player is two-handed climbing, a stronger upward impulse is applied.
   *                  If false, one-hand strength is used.
   */
  public static void handleClimbJump(Player player, boolean bothHands) {
    ClimbCapability.get(player).ifPresent(data -> {
      if (!data.isClimbEnabled()) return;
      // Without a grab there is no jump, so a stray request leaves velocity untouched.
      if (!data.isRightHandGrabbing() && !data.isLeftHandGrabbing()) return;

      Vec3 impulse;
      // Two-hand strength needs the flag and both hands actually anchored; anything else falls
      // back to one-hand strength.
      if (bothHands && data.isRightHandGrabbing() && data.isLeftHandGrabbing()
          && data.getRightAnchor() != null && data.getLeftAnchor() != null) {
        // Two-handed climbing -> both-hands strength
        Vec3 look = player.m_20154_();
        // Example: looking level along (0,0,1), the two-hand vector (0,0.55,1) has length about
        // 1.141, giving roughly (0,0.48,0.88) times strength. The one-hand +0.30 gives about
        // (0,0.29,0.96).
        float strength = ClimberConfig.INSTANCE.getStrengthJumpBothHands();
        // push up significantly + along look
        impulse = new Vec3(look.f_82479_, look.f_82480_ + 0.55, look.f_82481_).m_82541_().m_82490_(strength);
      } else {
        // Single-hand climbing -> one-hand strength
        Vec3 look = player.m_20154_();
        float strength = ClimberConfig.INSTANCE.getStrengthJumpOneHand();
        // push up moderately + along look
        impulse = new Vec3(look.f_82479_, look.f_82480_ + 0.30, look.f_82481_).m_82541_().m_82490_(strength);
      }

      player.m_20256_(impulse);
      player.m_20242_(false);

      // Grabs and anchors are cleared but nothing is sent; ClimbJumpPacket.handle broadcasts the
      // cleared state. Stamina and exhaustion stay as they are.
      data.setRightHandGrabbing(false);
      data.setLeftHandGrabbing(false);
      data.setRightAnchor(null);
      data.setLeftAnchor(null);
      player.f_19789_ = 0.0f;
    });
  }

  // Without two-hand context the jump uses one-hand strength
  public static void handleClimbJump(Player player) {
    handleClimbJump(player, false);
  }
}
