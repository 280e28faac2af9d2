// Stand-in for Minecraft's net.minecraft.world.flag.FeatureFlagSet, written from the mod's calls.
package net.minecraft.world.flag;

import java.util.Set;

/** The experimental features a world has switched on; the stand-in world has none. */
public record FeatureFlagSet(Set<String> flags) {
    public static final FeatureFlagSet VANILLA = new FeatureFlagSet(Set.of());
}
