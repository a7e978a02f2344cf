// Stand-in for Forge's ModList (not the real Forge): the mod ids the loader read from META-INF/mods.toml.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    /**
     * Only these two ids; Forge lists every loaded mod.
     */
    final Set<String> ids = new HashSet<>(Set.of("minecraft", "forge"));

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return ids.contains(modId); }
}
