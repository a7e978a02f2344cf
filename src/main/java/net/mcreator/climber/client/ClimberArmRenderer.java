package net.mcreator.climber.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.IdentityHashMap;
import java.util.Map;

import net.mcreator.climber.ClimberConfig;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Client-only renderer that draws climbing hands three ways: pinned in the world for every
 * climbing player, hidden on the third-person model, and as a bare viewmodel arm in first person.
 */
@OnlyIn(Dist.CLIENT)
public class ClimberArmRenderer {

    @SubscribeEvent
    public void onRenderWorld(RenderLevelStageEvent event) {
        // Hands are drawn once per frame, in the stage after entities; every other stage returns
        // early so they are not drawn several times.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;

        Minecraft mc = Minecraft.m_91087_();
        // Without a level there are no players to draw, and the stale-entry sweep below would have
        // nothing to check against.
        if (mc.f_91073_ == null) return;

        Camera camera = mc.f_91063_.m_109153_();
        Vec3 camPos = camera.m_90583_();
        PoseStack ps = event.getPoseStack();
        MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();

        // Remove stale entries for players no longer in the level.
        ClimberClientData.REMOTE_STATES.keySet().removeIf(id -> mc.f_91073_.m_46003_(id) == null);

        // This includes the local player, because getState returns the local snapshot for it, so
        // its own pinned hands show too.
        for (Player p : mc.f_91073_.m_6907_()) {
            if (!(p instanceof AbstractClientPlayer player)) continue;

            ClimberClientData.RemoteClimbState state = ClimberClientData.getState(player);
            if (state == null || !state.climbEnabled) continue;

            // Shoulder approximated at half the eye height above the feet.
            Vec3 shoulder = player.m_20182_().m_82520_(0, player.m_20192_() * 0.5, 0);

            // State and anchors come from separate packets, so a grab flag can be set while the
            // anchor is still null; nothing is drawn until both are present.
            if (state.rightGrabbing && state.rightAnchor != null) {
                // Compute and freeze the hand direction once when the grab starts.
                // Never update it afterwards.
                if (state.rightAnchorDir == null) {
                    Vec3 toShoulder = shoulder.m_82546_(state.rightAnchor);
                    double len = toShoulder.m_82553_();
                    // The 0.001 guard avoids dividing by a near-zero length when the anchor sits
                    // on the shoulder; straight up is used then. Example: shoulder 2 blocks above
                    // the anchor gives (0,2,0), length 2, direction (0,1,0).
                    state.rightAnchorDir = len > 0.001 ? toShoulder.m_82490_(1.0 / len) : new Vec3(0, 1, 0);
                }
                renderPinnedHand(ps, buf, mc, camPos, player, state.rightAnchor, state.rightAnchorDir, HumanoidArm.RIGHT, state);
            }
            if (state.leftGrabbing && state.leftAnchor != null) {
                if (state.leftAnchorDir == null) {
                    Vec3 toShoulder = shoulder.m_82546_(state.leftAnchor);
                    double len = toShoulder.m_82553_();
                    state.leftAnchorDir = len > 0.001 ? toShoulder.m_82490_(1.0 / len) : new Vec3(0, 1, 0);
                }
                renderPinnedHand(ps, buf, mc, camPos, player, state.leftAnchor, state.leftAnchorDir, HumanoidArm.LEFT, state);
            }
        }
    }

