/*
 * Exercises each climbing feature end to end: input lines from TestGame.run drive Dev's client and
 * server. The tests read the printed output, the server capability data and the client's
 * ClimberClientData. Alex acts through commands prefixed "as Alex" or through grab(), which calls
 * the server packet handler directly. Most tests share one running game cleaned by reset(). The
 * saved-config test starts fresh game processes in a temporary folder, and the sound tests read
 * the OpenAL buffers cached by ClimberSoundPreloader.
 */
package net.mcreator.climber;

import static net.mcreator.climber.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.openal.AL10;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.mcreator.climber.capability.ClimbCapability;
import net.mcreator.climber.client.ClimberClientData;
import net.mcreator.climber.client.ClimberKeybinds;
import net.mcreator.climber.client.ClimberPunchyCompat;
import net.mcreator.climber.client.ClimberSoundPreloader;
import net.mcreator.climber.init.ClimberModSounds;
import net.mcreator.climber.network.HandGrabPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** One test per job of shared/JOBS.md, through the game as the player runs it. */
class ClimberJobsTest {
    /**
     * The point the "aim 0.5 1.5 2.0" lines target, on the stone block at (0, 1, 2) that reset()
     * places; stored anchors are expected to equal it exactly.
     */
    static final Vec3 WALL = new Vec3(0.5, 1.5, 2.0);

    @BeforeEach
    void clean() throws Exception { reset(); }

    /**
     * Grabs or lets go with the player's right hand at WALL by calling the server handler
     * directly, as if that player's client had sent the request.
     */
    static void grab(String name, boolean grabbing) {
        ServerPlayer p = player(name);
        HandGrabPacket.handle(new HandGrabPacket(HandGrabPacket.HAND_RIGHT, grabbing, WALL.x, WALL.y, WALL.z), () -> new NetworkEvent.Context(p));
    }

    @Test
    void start() {
        // Loading must have registered the mod, the grab-hit sound under its id, the climb
        // capability with data attached to Dev, both key mappings and the command.
        assertTrue(ModList.get().isLoaded("climber"));
        assertSame(ClimberModSounds.GRAB_HIT.get(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("climber:grab-hit")));
        assertTrue(ClimbCapability.CLIMB_CAP.isRegistered());
        assertNotNull(data(player("Dev")));
        assertTrue(mc().options.keyMappings.containsAll(java.util.List.of(ClimberKeybinds.KEY_TOGGLE_CLIMB, ClimberKeybinds.KEY_TOGGLE_STAMINA)));
        assertTrue(run("/climb on").contains("[chat] Climbing enabled! Use RMB/LMB to grab."));
    }

    @Test
    void climbOnOff() {
        run("/climb on", "aim 0.5 1.5 2.0", "press use");
        assertTrue(data(player("Dev")).isClimbEnabled() && ClimberClientData.climbEnabled);
        assertTrue(run("/climb off").contains("[chat] Climbing disabled."));
        assertFalse(data(player("Dev")).isClimbEnabled() || data(player("Dev")).isRightHandGrabbing());
        assertFalse(ClimberClientData.climbEnabled || ClimberClientData.rightGrabbing);
        // Run from the server's own command source rather than a player, the command is refused
        // with a message printed by the server.
        String out = capture(() -> server().runCommand(server().createCommandSourceStack(), "climb on"));
        assertTrue(out.contains("[server] This command can only be used by a player."), out);
    }

    @Test
    void grabAndRelease() {
        // With no configured sound, a grab on stone plays the stone hit sound at volume 0.60 and
        // pitch 0.80.
        assertTrue(run("/climb on", "aim 0.5 1.5 2.0", "press use").contains("[sound] minecraft:block.stone.hit volume 0.60 pitch 0.80"));
        assertEquals(WALL, data(player("Dev")).getRightAnchor());
        assertEquals(WALL, ClimberClientData.rightAnchor);
        assertTrue(ClimberClientData.rightGrabbing);
        // The aim is unchanged, so attack grabs with the left hand and the game's own attack does
        // not run.
        assertFalse(run("press attack").contains("[vanilla]"));
        run("release use", "release attack");
        assertNull(data(player("Dev")).getRightAnchor());
        assertFalse(data(player("Dev")).isRightHandGrabbing() || ClimberClientData.rightGrabbing);
        assertNull(ClimberClientData.rightAnchor);
    }

