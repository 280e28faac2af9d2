// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths: the game folder (the setting bratavio.gameDir, else run).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;

    public Path get() { return Path.of(System.getProperty("bratavio.gameDir", "run")); }
}
