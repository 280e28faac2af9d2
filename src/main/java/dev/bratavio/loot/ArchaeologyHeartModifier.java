/*
 * Global loot modifier that may replace the whole result of a loot roll. doApply first rolls for
 * an Ember Heart, with a chance derived from the configured weight. Only if that roll fails does
 * it make a second, independent roll for a potter note. When neither roll succeeds, or the weight
 * is zero or less, the loot passes through untouched.
 */
package dev.bratavio.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.bratavio.HearthConfig;
import dev.bratavio.item.PotterNoteItem;
import dev.bratavio.registry.ModItems;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

/**
 * Replaces the rolled loot with an Ember Heart by a configured weight, or otherwise
 * occasionally with a potter note.
 */
public class ArchaeologyHeartModifier extends LootModifier {
    public static final Codec<ArchaeologyHeartModifier> CODEC = RecordCodecBuilder.create(inst ->
            codecStart(inst).apply(inst, ArchaeologyHeartModifier::new));

    // Assumed number of vanilla entries the configured weight competes against.
    private static final int VANILLA_ENTRIES = 12;

    public ArchaeologyHeartModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        int weight = HearthConfig.TRAIL_RUINS_HEART_WEIGHT.get();
        if (weight <= 0) return loot;
        // The weight competes against VANILLA_ENTRIES other entries, so a weight of 4 gives 4 /
        // (12 + 4) = 0.25.
        float chance = (float) weight / (VANILLA_ENTRIES + weight);
        if (ctx.m_230907_().m_188501_() < chance) {
            loot.clear();
            loot.add(new ItemStack(ModItems.EMBER_HEART.get()));
        } else if (ctx.m_230907_().m_188501_() < HearthConfig.NOTE_CHANCE.get() * 0.3) {
            loot.clear();
            loot.add(PotterNoteItem.of(ctx.m_230907_().m_188503_(5)));
        }
        return loot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
