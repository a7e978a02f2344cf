// Stand-in for Minecraft's client (not the real game): the local player and level, input state, the client tick and a
// frame that prints what it draws. Fields the mod reads under two names (player / f_91074_ ...) are kept equal.
package net.minecraft.client;

import java.util.List;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player, f_91074_;
    public Level level, f_91073_;
    /** The open screen; null while playing. */
    public Object screen;
    public HitResult hitResult = new HitResult(Vec3.ZERO, HitResult.Type.MISS);
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer(), f_91063_ = gameRenderer;
    public final SoundEngine soundEngine = new SoundEngine();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Window window = new Window();
    private MinecraftServer server;

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }
    public static Minecraft m_91087_() { return getInstance(); }

    /** Prints a line of what the game shows, without its formatting codes. */
    public static void show(String prefix, String text) { System.out.println(prefix + text.replaceAll("§.", "")); }

    public void setPlayer(LocalPlayer player) { this.player = f_91074_ = player; }
    public void setLevel(Level level) { this.level = f_91073_ = level; }
    public void setServer(MinecraftServer server) { this.server = server; }
    public MinecraftServer getSingleplayerServer() { return server; }
    public RenderBuffers m_91269_() { return renderBuffers; }
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    public void tick() {
        // Only the END phase is posted, and PlayerTickEvent only for the local player. Forge
        // instead posts START and END each tick, and for every player the client ticks.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: the other players, the world stage, both first-person hands, then the HUD. */
    public void frame() {
        // A frame here calls a fixed sequence of renderer and event hooks and prints results.
        // Minecraft's real frame renders the world, particles and other layers, which are absent
        // in this stub.
        Vec3 camera = player.getEyePosition();
        gameRenderer.getMainCamera().setPosition(camera);
        PoseStack poseStack = new PoseStack();
        for (Player p : List.copyOf(level.players()))
            if (p != player) entityRenderDispatcher.m_114382_(p).render((AbstractClientPlayer) p, poseStack, renderBuffers.m_110104_(), camera);
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, poseStack));
        for (InteractionHand hand : InteractionHand.values()) {
            if (MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, new PoseStack(), renderBuffers.m_110104_(), PlayerRenderer.FULL_BRIGHT))) continue;
            ItemStack item = hand == InteractionHand.MAIN_HAND ? player.getMainHandItem() : player.getOffhandItem();
            show("[draw] ", "vanilla " + (hand == InteractionHand.MAIN_HAND ? "main" : "off") + " hand" + (item.isEmpty() ? "" : " holding " + item));
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(window, new GuiGraphics()));
    }
}
