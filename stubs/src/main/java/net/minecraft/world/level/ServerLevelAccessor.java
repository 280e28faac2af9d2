// Stand-in for Minecraft's net.minecraft.world.level.ServerLevelAccessor, written from the mod's calls.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

/** A server-side world a mob is spawned into. */
public interface ServerLevelAccessor {
    ServerLevel getLevel();
}
