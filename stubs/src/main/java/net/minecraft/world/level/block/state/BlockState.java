// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState, written from the mod's calls.
// A few callers use the plain names (getBlock, is, getValue, ...); those delegate to the SRG-named members.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

/** A block with values for its properties. One instance per combination, so states compare with ==. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Map<Property<?>, Comparable<?>> getValues() { return values; }

    /** getBlock */
    public Block m_60734_() { return block; }
    public Block getBlock() { return m_60734_(); }

    /** is(block) */
    public boolean m_60713_(Block b) { return block == b; }

    /** is(tag) */
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(block); }
    public boolean is(TagKey<Block> tag) { return m_204336_(tag); }

    /** hasProperty */
    public boolean m_61138_(Property<?> p) { return values.containsKey(p); }
    public boolean hasProperty(Property<?> p) { return m_61138_(p); }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + this);
        return (T) values.get(p);
    }
    public <T extends Comparable<T>> T getValue(Property<T> p) { return m_61143_(p); }

    /** setValue */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V value) {
        // Any value is stored here, unlike Minecraft, which rejects a value outside the property's
        // allowed values.
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + this);
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(p, value);
        return block.stateFor(next);
    }

    /** isAir */
    public boolean m_60795_() { return block.isAir(); }

    /** canSurvive */
    public boolean m_60710_(Level level, BlockPos pos) { return block.canSurvive(this, level, pos); }

    /** getFluidState */
    public FluidState m_60819_() { return block.fluid(); }
    /**
     * Both fluid getters read the block alone, so no state value such as waterlogged can change
     * the fluid here as it can in Minecraft.
     */
    public FluidState getFluidState() { return m_60819_(); }

    /** getDestroySpeed: below 0 = unbreakable */
    public float m_60800_(Level level, BlockPos pos) { return block.destroySpeed(); }

    /** hasBlockEntity */
    public boolean m_155947_() { return block instanceof EntityBlock; }

    public boolean canBeReplaced() { return block.replaceable(); }

    public SoundType getSoundType() { return block.soundType(); }

    /** Entities collide with it and stand on it. */
    public boolean isSolid() { return block.solid(); }

    public int lightEmission() { return block.lightEmission(this); }

    /**
     * Prints the bare registry id, while Minecraft prints the block's own toString before the
     * values.
     */
    @Override public String toString() {
        String id = String.valueOf(BuiltInRegistries.f_256975_.m_7981_(block));
        if (values.isEmpty()) return id;
        return id + values.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining(",", "[", "]"));
    }
}
