// Stand-in for Forge's net.minecraftforge.common.util.FakePlayer, written from the mod's calls.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** A player that is a machine's hands, not a person. */
public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level, GameProfile profile) { super(level.m_7654_(), level, profile); }
}
