// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig, written from the mod's calls.
package net.minecraftforge.fml.config;

import java.util.Locale;

/** Only the config types are used; the loader keeps the registered specs. */
public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        COMMON, CLIENT, SERVER;

        /** The file name part: config/<modid>-<extension>.toml. */
        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
