// Stand-in for Forge's net.minecraftforge.common.util.BlockSnapshot, written from the mod's calls.
package net.minecraftforge.common.util;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A block as it was, to put back when a placement is cancelled. */
public class BlockSnapshot {
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;
    @Nullable private final CompoundTag blockEntity;

    private BlockSnapshot(Level level, BlockPos pos, BlockState state, @Nullable CompoundTag blockEntity) {
        this.level = level;
        this.pos = pos.m_7949_();
        this.state = state;
        this.blockEntity = blockEntity;
    }

    public static BlockSnapshot create(ResourceKey<Level> dim, Level level, BlockPos pos) {
        BlockEntity be = level.m_7702_(pos);
        return new BlockSnapshot(level, pos, level.m_8055_(pos), be == null ? null : be.save());
    }

    public Level getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    /** Puts the old block (and its data) back. */
    public boolean restore(boolean force, boolean notifyNeighbors) {
        level.m_7731_(pos, state, notifyNeighbors ? 3 : 2);
        BlockEntity be = level.m_7702_(pos);
        if (be != null && blockEntity != null) be.m_142466_(blockEntity);
        return true;
    }
}
