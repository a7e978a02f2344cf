/*
 * Checks the finer rules behind commands, the config file, arm rendering, the HUD, saved data,
 * anchor sync and sound decoding. Most tests type lines through TestGame.run and read the printed
 * output. Others set client state with ClimberClientData.applyStamina, load hand-built NBT, send
 * packets through ClimberMod.PACKET_HANDLER or call ClimberSoundPreloader.playAt directly.
 */
package net.mcreator.climber;

import static net.mcreator.climber.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.openal.AL10;

import net.mcreator.climber.capability.ClimbCapability;
import net.mcreator.climber.client.ClimberClientData;
import net.mcreator.climber.client.ClimberSoundPreloader;
import net.mcreator.climber.network.AnchorSyncPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PacketDistributor;

/** The rules the command, rendering, saved-state and sound jobs rest on. */
class ConfigAndClientRulesTest {
    @BeforeEach
    void clean() throws Exception { reset(); }

    @Test
    void commandErrorsAreShownAndChangeNothing(@TempDir Path dir) throws Exception {
        // A file that exists but is not a sound, for the extension check.
        Path txt = Files.writeString(dir.resolve("a.txt"), "not a sound");
        // All ten failing lines run in one go; each must print its own error in chat and none may
        // change the config.
        String out = run("/climb config exclude stone,minecraft:dirt", "/climb config GrabHitSound \"\"",
                "/climb config GrabJumpSound /nope/x.ogg", "/climb config GrabJumpSound " + txt,
                "/climb config GrabJumpSound climber:nope", "/climb config GrabHitSound Bad Id", "/climb config StaminaValue 0",
                "/climb config StaminaDecreaseSpeed -1", "/climb config", "/climb fly");
        // "stone" lacks a namespace, so the whole list is refused and dirt is not added either;
        // "Bad Id" reaches the check whole, space included.
        for (String error : new String[] {"Invalid block IDs (must be like 'minecraft:stone'): stone", "GrabHitSound path cannot be empty.",
                "File not found: /nope/x.ogg", "Sound file must be .ogg, .wav, or .mp3", "Sound climber:nope is not registered.",
                "Invalid sound ID: Bad Id", "Integer must not be less than 1, found 0", "Float must not be less than 0.0, found -1.0",
                "Unknown or incomplete command: climb config", "Unknown or incomplete command: climb fly"})
            assertTrue(out.contains("[chat] " + error), error + " in " + out);
        assertTrue(ClimberConfig.INSTANCE.getExcludeList().isEmpty());
        assertNull(ClimberConfig.INSTANCE.getGrabJumpSound());
        assertEquals(100f, ClimberConfig.INSTANCE.getStaminaMax());
    }

    @Test
    void configuredSoundIdsArePlayed() {
        run("/climb config GrabHitSound minecraft:block.wood.hit", "/climb config GrabJumpSound minecraft:block.glass.hit");
        String out = run("/climb on", "aim 0.5 1.5 2.0", "press use", "press jump");
        // Configured ids play at pitch 1.00 with the usual volumes, 0.60 for the grab and 0.70 for
        // the jump, and the default sounds are not played.
        assertTrue(out.contains("[sound] minecraft:block.wood.hit volume 0.60 pitch 1.00"), out);
        assertTrue(out.contains("[sound] minecraft:block.glass.hit volume 0.70 pitch 1.00"), out);
        assertFalse(out.contains("block.stone.hit") || out.contains("climber:grab-jump"), out);
    }

    @Test
    void configFileKeepsAbsentKeysAndReplacesLists() throws Exception {
        run("/climb config IdleHandPos 1 2 3", "/climb config include minecraft:stone, minecraft:glass",
                "/climb config StaminaDecreaseSpeed 0.5", "/climb config GrabHitSound minecraft:block.wood.hit");
        Path file = FMLPaths.CONFIGDIR.get().resolve("climber_config.json");
        assertTrue(Files.readString(file).contains("\"grabHitSound\": \"minecraft:block.wood.hit\""));
        // The file is replaced by one naming only the maximum and an exclude list.
        Files.writeString(file, "{\"staminaMax\": 30, \"excludeList\": [\"minecraft:glass\"]}");
        ClimberConfig.INSTANCE.load();
        assertEquals(30f, ClimberConfig.INSTANCE.getStaminaMax());
        // Keys missing from the file keep the values already in memory: drain rate 0.5, idle hand
        // position and grab sound.
        assertEquals(0.5f, ClimberConfig.INSTANCE.getStaminaDrainRate());
        assertEquals(new Vec3(1, 2, 3), ClimberConfig.INSTANCE.getIdleHandPos());
        assertEquals("minecraft:block.wood.hit", ClimberConfig.INSTANCE.getGrabHitSound());
        // The include list is emptied though the file does not name it, and glass now sits in the
        // exclude list.
        assertEquals(Set.of(), ClimberConfig.INSTANCE.getIncludeList());
        assertFalse(ClimberConfig.INSTANCE.isGrabbable("minecraft:glass"));
    }

