// Stand-in for Forge's RenderLevelStageEvent (not the real Forge): posted at a stage of drawing the world.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    public enum Stage { AFTER_ENTITIES }

    private final Stage stage;
    private final PoseStack poseStack;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack) { this.stage = stage; this.poseStack = poseStack; }

    public Stage getStage() { return stage; }
    public PoseStack getPoseStack() { return poseStack; }
}
