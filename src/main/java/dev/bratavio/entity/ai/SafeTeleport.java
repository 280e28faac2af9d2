package dev.bratavio.entity.ai;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

/**
 * Finds a safe teleport destination near a target: a WALKABLE path type,
 * no leaves below, no fluid, and room for the mob's bounding box.
 */
public final class SafeTeleport {
    private SafeTeleport() {}

    /** Near-then-far search around the target. */
    public static boolean teleportNear(Mob mob, Entity target) {
        // Two rings of 10 random tries each: first within 3 blocks horizontally of the target,
        // then within 5. Height varies by -1 to 1.
        BlockPos base = target.blockPosition();
        for (int ring = 0; ring < 2; ring++) {
            int r = ring == 0 ? 3 : 5;
            for (int i = 0; i < 10; i++) {
                int dx = rand(mob, -r, r), dy = rand(mob, -1, 1), dz = rand(mob, -r, r);
                if (tryAt(mob, target, base.getX() + dx, base.getY() + dy, base.getZ() + dz)) return true;
            }
        }
        return false;
    }

    /** Single attempt; spots within two blocks of the target are rejected. */
    private static boolean tryAt(Mob mob, Entity target, int x, int y, int z) {
        // The target's coordinates are doubles. A spot is rejected only when both the x and z
        // offsets are under 2.
        if (Math.abs(x - target.getX()) < 2 && Math.abs(z - target.getZ()) < 2) return false;
        BlockPos pos = new BlockPos(x, y, z);
        if (!canStandAt(mob, pos)) return false;
        mob.moveTo(x + 0.5D, y, z + 0.5D, mob.getYRot(), mob.getXRot());
        // The old path is dropped so the mob does not walk back toward its previous route.
        mob.getNavigation().stop();
        // Clears fall distance so the jump does not count as a fall.
        mob.fallDistance = 0;
        return true;
    }

    /** Whether the mob could safely stand at the given spot. */
    public static boolean canStandAt(Mob mob, BlockPos pos) {
        BlockPathTypes type = WalkNodeEvaluator.getBlockPathTypeStatic(mob.level(), pos.mutable());
        if (type != BlockPathTypes.WALKABLE) return false;
        BlockState below = mob.level().getBlockState(pos.below());
        if (below.getBlock() instanceof LeavesBlock) return false; // never stand on leaves
        if (!mob.level().getFluidState(pos).isEmpty()) return false;  // land only
        // The box is shifted by whole blocks from the mob's current block, which keeps its offset
        // within the block.
        BlockPos delta = pos.subtract(mob.blockPosition());
        return mob.level().noCollision(mob, mob.getBoundingBox().move(delta));
    }

    private static int rand(Mob mob, int lo, int hi) {
        // Bounds are inclusive. For example, -3..3 becomes nextInt(7) - 3.
        return mob.getRandom().nextInt(hi - lo + 1) + lo;
    }
}
