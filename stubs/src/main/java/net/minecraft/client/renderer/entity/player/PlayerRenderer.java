// Stand-in for Minecraft's PlayerRenderer (not the real game): draws a player's visible parts and held items between
// RenderPlayerEvent.Pre and Post, with every part made visible first.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer {
    public static final int FULL_BRIGHT = 0xF000F0;
    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();

    public PlayerModel<AbstractClientPlayer> getModel() { return model; }
    public PlayerModel<AbstractClientPlayer> m_7200_() { return getModel(); }

    public void render(AbstractClientPlayer player, PoseStack poseStack, MultiBufferSource buffers, Vec3 camera) {
        for (ModelPart part : model.parts()) part.f_104207_ = true;
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, poseStack, buffers))) return;
        poseStack.m_85836_();
        Vec3 at = player.position().subtract(camera);
        poseStack.m_85837_(at.x, at.y, at.z);
        // Limb swing and head angles are fixed at zero here, unlike Minecraft's
        // LivingEntityRenderer, which computes them from the entity's movement and rotation.
        model.m_6973_(player, 0, 0, player.f_19797_, 0, 0);
        VertexConsumer buffer = buffers.m_6299_(RenderType.m_110458_(player.getSkinTextureLocation()));
        for (ModelPart part : model.parts()) part.m_104301_(poseStack, buffer, FULL_BRIGHT, OverlayTexture.f_118083_);
        boolean rightMain = player.getMainArm() == HumanoidArm.RIGHT;
        drawItem(player, player.getMainHandItem(), rightMain ? "right" : "left");
        drawItem(player, player.getOffhandItem(), rightMain ? "left" : "right");
        poseStack.m_85849_();
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, this, poseStack, buffers));
    }

    private static void drawItem(AbstractClientPlayer player, ItemStack stack, String side) {
        if (!stack.isEmpty()) Minecraft.show("[draw] ", "item " + stack + " in " + player.getName() + "'s " + side + " hand");
    }
}
