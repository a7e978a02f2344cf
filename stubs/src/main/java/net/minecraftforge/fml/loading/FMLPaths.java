// Stand-in for Forge's FMLPaths (not the real Forge): the game's folders under the working directory.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) { this.relative = relative; }

    /**
     * Resolves against user.dir; Forge takes the game dir from launch arguments.
     */
    public Path get() { return Path.of(System.getProperty("user.dir")).resolve(relative).toAbsolutePath(); }
}
