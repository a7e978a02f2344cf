/*
 * Checks the climbing rules by typing input lines through TestGame.run, then reading both Dev's
 * server-side climb data and the client mirror in ClimberClientData, which must agree. Some grab
 * and jump requests go straight to the packet handlers with a NetworkEvent.Context for Dev. That
 * tests the server's checks apart from the client's. Each test starts from reset(), which restores
 * the default config, turns climbing and stamina off and puts stone at (0,1,2) and (1,1,2) in
 * front of the spawn.
 */
package net.mcreator.climber;

import static net.mcreator.climber.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.climber.capability.ClimbCapability;
import net.mcreator.climber.client.ClimberClientData;
import net.mcreator.climber.network.ClimbJumpPacket;
import net.mcreator.climber.network.HandGrabPacket;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/** The rules the grab, stamina and jump jobs rest on. */
class ClimbRulesTest {
    /**
     * The game is started once and shared by all tests, so config, stamina and grabs from an
     * earlier test would carry over without this.
     */
    @BeforeEach
    void clean() throws Exception { reset(); }

    static ClimbCapability.IClimbData dev() { return data(player("Dev")); }

    /**
     * Runs the lines, then requires the server flag, the client flag and the presence of a right
     * anchor all to equal accepted; the joined lines name the failing case.
     */
    static void assertGrab(boolean accepted, String... lines) {
        run(lines);
        assertEquals(accepted, dev().isRightHandGrabbing(), String.join(", ", lines));
        assertEquals(accepted, ClimberClientData.rightGrabbing);
        assertEquals(accepted, dev().getRightAnchor() != null);
        run("release use");
    }

    @Test
    void serverAcceptsOnlyReachableSolidAllowedBlocks() {
        // Besides the default wall at z 2, this puts stone far off at z 8, glass behind the spawn
        // and oak planks to the side at x 2.
        run("/climb on", "/setblock 0 1 8 stone", "/setblock 0 1 -2 glass", "/setblock 2 1 0 oak_planks");
        assertGrab(false, "aim 0.5 1.5 8.0", "press use");
        assertGrab(false, "aim 0.5 1.5 -1.5", "press use");
        assertGrab(true, "aim 0.5 1.5 2.0", "press use");
        // With no aim line, the aim stays on the default stone wall, which the exclude list now
        // rules out.
        assertGrab(false, "/climb config exclude minecraft:stone", "press use");
        // Once an include list is set, stone is refused even with the exclude list cleared, since
        // it is not on that list.
        assertGrab(false, "/climb config exclude reset", "/climb config include minecraft:oak_planks", "press use");
        assertGrab(true, "aim 2.2 1.5 0.5", "press use");
        // a miss frees a holding hand
        assertGrab(false, "press use", "aim 0.5 5 5", "press use");
        assertTrue(run("/climb off", "press use").contains("[vanilla] use"));
        assertFalse(dev().isRightHandGrabbing() || ClimberClientData.rightGrabbing);
    }

    @Test
    void exhaustedHandIsReleasedAndRefusedUntilFull() {
        // A maximum of 2 lets a few drains of 0.66 per tick empty a holding hand.
        run("/climb stamina on", "/climb config StaminaValue 2", "/climb on",
                "aim 0.5 1.5 2.0", "press use", "aim 1.5 1.5 2.0", "press attack", "tick 2");
        // the first tick clamps the stamina to the new maximum, the second drains it
        assertEquals(2 - 0.66f, dev().getRightStamina(), 1e-4);
        assertEquals(2 - 0.66f, dev().getLeftStamina(), 1e-4);
        // Three more drains take 1.34 to 0.68, then 0.02, then below zero, which marks both hands
        // exhausted and lets them go on server and client.
        run("tick 3");
        assertTrue(dev().isRightExhausted() && dev().isLeftExhausted() && ClimberClientData.rightExhausted);
        assertFalse(dev().isRightHandGrabbing() || dev().isLeftHandGrabbing() || ClimberClientData.leftGrabbing);
        assertNull(ClimberClientData.rightAnchor);
        assertFalse(run("press use").contains("[sound]"));
        // A grab sent straight to the server handler, past the client's refusal, must still be
        // turned down.
        HandGrabPacket.handle(new HandGrabPacket((byte) 0, true, 1.5, 1.5, 2.0), () -> new NetworkEvent.Context(player("Dev")));
        assertFalse(dev().isRightHandGrabbing());
        run("release use", "tick 5");
        assertTrue(dev().isRightExhausted());
        // Recovery starts from zero at 0.375 per tick: 5 ticks give 1.875, still under the maximum
        // of 2, so the hand stays exhausted.
        assertEquals(5 * 0.375f, dev().getRightStamina(), 1e-4);
        run("tick");
        // The sixth tick would reach 2.25, which is held at the maximum of 2, and only a full hand
        // loses its exhausted mark.
        assertFalse(dev().isRightExhausted());
        assertGrab(true, "press use");
    }

