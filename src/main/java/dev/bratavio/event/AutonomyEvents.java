package dev.bratavio.event;

import dev.bratavio.brain.WorkGoal;
import dev.bratavio.mind.Habits;
import dev.bratavio.mind.Speech;

import net.minecraftforge.fml.common.Mod;

/**
 * Two world hooks for the hearthlings:
 * <ol>
 *   <li><b>Rescue</b> — the drops of a dead player are tagged with the player's ID.</li>
 *   <li><b>Unwanted torch</b> — when a friend breaks a torch that a nearby hearthling
 *   placed recently, that hearthling drops its light signal and says so.</li>
 * </ol>
 */
@Mod.EventBusSubscriber(modid = "bratavio")
public final class AutonomyEvents {

    private AutonomyEvents() {}

    /** LOWEST priority: the drop list is already final. Each dropped item gets the dead
     *  player's ID in its {@code PersistentData}. */
    @net.minecraftforge.eventbus.api.SubscribeEvent(priority = net.minecraftforge.eventbus.api.EventPriority.LOWEST)
    public static void onDrops(net.minecraftforge.event.entity.living.LivingDropsEvent e) {
        // A cancelled drop event spawns none of these items, so none of them is tagged.
        if (e.isCanceled()) return;
        if (!(e.getEntity() instanceof net.minecraft.server.level.ServerPlayer p)) return;
        // Every item from one death gets the same ID string under the same key.
        String id = p.m_20148_().toString();
        for (net.minecraft.world.entity.item.ItemEntity it : e.getDrops())
            it.getPersistentData().m_128359_(WorkGoal.RESCUE_TAG, id);
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onBreak(net.minecraftforge.event.level.BlockEvent.BreakEvent e) {
        // Only server-side breaks are handled. The hearthlings are looked up on the server level.
        if (!(e.getLevel() instanceof net.minecraft.server.level.ServerLevel sl)) return;
        if (!e.getState().m_60713_(net.minecraft.world.level.block.Blocks.f_50081_)) return;
        // Only the breaker's own hearthlings nearby react, and only the one that placed this torch
        for (var h : sl.m_6443_(dev.bratavio.entity.HearthlingEntity.class,
                e.getPlayer().m_20191_().m_82400_(24), x -> x.isFriend(e.getPlayer()))) {
            // The loop does not stop at the first match, so several hearthlings can each react to
            // the same torch.
            if (!h.placedTorchRecently(e.getPos())) continue;
            h.planner.undoSignal(Habits.Need.LIGHT);
            h.sayKey("speech.bratavio.work.torch_unwanted", Speech.Tone.SAD);
        }
    }
}
