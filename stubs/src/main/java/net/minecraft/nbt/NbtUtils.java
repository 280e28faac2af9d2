// Stand-in for Minecraft's net.minecraft.nbt.NbtUtils, written from the mod's calls.
package net.minecraft.nbt;


import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
    private NbtUtils() {}

    /** writeBlockPos */
    public static CompoundTag m_129224_(BlockPos pos) {
        CompoundTag t = new CompoundTag();
        t.m_128405_("X", pos.m_123341_());
        t.m_128405_("Y", pos.m_123342_());
        t.m_128405_("Z", pos.m_123343_());
        return t;
    }

    /** readBlockPos */
    public static BlockPos m_129239_(CompoundTag t) { return new BlockPos(t.m_128451_("X"), t.m_128451_("Y"), t.m_128451_("Z")); }

    /** writeBlockState: the block id and its property values */
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag t = new CompoundTag();
        t.m_128359_("Name", String.valueOf(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_())));
        if (!state.getValues().isEmpty()) {
            CompoundTag props = new CompoundTag();
            state.getValues().forEach((p, v) -> props.m_128359_(p.getName(), v.toString()));
            t.m_128365_("Properties", props);
        }
        return t;
    }

    /** readBlockState: an unknown block reads as air, an unknown value keeps the default */
    public static BlockState m_247651_(HolderGetter<Block> blocks, CompoundTag t) {
        ResourceLocation id = ResourceLocation.m_135820_(t.m_128461_("Name"));
        Block block = id == null ? null : blocks.getValue(id);
        if (block == null) return Blocks.AIR.m_49966_();
        BlockState state = block.m_49966_();
        CompoundTag props = t.m_128469_("Properties");
        for (Property<?> p : block.properties()) {
            if (props.m_128441_(p.getName())) state = with(state, p, props.m_128461_(p.getName()));
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState s, Property<T> p, String value) {
        // An unreadable value keeps the state as it is, silently here, where Minecraft also logs a
        // warning.
        return p.getValue(value).map(v -> s.m_61124_(p, v)).orElse(s);
    }
}
