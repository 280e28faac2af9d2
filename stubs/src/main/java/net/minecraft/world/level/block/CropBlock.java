// Stand-in for Minecraft's net.minecraft.world.level.block.CropBlock, written from the mod's calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** A crop on farmland, growing through ages 0..7; ripe it drops its produce and seeds. */
public class CropBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    private final Supplier<Item> produce;

    public CropBlock(Properties p, Supplier<Item> produce) {
        super(p, AGE.with(0));
        this.produce = produce;
    }

    /** getAge */
    public int m_52305_(BlockState s) { return s.m_61143_(AGE); }

    /** isMaxAge */
    public boolean m_52307_(BlockState s) { return m_52305_(s) >= 7; }

    /** getStateForAge */
    public BlockState m_52289_(int age) { return m_49966_().m_61124_(AGE, age); }

    @Override public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        // Only farmland below is checked; Minecraft also needs a light level of at least 8 or open
        // sky.
        return level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50093_);
    }

    @Override protected List<ItemStack> drops(BlockState state, RandomSource random) {
        List<ItemStack> out = new ArrayList<>();
        if (m_52307_(state)) out.add(new ItemStack(produce.get()));
        out.add(new ItemStack(m_5456_(), m_52307_(state) ? 1 + random.m_188503_(3) : 1));
        return out;
    }
}
