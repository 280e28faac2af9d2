// Stand-in for Minecraft's net.minecraft.world.item.Item (with Forge's item hooks), written from the mod's calls.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    /** The block item of each block. */
    static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    @Nullable private final FoodProperties food;
    private final Holder.Reference<Item> holder =
            new Holder.Reference<>(() -> ResourceKey.m_135785_(Registries.ITEM, BuiltInRegistries.f_257033_.m_7981_(this)));

    public Item(Properties p) {
        this.maxStackSize = p.maxStackSize;
        this.maxDamage = p.maxDamage;
        this.food = p.food;
    }

    /** The block item of a block, or air. */
    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.f_41852_); }

    @Override public Item m_5456_() { return this; }

    /** builtInRegistryHolder */
    public Holder.Reference<Item> m_204114_() { return holder; }

    public ResourceLocation id() { return BuiltInRegistries.f_257033_.m_7981_(this); }

    public String getDescriptionId() {
        ResourceLocation id = id();
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.m_135815_();
    }

    /** getDescription */
    public Component m_41466_() { return Component.m_237115_(getDescriptionId()); }

    /** getName(stack) */
    public Component m_7626_(ItemStack stack) { return m_41466_(); }

    public int getMaxStackSize() { return maxStackSize; }

    public int getMaxDamage() { return maxDamage; }

    @Nullable public FoodProperties getFoodProperties() { return food; }

    /** use: right-click with the item in hand (in the air); a hungry player eats food */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Refuses at full hunger for every food; Minecraft lets foods marked always-edible
        // through.
        if (food == null || player.m_36324_().m_38702_() >= 20) return InteractionResultHolder.pass(stack);
        if (!level.f_46443_) {
            // Eats at once, with saturation 0.6 for every food; Minecraft starts a timed use and
            // applies the food's own saturation and effects when it ends.
            player.m_36324_().eat(food.m_38744_(), 0.6F);
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /** Right-click on a block. */
    public InteractionResult useOn(UseOnContext ctx) { return InteractionResult.PASS; }

    /** appendHoverText */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {}

    /** isFoil: the enchantment glint */
    public boolean m_5812_(ItemStack stack) { return false; }

    /** Forge: ticks a dropped stack lives before it despawns. */
    public int getEntityLifespan(ItemStack stack, Level level) { return 6000; }

    /** Forge: called each tick of a dropped stack; true skips the default movement. */
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) { return false; }

    /** Forge: true cancels the attack. */
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) { return false; }

    /**
     * Prints namespace and path, or null when unregistered; Minecraft's prints just the path.
     */
    @Override public String toString() { return String.valueOf(id()); }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean fireResistant;
        Rarity rarity = Rarity.COMMON;
        @Nullable FoodProperties food;

        /** stacksTo */
        public Properties m_41487_(int n) {
            maxStackSize = n;
            return this;
        }

        /** fireResistant */
        public Properties m_41486_() {
            fireResistant = true;
            return this;
        }

        /** rarity */
        public Properties m_41497_(Rarity r) {
            rarity = r;
            return this;
        }

        public Properties durability(int damage) {
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }

        public Properties food(FoodProperties f) {
            food = f;
            return this;
        }
    }
}