    @Test
    void hangingPhysics() {
        // Stone at (0,5,2) and a teleport to y 3.5 put the anchor two blocks above the feet; after
        // 40 ticks holding, every copy of Dev, server and client, must still hang without gravity.
        run("/climb on", "/setblock 0 5 2 stone", "/tp 0.5 3.5 0.5", "aim 0.5 5.5 2.0", "press use", "tick 40");
        for (var p : server().playerCopies(player("Dev").getUUID())) {
            assertTrue(p.isNoGravity() && p.position().y > 2 && !p.onGround(), p.position().toString());
            assertEquals(0f, p.f_19789_);
        }
        // Once released, gravity returns and 40 ticks are enough to land on both sides.
        run("release use", "tick 40");
        assertFalse(mc().player.isNoGravity() || player("Dev").isNoGravity());
        assertTrue(mc().player.onGround() && player("Dev").onGround());
    }

    @Test
    void climbJump() {
        run("/climb on", "aim 0.5 1.5 2.0", "press use", "aim 1.5 1.5 2.0", "press attack");
        // The look is read before jumping, since the expected speed is built from it.
        Vec3 look = player("Dev").getLookAngle();
        String out = run("press jump", "release jump");
        assertTrue(out.contains("[sound] climber:grab-jump volume 0.70 pitch 1.00"), out);
        // Example: a level look of (0, 0, 1) becomes (0, 0.55, 1), length about 1.141, normalized
        // to about (0, 0.482, 0.876) and scaled to about (0, 0.41, 0.745).
        Vec3 expected = look.add(0, 0.55, 0).normalize().scale(0.85);
        assertEquals(0, player("Dev").getDeltaMovement().distanceToSqr(expected), 1e-9);
        assertFalse(data(player("Dev")).isRightHandGrabbing() || data(player("Dev")).isLeftHandGrabbing());
        assertNull(data(player("Dev")).getLeftAnchor());
        assertFalse(ClimberClientData.rightGrabbing || ClimberClientData.leftGrabbing);
    }

    @Test
    void stamina() {
        run("/climb stamina on", "/climb on", "aim 0.5 1.5 2.0", "press use", "tick 10");
        // Only the holding right hand drains: 100 - 10 × 0.66 = 93.4, and the client shows the
        // same value.
        assertEquals(100 - 10 * 0.66f, data(player("Dev")).getRightStamina(), 1e-3);
        assertEquals(100f, data(player("Dev")).getLeftStamina());
        assertEquals(data(player("Dev")).getRightStamina(), ClimberClientData.rightStamina);
        // a player who is not an operator may not switch it
        assertTrue(run("as Alex /climb stamina off").contains("[chat to Alex] Unknown or incomplete command"));
        assertTrue(ClimberConfig.INSTANCE.isStaminaEnabled());
    }

    @Test
    void configSavedAndReadAtNextStart(@TempDir Path dir) throws Exception {
        // Alex is not an operator, so the config node is unreachable for him and the line is
        // refused as an unknown command; the maximum stays 100.
        assertTrue(run("as Alex /climb config StaminaValue 5").contains("[chat to Alex] Unknown or incomplete command"));
        assertEquals(100f, ClimberConfig.INSTANCE.getStaminaMax());
        // Each startGame call is a new process in the same folder, so the second sees the first's
        // value only through the saved file.
        assertTrue(startGame(dir, "/climb config StaminaValue 50").contains("[chat] Stamina max set to 50."));
        String out = startGame(dir, "/climb config StrengthJumpOneHand 0.5");
        assertTrue(out.contains("[Climber] Config loaded from"), out);
        // The file keeps staminaMax from the first run beside the key set in the second.
        JsonObject saved = JsonParser.parseString(Files.readString(dir.resolve("config/climber_config.json"))).getAsJsonObject();
        assertEquals(50f, saved.get("staminaMax").getAsFloat());
        assertEquals(0.5f, saved.get("strengthJumpOneHand").getAsFloat());
    }

