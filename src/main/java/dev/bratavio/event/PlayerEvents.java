/*
 * Runs when a player joins or leaves the server. On login it gives the guide book if the config
 * allows it, then walks the player's hearthling souls in the server registry and sends one chat
 * line for each living soul whose last known position is far away or in another dimension. On
 * logout, friendly hearthlings near the player that are following are told to wait at their
 * current position.
 */
package dev.bratavio.event;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Login and logout hooks: the guide book, where-are-they reminders and waiting followers. */
@Mod.EventBusSubscriber(modid = "bratavio")
public final class PlayerEvents {

    private PlayerEvents() {}

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        if (p instanceof net.minecraftforge.common.util.FakePlayer) return;   // fake players get neither the book nor reminders
        if (dev.bratavio.HearthConfig.GIVE_GUIDE.get()) dev.bratavio.item.GuideBook.giveOnce(p);
        var reg = dev.bratavio.soul.HearthSoulRegistry.get(p.f_8924_);
        // Remind the player of living hearthlings in another dimension or more than 32 blocks away
        for (var s : reg.soulsOf(p.m_20148_())) {
            // Souls that are dead or have no recorded position get no reminder.
            if (!s.alive || s.lastPos == null) continue;
            // 1024 is 32 squared, so the distance is compared squared: a soul 30 blocks east and
            // 10 up gives 900 + 100 = 1000, which is close enough for no reminder.
            boolean farOrOtherDim = s.lastPos.m_122640_() != p.m_9236_().m_46472_()
                    || s.lastPos.m_122646_().m_123331_(p.m_20183_()) >= 1024;
            if (farOrOtherDim) {
                BlockPos b = s.lastPos.m_122646_();
                p.m_213846_(Component.m_237110_("message.bratavio.login_where",
                        s.name, b.m_123341_(), b.m_123342_(), b.m_123343_(),
                        s.lastPos.m_122640_().m_135782_().toString()));
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        var lvl = p.m_9236_();
        if (!(lvl instanceof net.minecraft.server.level.ServerLevel sl)) return;
        for (var ent : sl.m_6249_(null, p.m_20191_().m_82400_(32),
                x -> x instanceof dev.bratavio.entity.HearthlingEntity)) {
            var h = (dev.bratavio.entity.HearthlingEntity) ent;
            // The search box can also hold other players' hearthlings, so friendship is checked
            // here.
            if (h.isFriend(p) && h.getMode() == dev.bratavio.entity.HearthMode.FOLLOW) {
                h.waitForFriendAt(h.m_20183_());                                 // wait where it stands
            }
        }
    }
}
