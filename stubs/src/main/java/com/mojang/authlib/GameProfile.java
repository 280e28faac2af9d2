// Stand-in for Mojang's com.mojang.authlib.GameProfile, written from the mod's calls.
package com.mojang.authlib;

import java.util.UUID;

/** A player's account: id and name. */
public record GameProfile(UUID getId, String getName) {}
