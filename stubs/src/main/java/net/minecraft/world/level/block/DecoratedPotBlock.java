// Stand-in for Minecraft's net.minecraft.world.level.block.DecoratedPotBlock: a pot that remembers its four sides.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DecoratedPotBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DecoratedPotBlock extends Block implements EntityBlock {
    /**
     * No facing or waterlogged properties here, unlike Minecraft's decorated pot.
     */
    public DecoratedPotBlock(Properties p) { super(p); }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new DecoratedPotBlockEntity(pos, state); }
}