    /** Runs the game the way the README starts it, in its own process and folder, with the lines as its input. */
    static String startGame(Path dir, String... lines) throws Exception {
        // Uses the test JVM's java and class path with the folder as working directory, so
        // config/climber_config.json is created inside it; error output is merged into the
        // returned text.
        Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "net.minecraft.client.main.Main").directory(dir.toFile()).redirectErrorStream(true).start();
        game.getOutputStream().write((String.join("\n", lines) + "\n").getBytes());
        // Closing the input marks its end; readAllBytes returns once the process closes its
        // output, and a non-zero exit code fails with that output shown.
        game.getOutputStream().close();
        String out = new String(game.getInputStream().readAllBytes());
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    @Test
    void keyMappings() {
        // The tick after the key press lets the game handle it; both action bar and chat report
        // the change.
        String out = run("press Climb On/Off", "release Climb On/Off", "tick");
        assertTrue(out.contains("[action bar] Climbing enabled!") && out.contains("[chat] Climbing enabled!"), out);
        assertTrue(ClimberClientData.climbEnabled);
        out = run("press Stamina On/Off", "release Stamina On/Off", "tick");
        assertTrue(out.contains("[action bar] Stamina enabled!") && out.contains("[chat] Stamina system enabled."), out);
        assertTrue(ClimberConfig.INSTANCE.isStaminaEnabled());
    }

    @Test
    void handRendering() {
        // After reset() Dev and Alex stand at the same spawn; Alex climbs with stone in his main
        // hand and grabs through grab().
        run("/climb on", "aim 0.5 1.5 2.0", "press use", "as Alex /climb on", "as Alex /give minecraft:stone");
        grab("Alex", true);
        String out = run("frame");
        // local: the grabbing right arm pinned 0.75 out from the anchor, the free left arm at the idle pose, no vanilla hands
        assertTrue(out.contains("right_arm at (0.00, -0.43, 0.82) light 15728880 overlay none entity_solid"), out);
        assertTrue(out.contains("left_arm at (-0.56, -0.52, -0.72) light 15728880 overlay none"), out);
        assertFalse(out.contains("vanilla"), out);
        // Alex's body (at the camera's feet): no right arm, sleeve or the stone in that hand; restored afterwards
        assertTrue(out.contains("left_arm at (0.00, -1.62, 0.00)"), out);
        assertFalse(out.contains("right_arm at (0.00, -1.62, 0.00)") || out.contains("right_sleeve at (0.00, -1.62, 0.00)"), out);
        assertFalse(out.contains("item minecraft:stone in Alex's right hand"), out);
        // The stone is hidden only while drawing: the client's Alex still holds it afterwards.
        assertEquals("minecraft:stone", mc().level.getPlayerByUUID(player("Alex").getUUID()).getMainHandItem().item());
        out = run("as Alex /climb off", "frame");
        assertTrue(out.contains("item minecraft:stone in Alex's right hand") && out.contains("right_arm at (0.00, -1.62, 0.00)"), out);
    }

    @Test
    void hud() {
        String out = run("/climb on", "aim 0.5 1.5 2.0", "press use", "aim 1.5 1.5 2.0", "press attack", "frame");
        // On the 427 by 240 GUI-scaled window both icons sit at y 125, the right one 25 pixels
        // right of the left; full stamina shows level _1.
        assertTrue(out.contains("[gui] climber:textures/screens/right_hand_climbed_1.png at (218, 125) 16x16"), out);
        assertTrue(out.contains("[gui] climber:textures/screens/left_hand_climbed_1.png at (193, 125) 16x16"), out);
        assertFalse(run("release use", "release attack", "frame").contains("[gui]"));
    }