    @Test
    void hudIconFollowsStaminaThresholds() {
        run("/climb on", "aim 0.5 1.5 2.0", "press use");
        UUID dev = mc().player.getUUID();
        // Sets Dev's client right stamina to c[0] with the left at 100 and neither exhausted: 52
        // still shows _1, 51 and 21 show _2, 20 shows _3.
        for (Object[] c : new Object[][] {{52f, "_1"}, {51f, "_2"}, {21f, "_2"}, {20f, "_3"}}) {
            ClimberClientData.applyStamina(dev, (float) c[0], 100, false, false);
            assertTrue(run("frame").contains("right_hand_climbed" + c[1] + ".png"), c[0] + " " + c[1]);
        }
    }

    @Test
    void firstPersonArmsFollowIdleHandPosAndExhaustion() {
        run("/climb config IdleHandPos 0.1 0.2 0.3", "/climb on");
        // Right at 100, left at 0 and marked exhausted, so only the left arm is drawn red.
        ClimberClientData.applyStamina(mc().player.getUUID(), 100, 0, false, true);
        String out = run("frame");
        // Against the default left arm at (-0.56, -0.52, -0.72) in ClimberJobsTest, IdleHandPos
        // moves it to (-0.66, -0.32, -0.42), and the right arm mirrors it in x.
        assertTrue(out.contains("right_arm at (0.66, -0.32, -0.42) light 15728880 overlay none"), out);
        assertTrue(out.contains("left_arm at (-0.66, -0.32, -0.42) light 15728880 overlay red"), out);
        assertTrue(run("/climb off", "frame").contains("vanilla main hand"));
    }

    @Test
    void pinnedArmTurnsRedAsStaminaRunsLow() {
        // With a maximum of 2, the first tick clamps and two drains of 0.66 leave 0.68, low enough
        // for a blush above zero.
        run("/climb stamina on", "/climb config StaminaValue 2", "/climb on", "aim 0.5 1.5 2.0", "press use");
        assertTrue(run("frame").contains("overlay none entity_solid"));
        run("tick 3");
        assertTrue(ClimberClientData.getBlushFactor(true) > 0);
        assertTrue(run("frame").contains("overlay red entity_solid"));
    }

    @Test
    void oldSaveFallsBackToFullStamina() {
        run("/climb config StaminaValue 40");
        // The saved capability holds only climbEnabled, with no stamina, exhaustion, grab or
        // anchor keys.
        CompoundTag old = new CompoundTag(), caps = new CompoundTag(), save = new CompoundTag();
        old.m_128379_("climbEnabled", true);
        caps.m_128365_("climber:climb_data", old);
        save.m_128365_("ForgeCaps", caps);
        player("Dev").load(save);
        ClimbCapability.IClimbData d = data(player("Dev"));
        assertTrue(d.isClimbEnabled());
        // Missing stamina falls back to the configured maximum of 40, not 100.
        assertEquals(40f, d.getRightStamina());
        assertEquals(40f, d.getLeftStamina());
        assertFalse(d.isRightExhausted() || d.isRightHandGrabbing());
        assertNull(d.getRightAnchor());
    }

    @Test
    void anchorSyncCarriesNullAnchors() {
        UUID alex = player("Alex").getUUID();
        Vec3 v = new Vec3(1, 2, 3);
        // Each order puts null on one side, so both anchor fields must carry a null through
        // encoding and decoding.
        for (Vec3[] anchors : new Vec3[][] {{null, v}, {v, null}}) {
            // Sent to those tracking Alex and to Alex; Dev's client stores it in its remote state
            // for Alex.
            ClimberMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player("Alex")),
                    new AnchorSyncPacket(alex, anchors[0], anchors[1]));
            assertEquals(anchors[0], ClimberClientData.REMOTE_STATES.get(alex).rightAnchor);
            assertEquals(anchors[1], ClimberClientData.REMOTE_STATES.get(alex).leftAnchor);
        }
    }

    @Test
    void oggIsDecodedAndUnreadableMp3Refused(@TempDir Path dir) throws Exception {
        Path ogg = dir.resolve("hit.ogg"), mp3 = Files.write(dir.resolve("hit.mp3"), new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
        // The mod's own grab-hit.ogg is copied out to a plain file so it is loaded by path.
        try (InputStream in = getClass().getResourceAsStream("/assets/climber/sounds/grab-hit.ogg")) {
            Files.copy(in, ogg);
        }
        ClimberSoundPreloader.playAt(ogg.toString(), 1f, 1f, Vec3.ZERO);
        int buffer = ClimberJobsTest.buffers().get(ogg.toString());
        assertEquals(44100, AL10.alGetBufferi(buffer, AL10.AL_FREQUENCY));
        assertTrue(AL10.alGetBufferi(buffer, AL10.AL_SIZE) > 0);
        // Eight arbitrary bytes named .mp3 cannot be read; the error is printed and nothing is
        // cached under that path.
        String out = capture(() -> ClimberSoundPreloader.playAt(mp3.toString(), 1f, 1f, Vec3.ZERO));
        assertTrue(out.contains("[ERROR] [Climber] MP3 not supported by JVM. Convert to OGG/WAV: " + mp3), out);
        assertFalse(ClimberJobsTest.buffers().containsKey(mp3.toString()));
    }
}
