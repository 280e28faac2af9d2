// Stand-in for Minecraft's net.minecraft.world.level.block.Block, written from the mod's calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

public class Block implements ItemLike {
    /** Block update flags: notify neighbours and clients. */
    public static final int UPDATE_ALL = 3;

    private final Properties props;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private final BlockState defaultState;

    public Block(Properties props, Property.Value<?>... defaults) {
        this.props = props;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property.Value<?> v : defaults) values.put(v.property(), v.value());
        this.defaultState = stateFor(values);
    }

    /** The one state with these values. */
    public BlockState stateFor(Map<Property<?>, Comparable<?>> values) {
        // States are made on first request and cached by their values; Minecraft instead builds
        // every combination up front from the block's state definition.
        return states.computeIfAbsent(Map.copyOf(values), v -> new BlockState(this, java.util.Collections.unmodifiableMap(new LinkedHashMap<>(values))));
    }

    /** defaultBlockState */
    public BlockState m_49966_() { return defaultState; }

    public List<Property<?>> properties() { return new ArrayList<>(defaultState.getValues().keySet()); }

    /** asItem: the block's item, or air */
    @Override public Item m_5456_() { return Item.byBlock(this); }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(this);
        return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.m_135815_();
    }

    /** getName */
    public MutableComponent m_49954_() { return Component.m_237115_(getDescriptionId()); }

    /**
     * Only AIR counts as air here, while Minecraft also treats cave air and void air as air.
     */
    public boolean isAir() { return this == Blocks.AIR; }
    public boolean solid() { return props.solid; }
    public boolean replaceable() { return props.replaceable; }
    public float destroySpeed() { return props.destroySpeed; }
    public int lightEmission(BlockState state) { return props.light.applyAsInt(state); }
    public FluidState fluid() { return props.water ? FluidState.WATER : FluidState.EMPTY; }
    public SoundType soundType() { return props.sound; }

    /** Whether the block can stand at this spot. */
    public boolean canSurvive(BlockState state, Level level, BlockPos pos) { return true; }

    /** What breaking this block drops; by default its own item. */
    protected List<ItemStack> drops(BlockState state, RandomSource random) {
        Item item = m_5456_();
        // Drops come from the block's own item, with nothing for air; Minecraft reads them from
        // the block's loot table instead.
        return item == Items.f_41852_ ? List.of() : List.of(new ItemStack(item));
    }

    /** Right-click on the block. */
    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** getDrops */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity be,
                                          @Nullable Entity breaker, ItemStack tool) {
        // Position, block entity, breaker and tool are ignored, so unlike Minecraft's loot context
        // no tool enchantment changes the drops.
        return new ArrayList<>(state.m_60734_().drops(state, level.f_46441_));
    }

    /** popResource: drops the stack as an item entity at the block */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Unlike Minecraft, the doTileDrops game rule isn't checked before dropping.
        if (level.f_46443_ || stack.m_41619_()) return;
        ItemEntity e = new ItemEntity(level, pos.m_123341_() + 0.25 + level.f_46441_.m_188500_() * 0.5,
                pos.m_123342_() + 0.25, pos.m_123343_() + 0.25 + level.f_46441_.m_188500_() * 0.5, stack);
        e.m_32010_(10);
        level.m_7967_(e);
    }

    @Override public String toString() { return "Block{" + BuiltInRegistries.f_256975_.m_7981_(this) + "}"; }

    public static class Properties {
        boolean solid = true, replaceable, water;
        float destroySpeed = 1.0F;
        ToIntFunction<BlockState> light = s -> 0;
        SoundType sound = SoundType.WOOD;

        public static Properties of() { return new Properties(); }

        /** Walked through, not stood on. */
        public Properties noCollision() { solid = false; return this; }
        public Properties replaceable() { replaceable = true; return noCollision(); }
        public Properties water() { water = true; return replaceable(); }
        public Properties strength(float speed) { destroySpeed = speed; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> f) { light = f; return this; }
        public Properties sound(SoundType s) { sound = s; return this; }
    }
}
