// Stand-in for Forge's net.minecraftforge.api.distmarker.Dist, written from the mod's calls.
package net.minecraftforge.api.distmarker;

/** The physical side a game runs as. */
public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() { return this == CLIENT; }
}
