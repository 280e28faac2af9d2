// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult, written from the mod's calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos pos;
    private final boolean miss;
    /**
     * This flag is kept but never exposed; Minecraft's class returns it from isInside().
     */
    private final boolean inside;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this(false, location, direction, pos, inside);
    }

    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.pos = pos;
        this.inside = inside;
    }

    /** A ray that hit nothing. */
    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(true, location, direction, pos, false);
    }

    @Override public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }

    /** getBlockPos */
    public BlockPos m_82425_() { return pos; }

    public Direction getDirection() { return direction; }

}
