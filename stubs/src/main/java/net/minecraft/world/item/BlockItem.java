// Stand-in for Minecraft's net.minecraft.world.item.BlockItem, written from the mod's calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;

/** An item that places its block. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties p) {
        super(p);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    /** getBlock */
    public Block m_40614_() { return block; }

    /** Places the block against the clicked face, if it can stand there and nobody cancels it. */
    @Override public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        if (!level.m_8055_(pos).canBeReplaced()) pos = pos.m_121945_(ctx.getClickedFace());
        // Always the default state; Minecraft picks a state from the placement context, such as
        // facing.
        BlockState state = block.m_49966_();
        if (!level.m_8055_(pos).canBeReplaced() || !state.m_60710_(level, pos)) return InteractionResult.FAIL;
        if (level.f_46443_) return InteractionResult.SUCCESS;
        BlockSnapshot snap = BlockSnapshot.create(level.m_46472_(), level, pos);
        // No placement sound or setPlacedBy call here, unlike Minecraft.
        level.m_7731_(pos, state, Block.UPDATE_ALL);
        if (ForgeEventFactory.onBlockPlace(ctx.getPlayer(), snap, ctx.getClickedFace())) {
            snap.restore(true, false);
            return InteractionResult.FAIL;
        }
        if (ctx.getPlayer() == null || !ctx.getPlayer().m_150110_().f_35937_) ctx.getItemInHand().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
