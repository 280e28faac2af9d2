// Stand-in for Minecraft's net.minecraft.world.level.block.ChestBlock, written from the mod's calls.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A single chest of 27 slots. */
public class ChestBlock extends Block implements EntityBlock {
    public ChestBlock(Properties p) { super(p); }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }

    /** getContainer: the chest's inventory, or null when it has none */
    @Nullable
    public static Container m_51511_(ChestBlock block, BlockState state, Level level, BlockPos pos, boolean ignoreBlocked) {
        // Only the single chest's own inventory is returned and ignoreBlocked is unused; Minecraft
        // joins double chests and can refuse blocked ones.
        return level.m_7702_(pos) instanceof ChestBlockEntity c ? c : null;
    }

    /** Opens the chest's screen. */
    @Override public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        Container c = m_51511_(this, state, level, pos, false);
        if (c == null) return InteractionResult.PASS;
        if (!level.f_46443_) player.m_5893_(new SimpleMenuProvider(
                (id, inv, p) -> new ChestMenu(MenuType.GENERIC_9x3, id, inv, c, 3), m_49954_()));
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
