package punchy.config;

/** Test stand-in for the Punchy mod's config, which ClimberPunchyCompat reads reflectively. */
public class PunchyConfig {
    public static boolean enabled;

    /**
     * Reports the field the tests set, unchanged.
     */
    public static boolean isModEnabled() { return enabled; }
}
