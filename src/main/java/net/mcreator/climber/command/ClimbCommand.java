/*
 * Builds the "climb" chat command tree and routes each command to a private handler. Forge hands
 * the dispatcher to register when commands are being set up, and each leaf's executes lambda reads
 * its parsed arguments and calls a handler. The on/off handler changes only the calling player's
 * ClimbCapability and broadcasts a ClimbStatePacket. The stamina toggle and every config handler
 * mutate the shared ClimberConfig.INSTANCE. Every config change calls save right away, so it
 * persists without a separate save step. Handlers return 1 when they apply a change and 0 when
 * they reject input, which Brigadier passes back as the command result.
 */
package net.mcreator.climber.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.mcreator.climber.ClimberConfig;
import net.mcreator.climber.ClimberMod;
import net.mcreator.climber.capability.ClimbCapability;
import net.mcreator.climber.network.ClimbStatePacket;
import net.mcreator.climber.network.StaminaSyncPacket;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "climber", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClimbCommand {

    /**
     * Runs when the command dispatcher is being populated; it delegates to register, which is
     * public and can also be called with any other dispatcher.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /**
     * Only the stamina and config subtrees carry a requires predicate, and it is set on the
     * subtree node, so it gates every child beneath it; climb on and climb off have none, and
     * setClimb itself turns away non-player sources.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Argument types do range checks at parse time: StaminaValue must be an integer of at
        // least 1, the float settings must be at least 0.0, and the IdleHandPos doubles are
        // unbounded. A greedyString takes the rest of the input, spaces included, so block lists
        // and quoted file paths with spaces arrive whole. Each "reset" literal sits next to an
        // argument node, and a lone word reset is matched by the literal rather than passed as a
        // value.
        dispatcher.register(
            Commands.m_82127_("climb")
                .then(Commands.m_82127_("on")
                    .executes(ctx -> setClimb(ctx.getSource(), true))
                )
                .then(Commands.m_82127_("off")
                    .executes(ctx -> setClimb(ctx.getSource(), false))
                )
                // /climb stamina — enable/disable stamina system
                .then(Commands.m_82127_("stamina")
                    .requires(source -> source.m_6761_(2))
                    .then(Commands.m_82127_("on")
                        .executes(ctx -> setStamina(ctx.getSource(), true))
                    )
                    .then(Commands.m_82127_("off")
                        .executes(ctx -> setStamina(ctx.getSource(), false))
                    )
                )
                .then(Commands.m_82127_("config")
                    .requires(source -> source.m_6761_(2))
                    .then(Commands.m_82127_("reset")
                        .executes(ctx -> resetConfig(ctx.getSource()))
                    )
                    .then(Commands.m_82127_("save")
                        .executes(ctx -> saveConfig(ctx.getSource()))
                    )
                    // /climb config IdleHandPos <x> <y> <z>
                    .then(Commands.m_82127_("IdleHandPos")
                        .then(Commands.m_82127_("reset")
                            .executes(ctx -> resetIdleHandPos(ctx.getSource()))
                        )
                        .then(Commands.m_82129_("x", DoubleArgumentType.doubleArg())
                            .then(Commands.m_82129_("y", DoubleArgumentType.doubleArg())
                                .then(Commands.m_82129_("z", DoubleArgumentType.doubleArg())
                                    .executes(ctx -> setIdleHandPos(ctx.getSource(),
                                        DoubleArgumentType.getDouble(ctx, "x"),
                                        DoubleArgumentType.getDouble(ctx, "y"),
                                        DoubleArgumentType.getDouble(ctx, "z")))
                                )
                            )
                        )
                    )
                    // /climb config exclude reset | <block_ids>
                    .then(Commands.m_82127_("exclude")
                        .then(Commands.m_82127_("reset")
                            .executes(ctx -> resetList(ctx.getSource(), false))
                        )
                        .then(Commands.m_82129_("blocks", StringArgumentType.greedyString())
                            .executes(ctx -> modifyList(ctx.getSource(),
                                StringArgumentType.getString(ctx, "blocks"), false))
                        )
                    )
                    // /climb config include reset | <block_ids>
                    .then(Commands.m_82127_("include")
                        .then(Commands.m_82127_("reset")
                            .executes(ctx -> resetList(ctx.getSource(), true))
                        )
                        .then(Commands.m_82129_("blocks", StringArgumentType.greedyString())
                            .executes(ctx -> modifyList(ctx.getSource(),
                                StringArgumentType.getString(ctx, "blocks"), true))
                        )
                    )
                    // /climb config StaminaValue reset | <value>
                    .then(Commands.m_82127_("StaminaValue")
                        .then(Commands.m_82127_("reset")
                            .executes(ctx -> resetStaminaMax(ctx.getSource()))
                        )
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1))
                            .executes(ctx -> setStaminaMax(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "value")))
                        )
                    )
                    // /climb config StaminaDecreaseSpeed reset | <value>
                    .then(Commands.m_82127_("StaminaDecreaseSpeed")
                        .then(Commands.m_82127_("reset")
                            .executes(ctx -> resetStaminaDrain(ctx.getSource()))
                        )
                        .then(Commands.m_82129_("value", FloatArgumentType.floatArg(0.0f))
                            .executes(ctx -> setStaminaDrain(ctx.getSource(),
                                FloatArgumentType.getFloat(ctx, "value")))
                        )
                    )
                    // /climb config StaminaRecoverySpeed reset | <value>
                    .then(Commands.m_82127_("StaminaRecoverySpeed")
                        .then(Commands.m_82127_("reset")
                            .executes(ctx -> resetStaminaRegen(ctx.getSource()))
                        )
                        .then(Commands.m_82129_("value", FloatArgumentType.floatArg(0.0f))
                            .executes(ctx -> setStaminaRegen(ctx.getSource(),
                                FloatArgumentType.getFloat(ctx, "value")))
                        )
                    )
                    // /climb config StrengthJumpBothHands reset | <value>
                    .then(Commands.m_82127_("StrengthJumpBothHands")
                        .then(Commands.m_82127_("reset")
                            .executes(ctx -> resetStrengthJumpBothHands(ctx.getSource()))
                        )
                        .then(Commands.m_82129_("value", FloatArgumentType.floatArg(0.0f))
                            .executes(ctx -> setStrengthJumpBothHands(ctx.getSource(),
                                FloatArgumentType.getFloat(ctx, "value")))
                        )
                    )
                    // /climb config StrengthJumpOneHand reset | <value>
                    .then(Commands.m_82127_("StrengthJumpOneHand")
                        .then(Commands.m_82127_("reset")
                            .executes(ctx -> resetStrengthJumpOneHand(ctx.getSource()))
                        )
                        .then(Commands.m_82129_("value", FloatArgumentType.floatArg(0.0f))
                            .executes(ctx -> setStrengthJumpOneHand(ctx.getSource(),
                                FloatArgumentType.getFloat(ctx, "value")))
                        )
                    )

                    // /climb config GrabHitSound reset | <soundId or file path>
                    .then(Commands.m_82127_("GrabHitSound")
                        .then(Commands.m_82127_("reset")
                            .executes(ctx -> resetGrabHitSound(ctx.getSource()))
                        )
                        .then(Commands.m_82129_("soundId", StringArgumentType.greedyString())
                            .executes(ctx -> setGrabHitSound(ctx.getSource(),
                                StringArgumentType.getString(ctx, "soundId")))
                        )
                    )

                    // /climb config GrabJumpSound reset | <soundId or file path>
                    .then(Commands.m_82127_("GrabJumpSound")
                        .then(Commands.m_82127_("reset")
                            .executes(ctx -> resetGrabJumpSound(ctx.getSource()))
                        )
                        .then(Commands.m_82129_("soundId", StringArgumentType.greedyString())
                            .executes(ctx -> setGrabJumpSound(ctx.getSource(),
                                StringArgumentType.getString(ctx, "soundId")))
                        )
                    )
                )
        );
    }

    /** /climb on|off – toggle the climbing on / off. Releases both hands on disable. */
    private static int setClimb(CommandSourceStack source, boolean enabled) {
        // Sources whose m_81373_ value is not a ServerPlayer, such as a console, get an error and
        // result 0, because the flag is stored per player.
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237113_("This command can only be used by a player."));
            return 0;
        }

        // If the player has no climb capability, nothing is changed and no packet goes out, yet
        // the confirmation below is still sent and 1 is returned.
        ClimbCapability.get(player).ifPresent(data -> {
            data.setClimbEnabled(enabled);
            // Disabling also drops both grab flags, so the capability matches the two false values
            // sent in the packet; enabling leaves the stored grab flags as they are.
            if (!enabled) {
                data.setRightHandGrabbing(false);
                data.setLeftHandGrabbing(false);
            }
            // TRACKING_ENTITY_AND_SELF sends to every client tracking this player plus the
            // player's own client, so other players see the new state, not just the one who typed
            // the command.
            ClimberMod.PACKET_HANDLER.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new ClimbStatePacket(player.m_20148_(), enabled, false, false)
            );
        });

        // The section-sign prefixes are Minecraft colour codes: a is green and c is red.
        String stateMsg = enabled ? "§aClimbing enabled! Use RMB/LMB to grab." : "§cClimbing disabled.";
        player.m_213846_(Component.m_237113_(stateMsg));
        return 1;
    }


    /** /climb stamina on|off – server-wide toggle for the stamina system.
     *  Turning it OFF instantly refreshes stamina for ALL online players. */
    private static int setStamina(CommandSourceStack source, boolean enabled) {
        // This is a single server-wide flag with no player check, so console sources that pass the
        // requires predicate can use it too.
        ClimberConfig.INSTANCE.setStaminaEnabled(enabled);

        // Only disabling touches players; enabling keeps each player's current stamina and
        // exhaustion values.
        if (!enabled) {
            // Immediately restore stamina for every online player and clear exhaustion
            source.m_81377_().m_6846_().m_11314_().forEach(sp ->
                ClimbCapability.get(sp).ifPresent(data -> {
                    // Both hands are filled to the configured max and their exhaustion is cleared;
                    // the StaminaSyncPacket then carries the same max, max, false, false values so
                    // clients show what the server now holds.
                    float max = ClimberConfig.INSTANCE.getStaminaMax();
                    data.setRightStamina(max);
                    data.setLeftStamina(max);
                    data.setRightExhausted(false);
                    data.setLeftExhausted(false);
                    ClimberMod.PACKET_HANDLER.send(
                        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                        new StaminaSyncPacket(sp.m_20148_(), max, max, false, false));
                })
            );
        }

        // In the section-sign codes, l turns bold on and r resets formatting before the colour is
        // set again.
        String msg = enabled
            ? "§aStamina system §lenabled§r§a."
            : "§7Stamina system §ldisabled§r§7. All stamina restored.";
        source.m_288197_(() -> Component.m_237113_(msg), true);
        return 1;
    }

    /** /climb config reset – reset everything to factory defaults. */
    private static int resetConfig(CommandSourceStack source) {
        // Defaults are restored first and then saved; saving first would write the old values to
        // disk.
        ClimberConfig.INSTANCE.resetAll();
        ClimberConfig.INSTANCE.save();
        source.m_288197_(() -> Component.m_237113_("§aAll config values reset to defaults."), true);
        return 1;
    }

    /** /climb config save – force-save the current config to disk. */
    private static int saveConfig(CommandSourceStack source) {
        ClimberConfig.INSTANCE.save();
        // The file path in this message is fixed text and is not read from ClimberConfig.
        source.m_288197_(() -> Component.m_237113_("§aConfig saved to config/climber_config.json."), true);
        return 1;
    }

    /** /climb config StaminaValue <value> */
    private static int setStaminaMax(CommandSourceStack source, int value) {
        // The parser has already rejected values below 1, so a zero or negative max cannot come
        // through this command.
        ClimberConfig.INSTANCE.setStaminaMax(value);
        ClimberConfig.INSTANCE.save();
        source.m_288197_(() -> Component.m_237113_("§aStamina max set to §f" + value + "§a."), true);
        return 1;
    }

    /** /climb config StaminaValue reset */
    private static int resetStaminaMax(CommandSourceStack source) {
        ClimberConfig.INSTANCE.resetStaminaMax();
        ClimberConfig.INSTANCE.save();
        // The 100 shown here is fixed text, whereas the drain and regen reset messages format
        // their DEFAULT_ constants.
        source.m_288197_(() -> Component.m_237113_("§aStamina max reset to default (§f100§a)."), true);
        return 1;
    }

    /** /climb config StaminaDecreaseSpeed <value> */
    private static int setStaminaDrain(CommandSourceStack source, float value) {
        ClimberConfig.INSTANCE.setStaminaDrainRate(value);
        ClimberConfig.INSTANCE.save();
        // fmtF shows four decimals, so a drain of 0.05 is reported as 0.0500/tick.
        source.m_288197_(() -> Component.m_237113_("§aStamina decrease speed set to §f" + fmtF(value) + "§a/tick."), true);
        return 1;
    }

    /** /climb config StaminaDecreaseSpeed reset */
    private static int resetStaminaDrain(CommandSourceStack source) {
        // The message formats the DEFAULT_STAMINA_DRAIN_RATE constant, so the reported default
        // follows whatever value that constant holds.
        ClimberConfig.INSTANCE.resetStaminaDrainRate();
        ClimberConfig.INSTANCE.save();
        source.m_288197_(() -> Component.m_237113_("§aStamina decrease speed reset to default (§f" +
            fmtF(ClimberConfig.DEFAULT_STAMINA_DRAIN_RATE) + "§a/tick)."), true);
        return 1;
    }

    /** /climb config StaminaRecoverySpeed <value> */
    private static int setStaminaRegen(CommandSourceStack source, float value) {
        // Zero passes the parser's 0.0 minimum, and negative values are rejected before this runs.
        ClimberConfig.INSTANCE.setStaminaRegenRate(value);
        ClimberConfig.INSTANCE.save();
        source.m_288197_(() -> Component.m_237113_("§aStamina recovery speed set to §f" + fmtF(value) + "§a/tick."), true);
        return 1;
    }

    /** /climb config StaminaRecoverySpeed reset */
    private static int resetStaminaRegen(CommandSourceStack source) {
        ClimberConfig.INSTANCE.resetStaminaRegenRate();
        ClimberConfig.INSTANCE.save();
        source.m_288197_(() -> Component.m_237113_("§aStamina recovery speed reset to default (§f" +
            fmtF(ClimberConfig.DEFAULT_STAMINA_REGEN_RATE) + "§a/tick)."), true);
        return 1;
    }

    /** Formats a float to 4 decimal places. */
    private static String fmtF(float v) {
        // String.format uses the default locale, so some locales print a comma, such as 0,5000 for
        // 0.5.
        return String.format("%.4f", v);
    }

    // ─── Jump strength commands ───────────────────────────────────────────────

    /** /climb config StrengthJumpBothHands <value> */
    private static int setStrengthJumpBothHands(CommandSourceStack source, float value) {
        // The parser's 0.0 minimum lets zero through, so a jump strength of 0 can be stored.
        ClimberConfig.INSTANCE.setStrengthJumpBothHands(value);
        ClimberConfig.INSTANCE.save();
        source.m_288197_(() -> Component.m_237113_("§aTwo-hand jump strength set to §f" + fmtF(value) + "§a."), true);
        return 1;
    }

    /** /climb config StrengthJumpBothHands reset */
    private static int resetStrengthJumpBothHands(CommandSourceStack source) {
        ClimberConfig.INSTANCE.resetStrengthJumpBothHands();
        ClimberConfig.INSTANCE.save();
        source.m_288197_(() -> Component.m_237113_("§aTwo-hand jump strength reset to default (§f" +
            fmtF(ClimberConfig.DEFAULT_STRENGTH_JUMP_BOTH_HANDS) + "§a)."), true);
        return 1;
    }

    /** /climb config StrengthJumpOneHand <value> */
    private static int setStrengthJumpOneHand(CommandSourceStack source, float value) {
        // Uses the same set, save and report order as the two-hand setter, with its own config
        // field and message.
        ClimberConfig.INSTANCE.setStrengthJumpOneHand(value);
        ClimberConfig.INSTANCE.save();
        source.m_288197_(() -> Component.m_237113_("§aOne-hand jump strength set to §f" + fmtF(value) + "§a."), true);
        return 1;
    }

    /** /climb config StrengthJumpOneHand reset */
    private static int resetStrengthJumpOneHand(CommandSourceStack source) {
        ClimberConfig.INSTANCE.resetStrengthJumpOneHand();
        ClimberConfig.INSTANCE.save();
        source.m_288197_(() -> Component.m_237113_("§aOne-hand jump strength reset to default (§f" +
            fmtF(ClimberConfig.DEFAULT_STRENGTH_JUMP_ONE_HAND) + "§a)."), true);
        return 1;
    }

    // ─── Grab-hit sound commands ──────────────────────────────────────────────

    /** Strips surrounding single or double quotes from a string. */
    private static String stripQuotes(String s) {
        // Removes one layer only, and only when both ends carry the same quote kind: "a.ogg" in
        // double quotes becomes a.ogg. A mismatched pair such as 'a.ogg" is kept as typed, and a
        // lone quote character is kept because of the length check.
        if (s.length() >= 2 && ((s.startsWith("\"") && s.endsWith("\"")) || (s.startsWith("'") && s.endsWith("'")))) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    /**
     * Returns true if the string looks like a filesystem path (contains path separators
     * or has a Windows drive letter like "C:").
     */
    private static boolean isFilePath(String s) {
        // A backslash anywhere, a colon as the second character (C:\x.ogg), or a leading /, ./ or
        // ../ marks a path. minecraft:block.stone.break has i as its second character, so it
        // counts as an ID. A one-letter namespace such as a:b counts as a path, and sounds/hit.ogg
        // without a leading slash is handled as an ID.
        return s.contains("\\") || (s.length() > 1 && s.charAt(1) == ':')
            || s.startsWith("/") || s.startsWith("./") || s.startsWith("../");
    }

    /**
     * /climb config GrabHitSound <path or id>
     * Accepts either a vanilla/modded SoundEvent ID or an absolute/relative file path.
     * Quotes around the path are stripped automatically.
     */
    private static int setGrabHitSound(CommandSourceStack source, String rawPath) {
        // Trimming comes before quote stripping, so spaces outside the quotes do not block it; a
        // pair of empty quotes strips to "" and is rejected by the check below.
        String path = stripQuotes(rawPath.trim());
        if (path.isEmpty()) {
            source.m_81352_(Component.m_237113_("§cGrabHitSound path cannot be empty."));
            return 0;
        }

        // The path branch checks the file system only; the ID branch checks the sound registry
        // only.
        if (isFilePath(path)) {
            // Treat as a file path — validate existence and extension before saving
            File file = new File(path);
            // Relative paths resolve against the server process's working directory. exists() is
            // also true for a directory, so the extension check is the only further guard.
            if (!file.exists()) {
                source.m_81352_(Component.m_237113_("§cFile not found: §f" + path));
                return 0;
            }
            // Lower-casing makes the extension check case-insensitive, so HIT.OGG passes.
            String lower = path.toLowerCase();
            if (!lower.endsWith(".ogg") && !lower.endsWith(".wav") && !lower.endsWith(".mp3")) {
                source.m_81352_(Component.m_237113_("§cSound file must be .ogg, .wav, or .mp3"));
                return 0;
            }
            // The trimmed, unquoted string is stored as typed, so a relative path is not turned
            // into an absolute one.
            ClimberConfig.INSTANCE.setGrabHitSound(path);
            ClimberConfig.INSTANCE.save();
            source.m_288197_(() -> Component.m_237113_("§aGrab-hit sound set to file: §f" + path), true);
            return 1;
        }

        // Otherwise treat as a SoundEvent resource location
        try {
            // The ResourceLocation constructor throws on characters it does not allow, such as
            // upper-case letters, and the catch below turns that into an invalid-ID message. A
            // null registry lookup means the ID parsed but no sound is registered under it.
            ResourceLocation rl = new ResourceLocation(path);
            if (ForgeRegistries.SOUND_EVENTS.getValue(rl) == null) {
                source.m_81352_(Component.m_237113_("§cSound §f" + rl + "§c is not registered."));
                return 0;
            }
            // The raw string is stored rather than rl, so an ID typed without a namespace is saved
            // without one.
            ClimberConfig.INSTANCE.setGrabHitSound(path);
            ClimberConfig.INSTANCE.save();
            source.m_288197_(() -> Component.m_237113_("§aGrab-hit sound set to: §f" + path), true);
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("§cInvalid sound ID: §f" + path));
            return 0;
        }
    }

    /** /climb config GrabHitSound reset */
    private static int resetGrabHitSound(CommandSourceStack source) {
        // The message calls the default the block break sound; that text is fixed here and not
        // read from the config.
        ClimberConfig.INSTANCE.resetGrabHitSound();
        ClimberConfig.INSTANCE.save();
        source.m_288197_(() -> Component.m_237113_(
            "§aGrab-hit sound reset to default (block break sound)."), true);
        return 1;
    }

    /**
     * /climb config GrabJumpSound <path or id>
     * Accepts either a vanilla/modded SoundEvent ID or an absolute/relative file path.
     */
    private static int setGrabJumpSound(CommandSourceStack source, String rawPath) {
        // Same trim, strip, classify and validate sequence as setGrabHitSound; it differs only in
        // the config setter it calls and in its messages.
        String path = stripQuotes(rawPath.trim());
        if (path.isEmpty()) {
            source.m_81352_(Component.m_237113_("§cGrabJumpSound path cannot be empty."));
            return 0;
        }

        if (isFilePath(path)) {
            File file = new File(path);
            if (!file.exists()) {
                source.m_81352_(Component.m_237113_("§cFile not found: §f" + path));
                return 0;
            }
            String lower = path.toLowerCase();
            if (!lower.endsWith(".ogg") && !lower.endsWith(".wav") && !lower.endsWith(".mp3")) {
                source.m_81352_(Component.m_237113_("§cSound file must be .ogg, .wav, or .mp3"));
                return 0;
            }
            ClimberConfig.INSTANCE.setGrabJumpSound(path);
            ClimberConfig.INSTANCE.save();
            source.m_288197_(() -> Component.m_237113_("§aGrab-jump sound set to file: §f" + path), true);
            return 1;
        }

        // As with the grab-hit sound, an ID that fails to parse ends in the catch and returns 0,
        // and an unregistered but valid ID gets the not-registered message.
        try {
            ResourceLocation rl = new ResourceLocation(path);
            if (ForgeRegistries.SOUND_EVENTS.getValue(rl) == null) {
                source.m_81352_(Component.m_237113_("§cSound §f" + rl + "§c is not registered."));
                return 0;
            }
            ClimberConfig.INSTANCE.setGrabJumpSound(path);
            ClimberConfig.INSTANCE.save();
            source.m_288197_(() -> Component.m_237113_("§aGrab-jump sound set to: §f" + path), true);
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("§cInvalid sound ID: §f" + path));
            return 0;
        }
    }

    /** /climb config GrabJumpSound reset */
    private static int resetGrabJumpSound(CommandSourceStack source) {
        // Resets only the grab-jump sound; the grab-hit sound keeps its value.
        ClimberConfig.INSTANCE.resetGrabJumpSound();
        ClimberConfig.INSTANCE.save();
        source.m_288197_(() -> Component.m_237113_(
            "§aGrab-jump sound reset to default (built-in grab-jump sound)."), true);
        return 1;
    }

    // ─── IdleHandPos command ─────────────────────────────────────────────────

    /** /climb config IdleHandPos <x> <y> <z> */
    private static int setIdleHandPos(CommandSourceStack source, double x, double y, double z) {
        // No range check is done, so any double the parser accepts is stored in the Vec3 and
        // saved.
        ClimberConfig.INSTANCE.setIdleHandPos(new Vec3(x, y, z));
        ClimberConfig.INSTANCE.save();
        source.m_288197_(() -> Component.m_237113_(
            "§aIdle hand position set to (" + fmt(x) + ", " + fmt(y) + ", " + fmt(z) + ")."), true);
        return 1;
    }

    /** /climb config IdleHandPos reset */
    private static int resetIdleHandPos(CommandSourceStack source) {
        ClimberConfig.INSTANCE.resetIdleHandPos();
        ClimberConfig.INSTANCE.save();
        // Unlike the setter, this message does not show the coordinates that the reset restored.
        source.m_288197_(() -> Component.m_237113_("§aIdle hand position reset to default."), true);
        return 1;
    }

    /** Formats a double to 3 decimal places. */
    private static String fmt(double v) {
        // Three decimals, so 0.25 is reported as 0.250, again in the default locale's number
        // format.
        return String.format("%.3f", v);
    }

    /** Parses a comma-separated block ID string and adds to the given list. */
    private static int modifyList(CommandSourceStack source, String raw, boolean include) {
        // Splits on commas, trims each piece and drops blanks: "minecraft:stone, ,minecraft:dirt,"
        // gives two IDs. IDs separated only by spaces stay one token, and input of only commas
        // leaves an empty list, which then passes validation and is reported as an empty addition.
        List<String> ids = Arrays.stream(raw.split(","))
            .map(String::trim)
            .filter(s -> !s.isEmpty())
            .collect(Collectors.toList());

        // Validate all IDs
        List<String> invalid = ids.stream()
            .filter(s -> !s.contains(":"))
            .collect(Collectors.toList());

        // The only test is whether an ID contains a colon, and the registry is not consulted. One
        // bad entry rejects the whole batch before anything is added, so a partial list is never
        // applied.
        if (!invalid.isEmpty()) {
            source.m_81352_(Component.m_237113_(
                "§cInvalid block IDs (must be like 'minecraft:stone'): " + String.join(", ", invalid)
            ));
            return 0;
        }

        // Entries are only ever added here; the only way to drop entries is the matching reset
        // command, which restores the whole list.
        if (include) {
            ClimberConfig.INSTANCE.addIncludes(ids);
        } else {
            ClimberConfig.INSTANCE.addExcludes(ids);
        }
        // Saving after the add writes the merged list to disk in the same command.
        ClimberConfig.INSTANCE.save();

        if (include) {
            source.m_288197_(() -> Component.m_237113_("§aAdded to include list: §f" + String.join(", ", ids)), true);
        } else {
            source.m_288197_(() -> Component.m_237113_("§aAdded to exclude list: §f" + String.join(", ", ids)), true);
        }
        return 1;
    }

    /** Resets a specific list back to its default. */
    private static int resetList(CommandSourceStack source, boolean include) {
        // The include flag chooses both which list is reset and which message is shown; the
        // defaults named in the messages are fixed text.
        if (include) {
            ClimberConfig.INSTANCE.resetIncludeList();
        } else {
            ClimberConfig.INSTANCE.resetExcludeList();
        }
        ClimberConfig.INSTANCE.save();
        if (include) {
            source.m_288197_(() -> Component.m_237113_("§aInclude list reset to default (all solid blocks)."), true);
        } else {
            source.m_288197_(() -> Component.m_237113_("§aExclude list reset to default (empty)."), true);
        }
        return 1;
    }
}
