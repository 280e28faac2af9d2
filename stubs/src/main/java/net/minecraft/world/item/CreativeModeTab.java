// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab (with Forge's builder), written from the mod's calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    private CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator generator) {
        this.title = title;
        this.icon = icon;
        this.generator = generator;
    }

    /** Forge: a builder for a modded tab. */
    public static Builder builder() { return new Builder(); }

    public Component title() { return title; }

    /**
     * Calls the supplier on every call; Minecraft builds the icon once and keeps it.
     */
    public ItemStack icon() { return icon.get(); }

    /** buildContents: runs the generator into the tab's list */
    public void m_269498_(ItemDisplayParameters params) {
        displayItems.clear();
        generator.accept(params, new Output() {
            // Appends any stack as given; Minecraft rejects stacks whose count isn't one,
            // duplicate stacks, and items the enabled feature flags switch off.
            @Override public void m_246342_(ItemStack stack) { displayItems.add(stack); }
        });
    }

    /** getDisplayItems */
    public Collection<ItemStack> m_260957_() { return List.copyOf(displayItems); }

    public static class Builder {
        private Component title = Component.m_237119_();
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (p, o) -> {};

        /** title */
        public Builder m_257941_(Component c) { title = c; return this; }
        /** icon */
        public Builder m_257737_(Supplier<ItemStack> s) { icon = s; return this; }
        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator g) { generator = g; return this; }
        /** build */
        public CreativeModeTab m_257652_() { return new CreativeModeTab(title, icon, generator); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters params, Output output);
    }

    public interface Output {
        /** accept(stack) */
        void m_246342_(ItemStack stack);

        /** accept(item) */
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }

    public record ItemDisplayParameters(FeatureFlagSet enabledFeatures, boolean hasPermissions, HolderLookup.Provider holders) {}
}
