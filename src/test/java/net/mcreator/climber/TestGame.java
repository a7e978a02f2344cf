package net.mcreator.climber;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.mcreator.climber.capability.ClimbCapability;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** Starts the stand-in game with the mod once per test JVM and types input lines into it, as a player does. */
final class TestGame {
    /**
     * The game keeps running across tests, and reset() clears the state between them.
     */
    private static boolean started;

    static synchronized void start() throws Exception {
        if (started) return;
        Main.start("Dev");
        Main.input("join Alex");
        started = true;
    }

    /** A clean slate: default config, climbing and stamina off, both players back at the spawn, a stone wall ahead. */
    static void reset() throws Exception {
        start();
        // Held keys are released first so no hold carries over. The two stones are the walls aimed
        // at by x 0.5 and x 1.5.
        run("release use", "release attack", "/climb config reset", "/climb stamina off", "/climb off", "as Alex /climb off",
                "/tp 0.5 0 0.5", "as Alex /tp 0.5 0 0.5", "/setblock 0 1 2 stone", "/setblock 1 1 2 stone");
    }

    /** Types the lines and returns what the game printed. */
    static String run(String... lines) {
        return capture(() -> { for (String line : lines) Main.input(line); });
    }

    /** What the game printed while the action ran. */
    static String capture(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Restored in finally, so output after a failed action is not lost.
        System.setOut(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return captured.toString();
    }

    static Minecraft mc() { return Minecraft.getInstance(); }

    static MinecraftServer server() { return mc().getSingleplayerServer(); }

    static ServerPlayer player(String name) { return server().getPlayerList().getPlayerByName(name); }

    static ClimbCapability.IClimbData data(Player player) {
        ClimbCapability.IClimbData[] data = new ClimbCapability.IClimbData[1];
        // An absent capability leaves null. The array lets the lambda set the result.
        ClimbCapability.get(player).ifPresent(d -> data[0] = d);
        return data[0];
    }

    private TestGame() {}
}
