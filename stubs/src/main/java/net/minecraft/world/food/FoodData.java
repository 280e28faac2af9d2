// Stand-in for Minecraft's net.minecraft.world.food.FoodData, written from the mod's calls.
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

/**
 * A player's hunger. A well-fed player slowly heals, and healing tires them: the effort eats the
 * saturation first, then the food level.
 */
public class FoodData {
    private int foodLevel = 20;
    private float saturation = 5, exhaustion;
    private int tickTimer;

    /** getFoodLevel */
    public int m_38702_() { return foodLevel; }

    public void setFoodLevel(int level) { foodLevel = Math.max(0, Math.min(20, level)); }

    public void eat(int nutrition, float saturationModifier) {
        foodLevel = Math.min(20, foodLevel + nutrition);
        saturation = Math.min(foodLevel, saturation + nutrition * saturationModifier * 2);
    }

    public void tick(Player player) {
        while (exhaustion >= 4) {
            exhaustion -= 4;
            if (saturation > 0) saturation = Math.max(0, saturation - 1);
            else foodLevel = Math.max(0, foodLevel - 1);
        }
        if (foodLevel >= 18 && player.m_21223_() < player.m_21233_() && player.m_21223_() > 0) {
            if (++tickTimer >= 80) {
                player.m_5634_(1);
                exhaustion += 6;
                tickTimer = 0;
            }
        } else {
            tickTimer = 0;
        }
    }
}
