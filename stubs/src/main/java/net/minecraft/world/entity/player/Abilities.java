// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities, written from the mod's calls.
package net.minecraft.world.entity.player;

/** What a player's game mode lets them do. */
public class Abilities {
    /** instabuild: creative; items are not used up */
    public boolean f_35937_;
    public boolean invulnerable;
    public boolean mayBuild = true;
}
