/*
 * Makes the handbook item open the client-only guide screen when used, play a sound, and show one
 * fixed gray italic tooltip line.
 */
package dev.bratavio.item;

import dev.bratavio.client.guide.GuideScreen;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * The Bratavio handbook. Right-click it in hand to open the guide screen.
 */
public class HandbookItem extends Item {

    public HandbookItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The use call runs on both the client and the server copy of the level; only the client
        // side, where this flag is true, tries to open the screen.
        if (level.f_46443_) {
            // GuideScreen is client-only; unsafeRunWhenOn keeps the reference from being
            // resolved on a dedicated server.
            DistExecutor.unsafeRunWhenOn(
                    Dist.CLIENT,
                    () -> GuideScreen::open);
        }
        // The sound is played outside the side check, so it runs on both sides.
        player.m_5496_(SoundEvents.f_11713_,
                1f, 1f);
        // The held stack is returned unchanged, and the client flag is passed along so each side
        // gets its own result.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        // No stack data is read, so every handbook shows the same tooltip.
        tip.add(Component.m_237115_("tooltip.bratavio.handbook")
                .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }
}
