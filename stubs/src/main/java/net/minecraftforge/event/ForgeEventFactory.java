// Stand-in for Forge's net.minecraftforge.event.ForgeEventFactory, written from the mod's calls.
package net.minecraftforge.event;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.entity.living.LivingDestroyBlockEvent;
import net.minecraftforge.event.level.BlockEvent;

public final class ForgeEventFactory {
    private ForgeEventFactory() {}

    /** Whether this mob may change the world: the mobGriefing rule. */
    public static boolean getMobGriefingEvent(Level level, Entity entity) { return level.m_46469_().m_46207_(GameRules.RULE_MOBGRIEFING); }

    /** Posts LivingDestroyBlockEvent; true when no listener cancelled it, so the entity may break the block. */
    public static boolean onEntityDestroyBlock(LivingEntity entity, BlockPos pos, BlockState state) {
        return !MinecraftForge.EVENT_BUS.post(new LivingDestroyBlockEvent(entity, pos, state));
    }

    /** Posts EntityPlaceEvent for a block the entity just placed; true when a listener cancelled it. */
    public static boolean onBlockPlace(Entity entity, BlockSnapshot snapshot, Direction direction) {
        BlockState against = snapshot.getLevel().m_8055_(snapshot.getPos().m_121945_(opposite(direction)));
        return MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snapshot, against, entity));
    }

    private static Direction opposite(Direction d) {
        return switch (d) {
            case UP -> Direction.DOWN; case DOWN -> Direction.UP; case NORTH -> Direction.SOUTH;
            case SOUTH -> Direction.NORTH; case EAST -> Direction.WEST; case WEST -> Direction.EAST;
        };
    }
}