    /**
     * Renders a player's hand pinned at a fixed world-space anchor.
     *
     * frozenDir points from anchor toward the player (i.e. “outward / down-ish”).
     * We negate it so the arm hangs downward, away from the wall.
     */
    private void renderPinnedHand(PoseStack ps, MultiBufferSource buf,
                                  Minecraft mc, Vec3 camPos,
                                  AbstractClientPlayer player,
                                  Vec3 anchor, Vec3 frozenDir, HumanoidArm arm,
                                  ClimberClientData.RemoteClimbState state) {
        // Every transform below is undone by the matching pop at the end, so the event's stack is
        // handed back unchanged.
        ps.m_85836_();

        // ── Position: step 0.75 blocks outward from the wall, in camera-relative space.
        Vec3 shoulderRenderPos = anchor.m_82549_(frozenDir.m_82490_(0.75));
        // The camera position is subtracted because this stack is camera-relative; absolute
        // coordinates would place the hand far from the view.
        ps.m_85837_(shoulderRenderPos.f_82479_ - camPos.f_82479_,
                shoulderRenderPos.f_82480_ - camPos.f_82480_,
                shoulderRenderPos.f_82481_ - camPos.f_82481_);

        // ── Rotation: negate frozenDir so +Y in render space points away from the wall.
        Vec3 down = frozenDir.m_82490_(-1);
        // Yaw comes from the horizontal parts of down and pitch from its vertical part. Example:
        // down (0,0,1) gives yaw 0 and pitch 0, so the X rotation below is 90 degrees.
        float yaw   = (float) Math.toDegrees(Math.atan2(down.f_82479_, down.f_82481_));
        // The value is clamped to [-1,1] because rounding can push a unit component just past 1,
        // and asin would then return NaN.
        float pitch = (float) Math.toDegrees(Math.asin(Math.max(-1.0, Math.min(1.0, -down.f_82480_))));
        ps.m_252781_(Axis.f_252436_.m_252977_(yaw));
        ps.m_252781_(Axis.f_252529_.m_252977_(pitch + 90.0f));

        // Seed the model from the correct renderer so it has proper arm types/skins.
        PlayerRenderer renderer = (PlayerRenderer) mc.m_91290_().m_114382_(player);
        // This model is shared by every player drawn with this renderer, so all visibility changed
        // below must be put back before returning.
        PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();

        // Reset all offsets to zero so no local player animation bleeds in.
        model.m_6973_(player, 0, 0, 0, 0, 0);
        // Visibility of every part is saved here because hideAllExcept and the sleeve toggle
        // overwrite it; the restore block below writes it back.
        boolean headVisible       = model.f_102808_.f_104207_;
        boolean hatVisible        = model.f_102809_.f_104207_;
        boolean bodyVisible       = model.f_102810_.f_104207_;
        boolean rightLegVisible   = model.f_102813_.f_104207_;
        boolean leftLegVisible    = model.f_102814_.f_104207_;
        boolean rightArmVisible   = model.f_102811_.f_104207_;
        boolean leftArmVisible    = model.f_102812_.f_104207_;
        boolean rightSleeveVisible = model.f_103375_.f_104207_;
        boolean leftSleeveVisible  = model.f_103374_.f_104207_;

        boolean isRight = arm == HumanoidArm.RIGHT;

        // Pain: tint red when stamina is low, and dim the light when it is very low.
        float blush = ClimberClientData.getBlushFactor(state, isRight);
        // Any blush above 0.01 switches to the red overlay; below that the arm stays untinted.
        int overlay = blush > 0.01f
                ? OverlayTexture.m_118090_(0f, true)
                : OverlayTexture.f_118083_;
        // Full brightness, packed as 240 in the low and in the high 16 bits. Above blush 0.5 both
        // halves scale down. Example: blush 1.0 gives dim 0.7, and each half becomes 168.
        int light   = 0xF000F0;
        if (blush > 0.5f) {
            float dim = 1.0f - blush * 0.3f;
            light = (int)((light & 0xFFFF) * dim) | (int)((light >>> 16) * dim) << 16;
        }

        // Solid render type for the arm, cutout for the sleeve.
        VertexConsumer vcSolid  = buf.m_6299_(RenderType.m_110446_(player.m_108560_()));
        // Both buffers use the same skin texture. Only the render type differs.
        VertexConsumer vcCutout = buf.m_6299_(RenderType.m_110458_(player.m_108560_()));

        if (isRight) {
            hideAllExcept(model, true);
            model.f_102811_.m_104301_(ps, vcSolid, light, overlay);
            // The sleeve is forced visible just for this draw, and the saved value is restored
            // below.
            model.f_103375_.f_104207_ = true;
            model.f_103375_.m_104301_(ps, vcCutout, light, overlay);
        } else {
            hideAllExcept(model, false);
            model.f_102812_.m_104301_(ps, vcSolid, light, overlay);
            model.f_103374_.f_104207_ = true;
            model.f_103374_.m_104301_(ps, vcCutout, light, overlay);
        }

        // Restore all visibility the model may have changed.
        model.f_102808_.f_104207_ = headVisible;
        model.f_102809_.f_104207_ = hatVisible;
        model.f_102810_.f_104207_ = bodyVisible;
        model.f_102813_.f_104207_ = rightLegVisible;
        model.f_102814_.f_104207_ = leftLegVisible;
        model.f_102811_.f_104207_ = rightArmVisible;
        model.f_102812_.f_104207_ = leftArmVisible;
        model.f_103375_.f_104207_ = rightSleeveVisible;
        model.f_103374_.f_104207_ = leftSleeveVisible;

        ps.m_85849_();
    }

