// Stand-in for Minecraft's net.minecraft.world.food.FoodProperties, written from the mod's calls.
package net.minecraft.world.food;

import java.util.List;

/** How much a food fills, and the effects (by id) eating it gives. */
public class FoodProperties {
    private final int nutrition;
    private final List<String> effects;

    public FoodProperties(int nutrition, String... effects) {
        this.nutrition = nutrition;
        this.effects = List.of(effects);
    }

    /** getNutrition */
    public int m_38744_() { return nutrition; }

    /** getEffects */
    public List<String> m_38749_() { return effects; }
}
