/*
 * Defines a note item whose stack tag holds an index into six notes. of creates a stack with the
 * index wrapped into range, and index reads it back the same way, so any stored integer maps to a
 * valid note. That index selects the translated display name. It also selects the title and the
 * four body lines sent to a player's chat when that player uses the item on the server.
 */
package dev.bratavio.item;

import dev.bratavio.registry.ModItems;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Six hand-written potter notes. Right-click to read them in chat.
 */
public class PotterNoteItem extends Item {
    public static final int NOTE_COUNT = 6;

    public PotterNoteItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * Math.floorMod also wraps negative values: of(-1) stores 5 and of(7) stores 1.
     */
    public static ItemStack of(int idx) {
        ItemStack stack = new ItemStack(ModItems.POTTER_NOTE.get());
        stack.m_41784_().m_128405_("Note", Math.floorMod(idx, NOTE_COUNT));
        return stack;
    }

    public static int index(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack without a tag reads as note 0, and an out-of-range stored value is wrapped as in
        // of.
        return tag == null ? 0 : Math.floorMod(tag.m_128451_("Note"), NOTE_COUNT);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_("item.bratavio.potter_note.title." + index(stack));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only a server-side player receives the chat lines; on the client this branch is skipped.
        if (player instanceof ServerPlayer sp) {
            int idx = index(stack);
            sp.m_213846_(Component.m_237115_("item.bratavio.potter_note.title." + idx)
                    .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
            // Every note has exactly four body lines, keyed "note.bratavio.<idx>.0" through
            // ".3".
            for (int line = 0; line < 4; line++) {
                sp.m_213846_(Component.m_237115_("note.bratavio." + idx + "." + line)
                        .m_130944_(ChatFormatting.YELLOW, ChatFormatting.ITALIC));
            }
        }
        // The stack is returned unchanged, and the result flag depends on whether this level is
        // client side.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        // Every note shows the same grey italic hint line, whatever its index.
        tip.add(Component.m_237115_("tooltip.bratavio.note_hint").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }
}
