// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode, written from the mod's calls.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/** What a player's clicks do on the server. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    /**
     * useItemOn: a right-click on a block. RightClickBlock is posted first and a cancel ends it with
     * the event's result; then the block's own use (unless sneaking with an item), then the item's.
     */
    public InteractionResult m_7179_(ServerPlayer p, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(p, hand, hit.m_82425_(), hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        BlockState state = level.m_8055_(hit.m_82425_());
        if (!(p.m_6144_() && !stack.m_41619_())) {
            InteractionResult r = state.m_60734_().use(state, level, hit.m_82425_(), p, hand, hit);
            if (r.consumesAction()) return r;
        }
        if (stack.m_41619_()) return InteractionResult.PASS;
        return stack.m_41720_().useOn(new UseOnContext(level, p, hand, stack, hit));
    }

    /** A right-click in the air: the item's use, whose result replaces the held stack. */
    public InteractionResult useItem(ServerPlayer p, Level level, ItemStack stack, InteractionHand hand) {
        if (stack.m_41619_()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = stack.m_41720_().m_7203_(level, p, hand);
        if (r.getObject() != stack) p.m_21008_(hand, r.getObject());
        return r.getResult();
    }
}
