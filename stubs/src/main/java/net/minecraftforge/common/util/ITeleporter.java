// Stand-in for Forge's net.minecraftforge.common.util.ITeleporter, written from the mod's calls.
package net.minecraftforge.common.util;

import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.PortalInfo;

/** Decides where an entity changing dimension comes out. */
public interface ITeleporter {
    @Nullable
    default PortalInfo getPortalInfo(Entity entity, ServerLevel dest, Function<ServerLevel, PortalInfo> defaultPortalInfo) {
        return defaultPortalInfo.apply(dest);
    }

    default boolean isVanilla() { return true; }

    default boolean playTeleportSound(ServerPlayer player, ServerLevel source, ServerLevel dest) { return true; }
}
