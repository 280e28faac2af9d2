// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity, written from the mod's calls.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Data kept at a block beyond its state. */
public abstract class BlockEntity {
    protected final BlockPos worldPosition;
    protected BlockState blockState;
    @Nullable protected Level level;

    protected BlockEntity(BlockPos pos, BlockState state) {
        this.worldPosition = pos.m_7949_();
        this.blockState = state;
    }

    public BlockPos getBlockPos() { return worldPosition; }

    public void setLevel(Level level) { this.level = level; }

    /** load */
    public void m_142466_(CompoundTag tag) {}

    /** Writes the data that load reads. */
    protected void saveAdditional(CompoundTag tag) {}

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        saveAdditional(t);
        return t;
    }
}
