// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootPool, written from the mod's calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/** A pool: when all its conditions pass, it draws its roll count of entries, each equally likely. */
public class LootPool {
    private final String name;
    private final NumberProvider rolls;
    private final List<LootItem> entries;
    private final List<LootItemCondition> conditions;

    private LootPool(Builder b) {
        this.name = b.name;
        this.rolls = b.rolls;
        this.entries = List.copyOf(b.entries);
        this.conditions = List.copyOf(b.conditions);
    }

    /** lootPool() */
    public static Builder m_79043_() {
        return new Builder();
    }

    /** Forge's pool name, or null. */
    public String getName() {
        return name;
    }

    public void addRandomItems(Consumer<ItemStack> out, LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) {
                return;
            }
        }
        if (entries.isEmpty()) {
            return;
        }
        // Entries here are equally likely and n is the plain roll count, while Minecraft draws by
        // entry weight and quality and adds bonus rolls from luck; pool-level functions are not
        // applied either.
        int n = rolls.getInt(context);
        for (int i = 0; i < n; i++) {
            out.accept(entries.get(context.m_230907_().m_188503_(entries.size())).createItemStack(context));
        }
    }

    public static class Builder {
        private String name;
        private NumberProvider rolls = ConstantValue.m_165692_(1);
        private final List<LootItem> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();

        /** Forge's pool name. */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** setRolls */
        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        /** add(entry) */
        public Builder m_79076_(LootItem entry) {
            entries.add(entry);
            return this;
        }

        /** when(condition) */
        public Builder m_79080_(LootItemCondition condition) {
            conditions.add(condition);
            return this;
        }

        /** build */
        public LootPool m_79082_() {
            return new LootPool(this);
        }
    }
}
