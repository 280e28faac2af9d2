package dev.bratavio.client;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Adds a hint line to the tooltips of vanilla items the mod gives a use. */
@Mod.EventBusSubscriber(modid = "bratavio", value = Dist.CLIENT)
public final class ItemHints {
    private ItemHints() {
    }

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent e) {
        ItemStack s = e.getItemStack();
        // The first match wins. The generic "_pottery_sherd" fallback is checked last, so the
        // specific items above keep their own keys.
        String k = null;
        if (s.m_150930_(Items.f_279623_)) k = "sherd_heart";
        else if (s.m_150930_(Items.f_271478_)) k = "pot";
        else if (s.m_150930_(Items.f_42781_) || s.m_150930_(Items.f_42782_)) k = "campfire";
        else if (s.m_150930_(Items.f_42200_)) k = "coal_block";
        else if (s.m_150930_(Items.f_41854_) || s.m_150930_(Items.f_151049_)) k = "glaze";
        else if (s.m_150930_(Items.f_42461_)) k = "clay";
        else if (s.m_41720_().m_204114_().m_205785_().m_135782_().m_135815_()
            .endsWith("_pottery_sherd")) k = "sherd";
        // The key becomes, for example, "tooltip.bratavio.vanilla.clay". When no item matches, k
        // stays null and no line is added.
        if (k != null) e.getToolTip().add(Component.m_237115_(
            "tooltip.bratavio.vanilla." + k).m_130940_(ChatFormatting.GOLD));
    }
}
