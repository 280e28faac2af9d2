// Stand-in for Minecraft's net.minecraft.world.level.block.entity.DecoratedPotBlockEntity, written from the mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

/** A decorated pot and the items on its four sides. */
public class DecoratedPotBlockEntity extends BlockEntity {
    private Decorations decorations = Decorations.EMPTY;

    public DecoratedPotBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    /** getDecorations */
    public Decorations m_284296_() { return decorations; }

    @Override public void m_142466_(CompoundTag tag) { decorations = Decorations.load(tag); }

    /**
     * This stub always writes all four sides, while Minecraft writes no sherds list when the
     * decorations equal EMPTY.
     */
    @Override protected void saveAdditional(CompoundTag tag) { decorations.m_284135_(tag); }

    /** The four sides, as back, left, right, front. */
    public record Decorations(Item f_283886_, Item f_283809_, Item f_283873_, Item f_283810_) {
        public static final Decorations EMPTY = new Decorations(Items.f_42460_, Items.f_42460_, Items.f_42460_, Items.f_42460_);

        /** save: the sides as a list of item ids under "sherds" */
        public CompoundTag m_284135_(CompoundTag tag) {
            ListTag list = new ListTag();
            for (Item i : new Item[]{f_283886_, f_283809_, f_283873_, f_283810_})
                list.add(StringTag.m_129297_(String.valueOf(BuiltInRegistries.f_257033_.m_7981_(i))));
            tag.m_128365_("sherds", list);
            return tag;
        }

        public static Decorations load(CompoundTag tag) {
            ListTag list = tag.m_128437_("sherds", 8);
            // A list with fewer than four entries gives all bricks here, while Minecraft fills
            // only the missing sides with brick.
            if (list.size() < 4) return EMPTY;
            Item[] sides = new Item[4];
            for (int i = 0; i < 4; i++) sides[i] = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.m_135820_(list.m_128778_(i)));
            return new Decorations(sides[0], sides[1], sides[2], sides[3]);
        }
    }
}
