// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.BlockPathTypes, written from the mod's calls.
package net.minecraft.world.level.pathfinder;

/** What a spot is to a walker, with its default cost (below 0: never). */
public enum BlockPathTypes {
    BLOCKED(-1), OPEN(0), WALKABLE(0), WATER(8), WATER_BORDER(8), LAVA(-1), DAMAGE_FIRE(16), DANGER_FIRE(8),
    POWDER_SNOW(-1), DANGER_POWDER_SNOW(0);

    private final float malus;

    BlockPathTypes(float malus) { this.malus = malus; }

    public float getMalus() { return malus; }
}