    @Test
    void remotePlayers() {
        UUID alex = player("Alex").getUUID();
        run("as Alex /climb on");
        grab("Alex", true);
        // The state is fetched once and kept; its fields changing after the release show the
        // client updates the same entry rather than replacing it.
        ClimberClientData.RemoteClimbState state = ClimberClientData.REMOTE_STATES.get(alex);
        assertTrue(state.climbEnabled && state.rightGrabbing);
        assertEquals(WALL, state.rightAnchor);
        grab("Alex", false);
        assertFalse(state.rightGrabbing);
        assertNull(state.rightAnchor);
    }

    @Test
    void savedClimbState() {
        run("/climb on", "aim 0.5 1.5 2.0", "press use");
        // The NBT is taken while grabbing; release and climb off then change the live data, so
        // loading must bring the saved values back.
        CompoundTag saved = player("Dev").save();
        run("release use", "/climb off");
        player("Dev").load(saved);
        ClimbCapability.IClimbData d = data(player("Dev"));
        assertTrue(d.isClimbEnabled() && d.isRightHandGrabbing());
        assertEquals(WALL, d.getRightAnchor());
        assertNull(d.getLeftAnchor());
    }

    @Test
    void customSoundFile(@TempDir Path dir) throws Exception {
        File wav = dir.resolve("tone.wav").toFile();
        // 4410 mono 16-bit samples at 22050 Hz make 0.2 s of tone; only the high byte of each
        // little-endian sample is set, giving a sine of peak 40 × 256.
        byte[] pcm = new byte[2 * 4410];
        for (int i = 0; i < pcm.length / 2; i++) pcm[2 * i + 1] = (byte) (40 * Math.sin(i * 0.2));
        AudioFormat format = new AudioFormat(22050, 16, 1, true, false);
        AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(pcm), format, pcm.length / 2), AudioFileFormat.Type.WAVE, wav);
        assertTrue(run("/climb config GrabHitSound " + wav).contains("[chat] Grab-hit sound set to file: " + wav));
        String out = run("/climb on", "aim 0.5 1.5 2.0", "press use");
        // A file sound goes through the preloader's own OpenAL buffer rather than the game's sound
        // output, so nothing is printed as "[sound]".
        assertFalse(out.contains("[sound]"), out);
        int buffer = buffers().get(wav.toString());
        assertEquals(22050, AL10.alGetBufferi(buffer, AL10.AL_FREQUENCY));
        // The cached buffer holds the 8820 PCM bytes at the file's 22050 Hz rate.
        assertEquals(pcm.length, AL10.alGetBufferi(buffer, AL10.AL_SIZE));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Integer> buffers() throws Exception {
        // Reads the preloader's private static map of OpenAL buffer ids by path;
        // ConfigAndClientRulesTest uses it too.
        Field cache = ClimberSoundPreloader.class.getDeclaredField("BUFFER_CACHE");
        cache.setAccessible(true);
        return (Map<String, Integer>) cache.get(null);
    }

    @Test
    void punchyCompat() {
        assertTrue(ClimberPunchyCompat.isLoaded());
        // The Punchy flag is static and reset() does not touch it, so it is set here and cleared
        // at the end.
        punchy.config.PunchyConfig.enabled = true;
        run("/climb on", "aim 0.5 1.5 2.0", "press use");
        // Only the arm whose hand holds is suppressed, and only while Punchy reports itself
        // enabled.
        assertTrue(ClimberPunchyCompat.shouldSuppressPunchyArm(HumanoidArm.RIGHT));
        assertFalse(ClimberPunchyCompat.shouldSuppressPunchyArm(HumanoidArm.LEFT));
        punchy.config.PunchyConfig.enabled = false;
        assertFalse(ClimberPunchyCompat.shouldSuppressPunchyArm(HumanoidArm.RIGHT));
    }
}