    @Test
    void freeHandRecoversWhileTheOtherDrains() {
        run("/climb stamina on", "/climb on", "aim 0.5 1.5 2.0", "press use", "aim 1.5 1.5 2.0", "press attack", "tick 3",
                "release attack", "tick 2");
        // Right: 100 - 5 × 0.66 = 96.7; left, which let go after 3 ticks: 100 - 3 × 0.66 + 2 ×
        // 0.375 = 98.77.
        assertEquals(100 - 5 * 0.66f, dev().getRightStamina(), 1e-3);
        assertEquals(100 - 3 * 0.66f + 2 * 0.375f, dev().getLeftStamina(), 1e-3);
    }

    @Test
    void staminaOffRestoresEveryOnlinePlayer() {
        run("/climb stamina on", "/climb on", "aim 0.5 1.5 2.0", "press use", "tick 5");
        // Alex's values are set directly, without climbing, to show the reset reaches every online
        // player and not only the one who ran the command.
        data(player("Alex")).setLeftStamina(0);
        data(player("Alex")).setLeftExhausted(true);
        String out = run("/climb stamina off");
        assertTrue(out.contains("[chat] Stamina system disabled. All stamina restored."), out);
        for (String name : new String[] {"Dev", "Alex"}) {
            ClimbCapability.IClimbData d = data(player(name));
            assertEquals(100f, d.getRightStamina());
            assertEquals(100f, d.getLeftStamina());
            assertFalse(d.isLeftExhausted());
        }
        assertEquals(100f, ClimberClientData.rightStamina);
        assertEquals(100f, ClimberClientData.REMOTE_STATES.get(player("Alex").getUUID()).leftStamina);
        assertFalse(ClimberConfig.INSTANCE.isStaminaEnabled());
    }

    @Test
    void jumpStrengthFollowsTheHoldingHands() {
        run("/climb on", "/climb config StrengthJumpBothHands 1.2", "/climb config StrengthJumpOneHand 0.4");
        assertFalse(run("press jump", "release jump").contains("[sound]"));
        assertEquals(Vec3.ZERO, player("Dev").getDeltaMovement());
        run("aim 0.5 1.5 2.0", "press use", "press jump", "release jump");
        assertEquals(0.4, player("Dev").getDeltaMovement().length(), 1e-6);
        assertEquals(0.4, mc().player.getDeltaMovement().length(), 1e-6);
        // The jump let go of the right hand, so use grabs again before attack adds the left hand
        // for a both-hands jump.
        run("press use", "aim 1.5 1.5 2.0", "press attack", "press jump", "release jump");
        assertEquals(1.2, player("Dev").getDeltaMovement().length(), 1e-6);
        // a both-hands jump claimed with one hand holding gets the one-hand strength
        run("press use");
        ClimbJumpPacket.handle(new ClimbJumpPacket(true), () -> new NetworkEvent.Context(player("Dev")));
        assertEquals(0.4, player("Dev").getDeltaMovement().length(), 1e-6);
        // The hand that held before this jump is let go too, as the client shows.
        assertFalse(ClimberClientData.rightGrabbing);
    }
}
