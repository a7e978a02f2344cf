/*
 * Draws a hand icon near the screen centre for each hand the client data marks as grabbing. It
 * runs before the GUI renders and only while climbing is enabled. Each icon's texture comes from
 * that hand's stamina as a percentage of the configured maximum, split into three bands. Render
 * state is set once before drawing and restored afterwards.
 */
package net.mcreator.climber.client.screens;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.climber.ClimberConfig;
import net.mcreator.climber.client.ClimberClientData;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ClimbStatusUIOverlay {
    /**
     * Thresholds are percentages tested with strict greater-than, so exactly 51 falls in the
     * middle band and exactly 20 in the lowest.
     */
    private static final float THRESHOLD_HIGH = 51f;
    private static final float THRESHOLD_LOW  = 20f;

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void eventHandler(RenderGuiEvent.Pre event) {
        if (!ClimberClientData.climbEnabled) return;
        // Returns before any render state is touched, so nothing needs restoring when neither hand
        // grabs.
        if (!ClimberClientData.leftGrabbing && !ClimberClientData.rightGrabbing) return;

        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();

        // 固定レンダーステート
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172817_);
        // Colour blends by source alpha, while the alpha channel takes the source alpha unchanged.
        RenderSystem.blendFuncSeparate(
            GlStateManager.SourceFactor.SRC_ALPHA,
            GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
            GlStateManager.SourceFactor.ONE,
            GlStateManager.DestFactor.ZERO
        );
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        // 左手のアイコン
        if (ClimberClientData.leftGrabbing) {
            String leftTex = selectTexture("left_hand_climbed", ClimberClientData.leftStamina);
            blit(event, new ResourceLocation("climber:textures/screens/" + leftTex + ".png"),
                 w / 2 - 20, h / 2 + 5);
        }

        // 右手のアイコン
        if (ClimberClientData.rightGrabbing) {
            String rightTex = selectTexture("right_hand_climbed", ClimberClientData.rightStamina);
            blit(event, new ResourceLocation("climber:textures/screens/" + rightTex + ".png"),
                 w / 2 + 5, h / 2 + 5);
        }

        // 状態復元
        RenderSystem.depthMask(true);
        // Undoes the earlier depth and blend changes so rendering after this handler starts from
        // the default state.
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    private static String selectTexture(String prefix, float stamina) {
        // With a maximum of 100 and stamina 30, pct is 30, giving "_2". A zero maximum gives
        // Infinity ("_1") for positive stamina, or NaN for zero stamina, which fails both tests
        // ("_3").
        float pct = stamina / ClimberConfig.INSTANCE.getStaminaMax() * 100f;
        return (pct > THRESHOLD_HIGH) ? prefix + "_1"
             : (pct > THRESHOLD_LOW)  ? prefix + "_2"
             : prefix + "_3";
    }

    private static void blit(RenderGuiEvent.Pre event, ResourceLocation texture, int x, int y) {
        event.getGuiGraphics().m_280163_(texture, x, y, 0f, 0f, 16, 16, 16, 16);
    }
}
