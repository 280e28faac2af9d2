// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance, written from the mod's calls.
package net.minecraft.world;

/** How hard the world is at a place: normal difficulty, rising slowly with the world's age. */
public final class DifficultyInstance {
    private final float effective;

    public DifficultyInstance(long gameTime) {
        this.effective = 2.0F + Math.min(1.0F, gameTime / 1_440_000F);
    }

    public float getEffectiveDifficulty() { return effective; }
}