    // ── Third-person mirror ───────────────────────────────────────────────────

    /**
     * Temporarily stores any item held in the climbing arm so it can be cleared
     * for the duration of this player's RenderPlayerEvent, then restored in Post.
     */
    private final Map<Player, ItemStack> suppressedMainItems = new IdentityHashMap<>();
    /**
     * These maps compare player objects by identity. Pre puts an entry and Post removes it, so an
     * entry only lasts across one player's render.
     */
    private final Map<Player, ItemStack> suppressedOffItems  = new IdentityHashMap<>();

    @SubscribeEvent
    public void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        PlayerModel<?> model = event.getRenderer().m_7200_();

        ClimberClientData.RemoteClimbState state = ClimberClientData.getState(player);
        if (state == null || !state.climbEnabled) return;

        // Only the grabbing side is hidden, because the hand pinned in the world stands in for it.
        if (state.rightGrabbing) {
            model.f_102811_.f_104207_   = false;
            model.f_103375_.f_104207_ = false;

            // Hide held item in the climbing arm so it doesn't float where the hidden arm would be.
            boolean rightIsMain = player.m_5737_() == HumanoidArm.RIGHT;
            if (rightIsMain) {
                suppressedMainItems.put(player, player.m_21205_().m_41777_());
                // A copy was saved above so that Post can put the item back into the selected slot
                // after this player is drawn.
                player.m_150109_().f_35974_.set(player.m_150109_().f_35977_, ItemStack.f_41583_);
            } else {
                suppressedOffItems.put(player, player.m_21206_().m_41777_());
                // Slot 0 of the offhand list is emptied. Its copy was saved just above.
                player.m_150109_().f_35976_.set(0, ItemStack.f_41583_);
            }
        }
        if (state.leftGrabbing) {
            model.f_102812_.f_104207_    = false;
            model.f_103374_.f_104207_  = false;

            boolean leftIsMain = player.m_5737_() == HumanoidArm.LEFT;
            if (leftIsMain) {
                suppressedMainItems.put(player, player.m_21205_().m_41777_());
                player.m_150109_().f_35974_.set(player.m_150109_().f_35977_, ItemStack.f_41583_);
            } else {
                suppressedOffItems.put(player, player.m_21206_().m_41777_());
                player.m_150109_().f_35976_.set(0, ItemStack.f_41583_);
            }
        }
    }

    @SubscribeEvent
    public void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        Player player = event.getEntity();
        PlayerModel<?> model = event.getRenderer().m_7200_();
        // Post always shows all four arm parts, whatever Pre hid, so the next player drawn with
        // this shared model is not left armless.
        model.f_102811_.f_104207_ = true;
        model.f_102812_.f_104207_ = true;
        model.f_103375_.f_104207_ = true;
        model.f_103374_.f_104207_ = true;

        // Restore any items that were suppressed during Pre.
        if (suppressedMainItems.containsKey(player)) {
            player.m_150109_().f_35974_.set(player.m_150109_().f_35977_, suppressedMainItems.remove(player));
        }
        if (suppressedOffItems.containsKey(player)) {
            player.m_150109_().f_35976_.set(0, suppressedOffItems.remove(player));
        }
    }

    // ── First-person hand ─────────────────────────────────────────────────────

    /**
     * While climbing mode is on, draws the bare arm in first person for a hand
     * that is not grabbing, and cancels the vanilla hand and held-item rendering.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onRenderHand(RenderHandEvent event) {
        // Only the local flag matters here. With climbing off, vanilla hand rendering runs
        // unchanged.
        if (!ClimberClientData.climbEnabled) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // The hand is on the right exactly when "is main hand" and "main arm is right" agree.
        // Example: a left-handed player's off hand gives false == false, which is the right side.
        boolean isRight = (event.getHand() == InteractionHand.MAIN_HAND) == (mc.f_91074_.m_5737_() == HumanoidArm.RIGHT);
        boolean grabbing = isRight ? ClimberClientData.rightGrabbing : ClimberClientData.leftGrabbing;

        // A grabbing hand is drawn pinned in the world instead; hide it here.
        if (grabbing) {
            event.setCanceled(true);
            return;
        }

        PoseStack ps = event.getPoseStack();
        MultiBufferSource buf = event.getMultiBufferSource();
        int light = event.getPackedLight();

        // Base pose of the idle arm, shifted by the configured offset (X mirrored for the left hand).
        float baseSide = isRight ? 0.56f : -0.56f;
        float baseDown = -0.52f;
        float baseDepth = -0.72f;
        Vec3 offset = ClimberConfig.INSTANCE.getIdleHandPos();
        float offX = (float) offset.f_82479_ * (isRight ? 1 : -1);
        float offY = (float) offset.f_82480_;
        float offZ = (float) offset.f_82481_;

        ps.m_85836_();
        // This is the base offset plus the config offset. Example: a config X of 0.1 puts the left
        // hand at -0.56 - 0.1 = -0.66.
        ps.m_252880_(baseSide + offX, baseDown + offY, baseDepth + offZ);
        // Tilt the arm outward and lean it forward for the climb look.
        ps.m_252781_(Axis.f_252403_.m_252977_(isRight ? -18f : 18f));
        ps.m_252781_(Axis.f_252529_.m_252977_(-35f));

        PlayerRenderer renderer = (PlayerRenderer) mc.m_91290_().m_114382_(mc.f_91074_);
        PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
        // Zero out all offsets — no local-player animation on the viewmodel.
        model.m_6973_(mc.f_91074_, 0, 0, 0, 0, 0);

        // In first person, exhaustion only adds the red overlay. The light stays as the event
        // supplies it.
        boolean exhausted = isRight ? ClimberClientData.rightExhausted : ClimberClientData.leftExhausted;
        int overlay = exhausted ? OverlayTexture.m_118090_(0f, true) : OverlayTexture.f_118083_;
        // Use cutout render type for the sleeve so it renders correctly in first-person.
        VertexConsumer vcSolid  = buf.m_6299_(RenderType.m_110446_(mc.f_91074_.m_108560_()));
        VertexConsumer vcCutout = buf.m_6299_(RenderType.m_110458_(mc.f_91074_.m_108560_()));

        if (isRight) {
            hideAllExcept(model, true);
            model.f_102811_.m_104301_(ps, vcSolid, light, overlay);
            model.f_103375_.f_104207_ = true;
            model.f_103375_.m_104301_(ps, vcCutout, light, overlay);
            model.f_103375_.f_104207_ = false; // restore
        } else {
            hideAllExcept(model, false);
            model.f_102812_.m_104301_(ps, vcSolid, light, overlay);
            model.f_103374_.f_104207_ = true;
            model.f_103374_.m_104301_(ps, vcCutout, light, overlay);
            model.f_103374_.f_104207_ = false; // restore
        }

        ps.m_85849_();

        // Prevent the held item from rendering in the climbing hand.
        event.setCanceled(true);
    }

    /**
     * Head, hat, body, legs and the other arm are hidden and only the chosen arm is shown. Sleeves
     * are left alone, so callers must set them.
     */
    private void hideAllExcept(PlayerModel<?> model, boolean rightArm) {
        model.f_102808_.f_104207_ = false;
        model.f_102809_.f_104207_ = false;
        model.f_102810_.f_104207_ = false;
        model.f_102813_.f_104207_ = false;
        model.f_102814_.f_104207_ = false;
        model.f_102811_.f_104207_ = rightArm;
        model.f_102812_.f_104207_ = !rightArm;
    }
}
