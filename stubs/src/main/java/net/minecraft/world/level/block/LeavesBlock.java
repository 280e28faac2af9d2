// Stand-in for Minecraft's net.minecraft.world.level.block.LeavesBlock, written from the mod's calls.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Leaves: PERSISTENT when a player placed them, DISTANCE to the nearest log (7 = none). */
public class LeavesBlock extends Block {
    /** PERSISTENT */
    public static final BooleanProperty f_54419_ = BooleanProperty.create("persistent");
    /** DISTANCE */
    public static final IntegerProperty f_54418_ = IntegerProperty.create("distance", 1, 7);

    public LeavesBlock(Properties p) { super(p, f_54418_.with(7), f_54419_.with(false)); }

    /** Broken leaves give a sapling now and then. */
    @Override protected List<ItemStack> drops(BlockState state, RandomSource random) {
        return random.m_188503_(20) == 0 ? List.of(new ItemStack(Items.f_42799_)) : List.of();
    }
}
