// Stand-in for Minecraft's net.minecraft.world.level.block.entity.HopperBlockEntity, written from the mod's calls.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public final class HopperBlockEntity {
    private HopperBlockEntity() {}

    /** addItem: moves the stack into the container, filling matching stacks first; returns what didn't fit */
    public static ItemStack m_59326_(@Nullable Container from, Container to, ItemStack stack, @Nullable Direction side) {
        // Minecraft tries each slot once in order and honours the sides of a WorldlyContainer;
        // here matching stacks fill before empty slots, and side is ignored.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < to.m_6643_() && !stack.m_41619_(); i++) {
                if (!to.m_7013_(i, stack)) continue;
                ItemStack in = to.m_8020_(i);
                if (pass == 0 && !in.m_41619_() && ItemStack.m_150942_(in, stack)) {
                    int move = Math.min(stack.m_41613_(), in.m_41741_() - in.m_41613_());
                    in.m_41769_(move);
                    stack.m_41774_(move);
                } else if (pass == 1 && in.m_41619_()) {
                    to.m_6836_(i, stack.m_41777_());
                    stack.m_41764_(0);
                }
            }
        }
        to.m_6596_();
        return stack.m_41619_() ? ItemStack.f_41583_ : stack;
    }
}
