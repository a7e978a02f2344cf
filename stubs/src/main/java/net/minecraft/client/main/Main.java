// Stand-in for Minecraft's client main (not the real game): starts the loader, the integrated server and the client,
// spawns the player, then reads input lines and prints what the game shows.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

public class Main {
    public static final String INPUTS = "Inputs: /<command> | aim <x> <y> <z> | press <input> | release <input> "
            + "(use, attack, jump, or a key mapping's name) | tick [n] | frame | status | join <name> | as <name> /<command>";

    /**
     * Unlike Minecraft's client entry point, which opens a window and runs its render loop, this
     * stub reads commands from standard input until it ends. It prints any RuntimeException
     * instead of crashing, then stops the integrated server.
     */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "Dev");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                input(line.strip());
            } catch (RuntimeException e) {
                Minecraft.show("[error] ", String.valueOf(e));
            }
        }
        Minecraft.getInstance().getSingleplayerServer().stop();
    }

    /** Starts the game with the mods loaded and the named player in the world. */
    public static void start(String playerName) throws Exception {
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        Blocks.bootStrap();
        Minecraft mc = new Minecraft();
        mc.soundEngine.open();
        ModLoader.loadMods(mc.options.keyMappings);
        HashMap<BlockPos, net.minecraft.world.level.block.state.BlockState> blocks = new HashMap<>();
        mc.setServer(new MinecraftServer(blocks));
        mc.setLevel(new Level(blocks, true));
        join(playerName, true);
        Minecraft.show("", "Game started; " + playerName + " stands at " + mc.player.position() + ". " + INPUTS);
    }

    private static void join(String name, boolean local) {
        Minecraft mc = Minecraft.getInstance();
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer serverCopy = mc.getSingleplayerServer().addPlayer(id, name);
        AbstractClientPlayer clientCopy = local ? new LocalPlayer(mc.level, id, name) : new RemotePlayer(mc.level, id, name);
        clientCopy.gatherCapabilities();
        mc.level.players().add(clientCopy);
        if (local) mc.setPlayer((LocalPlayer) clientCopy);
        for (Player p : List.of(serverCopy, clientCopy)) p.setPos(new Vec3(0.5, 0, 0.5));
    }

    /** One input line, as the player types or presses it. */
    public static void input(String line) {
        Minecraft mc = Minecraft.getInstance();
        MinecraftServer server = mc.getSingleplayerServer();
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "aim" -> {
                String[] v = arg.split("\\s+");
                Vec3 at = new Vec3(Double.parseDouble(v[0]), Double.parseDouble(v[1]), Double.parseDouble(v[2]));
                BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
                mc.hitResult = mc.level.getBlockState(pos).isAir() ? new HitResult(at, HitResult.Type.MISS) : new BlockHitResult(at, pos);
                // Sets the look direction of both the server and client copies of the player
                // directly from the aimed point, where the real game derives it from mouse
                // movement.
                for (Player p : server.playerCopies(mc.player.getUUID())) p.setLookAngle(at.subtract(p.getEyePosition()));
            }
            case "press", "release" -> press(arg, w[0].equals("press") ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE);
            case "tick" -> {
                // Each step ticks the server, then the client, then moves every player in both
                // levels. In the real game, movement happens inside each entity's own tick.
                for (int i = arg.isEmpty() ? 1 : Integer.parseInt(arg); i > 0; i--) {
                    server.tick();
                    mc.tick();
                    for (Level level : List.of(server.overworld(), mc.level)) level.players().forEach(Player::move);
                }
            }
            case "frame" -> mc.frame();
            case "status" -> Minecraft.show("[status] ", "position " + mc.player.position() + " motion " + mc.player.getDeltaMovement()
                    + " on ground " + mc.player.onGround() + " gravity " + (mc.player.isNoGravity() ? "off" : "on"));
            case "join" -> join(arg, false);
            case "as" -> {
                String[] v = arg.split("\\s+", 2);
                ServerPlayer player = server.getPlayerList().getPlayerByName(v[0]);
                if (player == null || v.length < 2 || !v[1].startsWith("/")) Minecraft.show("", INPUTS);
                else server.runCommand(player.createCommandSourceStack(), v[1].substring(1));
            }
            default -> {
                if (line.startsWith("/")) mc.player.connection.sendCommand(line.substring(1));
                else Minecraft.show("", INPUTS);
            }
        }
    }

    private static void press(String input, int action) {
        Minecraft mc = Minecraft.getInstance();
        switch (input) {
            case "use", "attack" -> {
                int button = input.equals("use") ? GLFW.GLFW_MOUSE_BUTTON_RIGHT : GLFW.GLFW_MOUSE_BUTTON_LEFT;
                boolean canceled = MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, action));
                if (!canceled && action == GLFW.GLFW_PRESS) Minecraft.show("[vanilla] ", input);
            }
            case "jump" -> {
                mc.options.keyJump.setDown(action == GLFW.GLFW_PRESS);
                MinecraftForge.EVENT_BUS.post(new InputEvent.Key(GLFW.GLFW_KEY_SPACE, 0, action));
            }
            default -> {
                KeyMapping mapping = mc.options.keyMappings.stream().filter(k -> k.getName().equals(input)).findFirst().orElse(null);
                if (mapping == null) Minecraft.show("", INPUTS);
                else mapping.setDown(action == GLFW.GLFW_PRESS);
            }
        }
    }
}
