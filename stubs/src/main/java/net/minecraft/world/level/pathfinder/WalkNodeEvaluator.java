// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.WalkNodeEvaluator, written from the mod's calls.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class WalkNodeEvaluator {
    private WalkNodeEvaluator() {}

    /** What the spot is to a walker: WALKABLE is free room with solid ground under it. */
    public static BlockPathTypes getBlockPathTypeStatic(Level level, BlockPos.MutableBlockPos pos) {
        BlockState at = level.m_8055_(pos);
        if (at.isSolid()) return BlockPathTypes.BLOCKED;
        if (!at.m_60819_().m_76178_()) return BlockPathTypes.WATER;
        return level.m_8055_(pos.m_7495_()).isSolid() ? BlockPathTypes.WALKABLE : BlockPathTypes.OPEN;
    }
}
