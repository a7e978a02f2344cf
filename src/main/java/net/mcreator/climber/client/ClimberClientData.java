package net.mcreator.climber.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.climber.ClimberConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side state mirror.
 *
 * Split into two parts:
 *  1. Local-player fields — used by the first-person hand renderer & physics layer.
 *  2. Per-remote-player map — populated when the server sends us another player's state.
 *     The third-person renderer reads from this map via {@link #getState(Player)}.
 */
@OnlyIn(Dist.CLIENT)
public class ClimberClientData {

    // ── Local player ──────────────────────────────────────────────────────────
    public static boolean climbEnabled  = false;
    public static boolean rightGrabbing = false;
    public static boolean leftGrabbing  = false;

    @Nullable public static Vec3 rightAnchor    = null;
    @Nullable public static Vec3 leftAnchor     = null;
    /** Normalised direction from the local anchor toward the local player’s shoulder. Frozen on grab-start. */
    @Nullable public static Vec3 rightAnchorDir = null;
    @Nullable public static Vec3 leftAnchorDir  = null;

    /**
     * Client-side copy of stamina values from the server sync packet.
     */
    public static float rightStamina = ClimberConfig.INSTANCE.getStaminaMax();
    /**
     * Stamina starts at full, so no pain shows before the first sync packet arrives.
     */
    public static float leftStamina  = ClimberConfig.INSTANCE.getStaminaMax();
    public static boolean rightExhausted = false;
    public static boolean leftExhausted  = false;

    // ── Remote players ────────────────────────────────────────────────────────

    public static class RemoteClimbState {
        public boolean climbEnabled  = false;
        public boolean rightGrabbing = false;
        public boolean leftGrabbing  = false;
        @Nullable public Vec3 rightAnchor    = null;
        @Nullable public Vec3 leftAnchor     = null;
        @Nullable public Vec3 rightAnchorDir = null;
        @Nullable public Vec3 leftAnchorDir  = null;
        public float   rightStamina   = ClimberConfig.INSTANCE.getStaminaMax();
        public float   leftStamina    = ClimberConfig.INSTANCE.getStaminaMax();
        public boolean rightExhausted = false;
        public boolean leftExhausted  = false;
    }

    /** Keyed by player UUID — states of other players received from the server. */
    public static final Map<UUID, RemoteClimbState> REMOTE_STATES = new HashMap<>();

    // ── Unified lookup (used by the world renderer) ───────────────────────────

    /**
     * Returns the climb state for any player.
     * For the local player returns a shared proxy refreshed from the local fields.
     * For remote players returns the stored state (or {@code null} if none was received).
     */
    @Nullable
    public static RemoteClimbState getState(Player player) {
        // This is an identity check against the current local player instance.
        if (player == Minecraft.m_91087_().f_91074_) {
            // Refresh the shared snapshot for the local player.
            LOCAL_PROXY.climbEnabled  = climbEnabled;
            LOCAL_PROXY.rightGrabbing = rightGrabbing;
            LOCAL_PROXY.leftGrabbing  = leftGrabbing;
            LOCAL_PROXY.rightAnchor   = rightAnchor;
            LOCAL_PROXY.leftAnchor    = leftAnchor;
            LOCAL_PROXY.rightAnchorDir = rightAnchorDir;
            LOCAL_PROXY.leftAnchorDir  = leftAnchorDir;
            LOCAL_PROXY.rightStamina    = rightStamina;
            LOCAL_PROXY.leftStamina     = leftStamina;
            LOCAL_PROXY.rightExhausted  = rightExhausted;
            LOCAL_PROXY.leftExhausted   = leftExhausted;
            // The same object is returned on every call. Anything a caller writes into it is
            // overwritten by the next call, so it must not be held across calls.
            return LOCAL_PROXY;
        }
        return REMOTE_STATES.get(player.m_20148_());
    }

    private static final RemoteClimbState LOCAL_PROXY = new RemoteClimbState();

    // ── Packet application ────────────────────────────────────────────────────

    /** Applies climb state received from the server. */
    public static void applyStateFromServer(UUID playerId, boolean climbEnabled, boolean right, boolean left) {
        if (isLocal(playerId)) {
            ClimberClientData.climbEnabled  = climbEnabled;
            ClimberClientData.rightGrabbing = right;
            ClimberClientData.leftGrabbing  = left;
        } else {
            // A state is created on first sight, so the three packet kinds may arrive in any
            // order.
            RemoteClimbState s = REMOTE_STATES.computeIfAbsent(playerId, k -> new RemoteClimbState());
            s.climbEnabled  = climbEnabled;
            s.rightGrabbing = right;
            s.leftGrabbing  = left;
            // Turning climbing off drops anchors and frozen directions, so a later grab does not
            // reuse an old pose.
            if (!climbEnabled) {
                s.rightAnchor = s.leftAnchor = null;
                s.rightAnchorDir = s.leftAnchorDir = null;
            }
        }
    }

    /** Applies attachment positions received from the server. */
    public static void applyAnchors(UUID playerId, @Nullable Vec3 right, @Nullable Vec3 left) {
        if (isLocal(playerId)) {
            // When a hand's anchor is cleared, its frozen direction goes too, so the next grab
            // computes a fresh one.
            if (right == null) rightAnchorDir = null;
            if (left  == null) leftAnchorDir  = null;
            rightAnchor = right;
            leftAnchor  = left;
        } else {
            RemoteClimbState s = REMOTE_STATES.computeIfAbsent(playerId, k -> new RemoteClimbState());
            if (right == null) s.rightAnchorDir = null;
            if (left  == null) s.leftAnchorDir  = null;
            s.rightAnchor = right;
            s.leftAnchor  = left;
        }
    }

    /** Applies stamina state received from the server. */
    public static void applyStamina(UUID playerId, float rStam, float lStam, boolean rExh, boolean lExh) {
        if (isLocal(playerId)) {
            rightStamina  = rStam;
            leftStamina   = lStam;
            rightExhausted = rExh;
            leftExhausted  = lExh;
        } else {
            RemoteClimbState s = REMOTE_STATES.computeIfAbsent(playerId, k -> new RemoteClimbState());
            s.rightStamina   = rStam;
            s.leftStamina    = lStam;
            s.rightExhausted = rExh;
            s.leftExhausted  = lExh;
        }
    }

    /**
     * Smoothed pain factor (0-1) per hand for rendering, lerped each client tick.
     * Using stamina directly causes snapping; this gives a gradual wipe-in/wipe-out.
     */
    public static float smoothBlushRight = 0f;
    public static float smoothBlushLeft  = 0f;
    /**
     * Each tick closes 4% of the remaining gap. Example: going from 0 toward 1 reaches 0.04 after
     * one tick and about 0.56 after 20 ticks.
     */
    private static final float BLUSH_LERP = 0.04f;

    /**
     * Called every client tick from ClimberClientPhysics.
     * Lerps smoothBlushRight/Left toward the target derived from current stamina.
     */
    public static void tickBlush() {
        smoothBlushRight = lerp(smoothBlushRight, getRawBlush(false, rightStamina), BLUSH_LERP);
        smoothBlushLeft  = lerp(smoothBlushLeft,  getRawBlush(false, leftStamina),  BLUSH_LERP);
    }

    private static float lerp(float current, float target, float speed) {
        return current + (target - current) * speed;
    }

    /**
     * The value is 0 at or above half of max stamina and rises linearly to 1 at zero stamina.
     * Example: max 100 and stamina 25 give 1 - 25/50 = 0.5.
     */
    private static float getRawBlush(boolean ignored, float stamina) {
        if (!ClimberConfig.INSTANCE.isStaminaEnabled()) return 0f;
        float threshold = ClimberConfig.INSTANCE.getStaminaMax() * 0.5f;
        if (stamina >= threshold) return 0f;
        return 1f - (stamina / threshold);
    }

    // ── Pain factor calculation ───────────────────────────────────────────────

    /** Returns the (smoothed) pain factor [0-1] for the local player's hand. */
    public static float getBlushFactor(boolean rightHand) {
        if (!ClimberConfig.INSTANCE.isStaminaEnabled()) return 0f;

        return rightHand ? smoothBlushRight : smoothBlushLeft;
    }

    /** Returns the unsmoothed pain factor [0-1] for the given state's hand. */
    public static float getBlushFactor(@Nullable RemoteClimbState state, boolean rightHand) {
        // This uses the same formula as getRawBlush but without smoothing, so remote hands change
        // tint at once.
        if (!ClimberConfig.INSTANCE.isStaminaEnabled()) return 0f;
        if (state == null) return 0f;
        float stamina = rightHand ? state.rightStamina : state.leftStamina;
        float threshold = ClimberConfig.INSTANCE.getStaminaMax() * 0.5f;
        if (stamina >= threshold) return 0f;
        return 1f - (stamina / threshold);
    }

    /**
     * This is false while there is no local player, so every packet is then stored as a remote
     * state.
     */
    private static boolean isLocal(UUID id) {
        return Minecraft.m_91087_().f_91074_ != null
            && Minecraft.m_91087_().f_91074_.m_20148_().equals(id);
    }
}
