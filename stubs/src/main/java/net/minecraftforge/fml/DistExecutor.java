// Stand-in for Forge's DistExecutor (not the real Forge): this game is a client with an integrated server.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    /**
     * Always CLIENT here; Forge uses the side actually running.
     */
    public static final Dist DIST = Dist.CLIENT;

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == DIST) toRun.get().run();
    }
}
