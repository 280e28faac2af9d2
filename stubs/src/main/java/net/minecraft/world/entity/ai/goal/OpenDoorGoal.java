// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.OpenDoorGoal, written from the mod's calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/** Opens doors on the way; the stand-in world has no doors, so it never starts. */
public class OpenDoorGoal extends Goal {
    public OpenDoorGoal(Mob mob, boolean closeDoor) {}

    @Override public boolean m_8036_() { return false; }
}
