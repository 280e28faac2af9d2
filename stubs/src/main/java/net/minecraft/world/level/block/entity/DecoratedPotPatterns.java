// Stand-in for Minecraft's net.minecraft.world.level.block.entity.DecoratedPotPatterns, written from the mod's calls.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** The pattern a pot side shows for an item: a sherd's own picture, or the plain side for a brick. */
public final class DecoratedPotPatterns {
    private DecoratedPotPatterns() {}

    private static final ResourceKey<Registry<String>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("decorated_pot_patterns"));

    /** getResourceKey(item): null for an item that isn't a sherd or a brick */
    @Nullable
    public static ResourceKey<String> m_271696_(Item item) {
        if (item == Items.f_42460_) return ResourceKey.m_135785_(REGISTRY, new ResourceLocation("decorated_pot_side"));
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
        if (id == null || !id.m_135815_().endsWith("_pottery_sherd")) return null;
        String name = id.m_135815_().substring(0, id.m_135815_().length() - "_sherd".length()) + "_pattern";
        return ResourceKey.m_135785_(REGISTRY, new ResourceLocation(id.getNamespace(), name));
    }
}
