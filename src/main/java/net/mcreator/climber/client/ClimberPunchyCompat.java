package net.mcreator.climber.client;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.fml.ModList;

public final class ClimberPunchyCompat {
    private ClimberPunchyCompat() {
    }

    public static boolean isLoaded() {
        return ModList.get().isLoaded("punchy");
    }

    public static boolean isEnabled() {
        if (!isLoaded()) {
            return false;
        }
        // Read Punchy's config reflectively so there is no hard dependency on it
        try {
            Class<?> config = Class.forName("punchy.config.PunchyConfig");
            Object result = config.getMethod("isModEnabled").invoke(null);
            // A null or non-Boolean return means disabled, unlike a failed lookup.
            return result instanceof Boolean && (Boolean) result;
        } catch (Throwable ignored) {
            // Punchy is loaded but its config can't be queried; assume it is active
            return true;
        }
    }

    /**
     * True only when Punchy is on, climbing is enabled and that side's hand is grabbing; a null
     * arm gives false.
     */
    public static boolean shouldSuppressPunchyArm(HumanoidArm arm) {
        if (!isEnabled() || arm == null || !ClimberClientData.climbEnabled) {
            return false;
        }
        return arm == HumanoidArm.RIGHT ? ClimberClientData.rightGrabbing : ClimberClientData.leftGrabbing;
    }
}
