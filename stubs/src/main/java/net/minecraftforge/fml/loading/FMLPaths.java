// Stand-in for Forge's FMLPaths (game directory = system property dreadharvest.gameDir).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return Path.of(System.getProperty("dreadharvest.gameDir", ".")).toAbsolutePath().normalize().resolve(relative);
    }
}
