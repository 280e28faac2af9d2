package dev.bratavio.event;

import dev.bratavio.HearthConfig;
import dev.bratavio.Bratavio;
import dev.bratavio.entity.HearthCombat;
import dev.bratavio.entity.HearthMode;
import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.entity.MendQueue;
import dev.bratavio.entity.ai.SafeTeleport;
import dev.bratavio.mind.Episode;
import dev.bratavio.mind.Speech;
import dev.bratavio.registry.ModItems;
import dev.bratavio.soul.HearthSoulRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetNbtFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The small world behaviours that aren't a single entity's brain.
 *
 *  1. RESUME.  When a hearthling body is loaded from disk, ask
 *     {@link HearthSoulRegistry} whether it is a stale body of its soul; stale
 *     bodies are discarded.
 *  2. MEND.   After an explosion, owned hearthlings near the blast whose friend is
 *     close by queue the destroyed blocks to be rebuilt.
 *  3. WAIT.   When a player dies, nearby hearthlings befriended by them remember it
 *     and wait where the player fell; on respawn the player is told where a waiting
 *     hearthling is.
 *  4. LOOT.   Ember hearts and potter notes in a few chest loot tables.
 *  5. FOLLOW. Following hearthlings are brought along when their friend changes dimension.
 */
@Mod.EventBusSubscriber(modid = "bratavio")
public final class WorldEventsHandler {

    private WorldEventsHandler() {}

    // 1. Resume detection / stale-ghost trim
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e) {
        if (!(e.getEntity() instanceof HearthlingEntity h)) return;
        if (!(e.getLevel() instanceof ServerLevel sl)) return;
        if (!e.loadedFromDisk()) return;        // only the chunk-restored copy can be a stale ghost
        HearthSoulRegistry reg = HearthSoulRegistry.get(sl.m_7654_());
        if (reg.isStale(sl.m_7654_(), h.mind.soulId, h.m_20148_(), h.mind.incarnation)) {
            Bratavio.LOG.info("Discarding stale hearthling body {} of soul {} (incarnation {})",
                    h.m_20148_(), h.mind.soulId, h.mind.incarnation);
            // keep the stale body out of the world
            e.setCanceled(true);
        }
    }

    // 2. Blast memory -> mend the wound
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onExplosion(ExplosionEvent.Detonate e) {
        // Client-side explosions are ignored; mending state lives on the server.
        if (!(e.getLevel() instanceof ServerLevel sl)) return;
        if (!HearthConfig.ALLOW_MENDING.get()) return;
        // This handler runs at LOWEST priority, so this list already reflects edits by every other
        // listener.
        List<BlockPos> blown = e.getAffectedBlocks();
        // An explosion that destroys nothing queues nothing.
        if (blown.isEmpty()) return;
        Vec3 c = e.getExplosion().getPosition();
        int r = HearthConfig.MEND_RADIUS.get();
        // The box grows by r on every side of the blast centre, so r = 8 searches a 16-block cube.
        var near = sl.m_6443_(HearthlingEntity.class, new AABB(c, c).m_82400_(r),
                h -> h.m_21805_() != null && h.m_6084_());
        if (near.isEmpty()) return;
        // Capture what was there, skipping air, fluids and unbreakable blocks.
        List<MendQueue.Entry> entries = new ArrayList<>();
        for (BlockPos p : blown) {
            BlockState s = sl.m_8055_(p);
            // Detonate fires before the blocks are removed, so this reads what stood there.
            if (s.m_60795_() || !s.m_60819_().m_76178_() || s.m_60800_(sl, p) < 0) continue;
            entries.add(new MendQueue.Entry(p.m_7949_(), s));
        }
        // Every qualifying hearthling gets the same entries and game time; entries may be empty if
        // every block was skipped.
        for (HearthlingEntity h : near) {
            Player f = h.getFriend();
            // Squared distance against 32 * 32 = 1024 means the friend must be within 32 blocks of
            // the blast.
            if (f == null || f.m_20238_(c) > 32 * 32) continue;
            h.mendQueue.fill(entries, sl.m_46467_());
        }
    }

    // 3. Death memory & waiting
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent e) {
        LivingEntity dead = e.getEntity();
        if (!(dead.m_9236_() instanceof ServerLevel sl)) return;
        Entity killer = e.getSource().m_7639_();
        // A direct killer is credited first; the last-hurt fallback only runs when the killer is
        // not a hearthling.
        if (killer instanceof HearthlingEntity h) HearthCombat.onKilled(h, dead);
        // a hearthling that hurt the victim within the last 100 ticks also gets the kill
        else if (dead.m_21188_() instanceof HearthlingEntity h
                && dead.m_21213_() > dead.f_19797_ - 100) {
            HearthCombat.onKilled(h, dead);
        }
        // Only a player's death starts remembering and waiting.
        if (dead instanceof ServerPlayer p) {
            // Only hearthlings that count this player as a friend and stand within 48 blocks are
            // affected.
            for (HearthlingEntity h : sl.m_6443_(HearthlingEntity.class,
                    p.m_20191_().m_82400_(48), x -> x.isFriend(p))) {
                // The day is the level time divided by 24,000 ticks, e.g. 50,000 ticks is day 2.
                h.mind.remember(Episode.Type.FRIEND_DIED, sl.m_46468_() / 24_000L, p.m_20183_(),
                        sl.m_46472_(), "");
                h.nudgeMood(-0.8f);
                // The death position is taken now, before respawn moves the player.
                h.waitForFriendAt(p.m_20183_());
                h.sayKey("speech.bratavio.friend_died", Speech.Tone.SAD, p.m_5446_());
            }
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        for (HearthSoulRegistry.Soul s : HearthSoulRegistry.get(p.f_8924_).soulsOf(p.m_20148_())) {
            // Only a living soul with a known body and a last position can be reported.
            if (!s.alive || s.lastPos == null || s.bodyUuid == null) continue;
            ServerLevel level = p.f_8924_.m_129880_(s.lastPos.m_122640_());
            // A missing level or an unloaded body gives null; that still reports, using the stored
            // position and name.
            Entity ent = level == null ? null : level.m_8791_(s.bodyUuid);
            boolean waiting = ent instanceof HearthlingEntity h && h.isWaitingForFriend();
            // A loaded body that is not waiting is skipped.
            if (!waiting && ent != null) continue;
            BlockPos b = ent != null ? ent.m_20183_() : s.lastPos.m_122646_();
            // Not right beside its player: tell them where it's waiting.
            if (ent == null || ent.m_9236_() != p.m_9236_() || ent.m_20270_(p) > 24) {
                p.m_213846_(Component.m_237110_("message.bratavio.waiting",
                        (ent != null ? ent.m_5446_() : Component.m_237113_(s.name)),
                        b.m_123341_(), b.m_123342_(), b.m_123343_()));
            }
        }
    }

    // 5. Follow across dimensions (opt-in). FOLLOW hearthlings near a player who changes
    //    dimension are remembered, then brought through once the player arrives, appearing
    //    beside them.
    private static final Map<UUID, List<UUID>> PENDING = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onTravel(EntityTravelToDimensionEvent e) {
        // Followers are gathered before the player leaves, while they are still in the source
        // level.
        if (!HearthConfig.FOLLOW_ACROSS_DIMENSIONS.get() || !(e.getEntity() instanceof ServerPlayer p)) return;
        if (!(p.m_9236_() instanceof ServerLevel from)) return;
        List<UUID> ids = new ArrayList<>();
        // Only FOLLOW-mode friends within 16 blocks that pass the remaining state checks are
        // taken.
        for (HearthlingEntity h : from.m_6443_(HearthlingEntity.class,
                p.m_20191_().m_82400_(16), h -> h.isFriend(p)
                        && h.getMode() == HearthMode.FOLLOW && h.m_6084_() && !h.m_20159_() && !h.m_21523_())) {
            ids.add(h.m_20148_());
        }
        // A later trip by the same player replaces an earlier list; an empty list stores nothing.
        if (!ids.isEmpty()) PENDING.put(p.m_20148_(), ids);
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // Removing the list means each trip moves its followers at most once.
        List<UUID> ids = PENDING.remove(p.m_20148_());
        if (ids == null) return;
        ServerLevel from = p.f_8924_.m_129880_(e.getFrom());
        ServerLevel to = p.f_8924_.m_129880_(e.getTo());
        // The list is already removed, so a missing level drops the followers for this trip.
        if (from == null || to == null) return;
        for (UUID id : ids) {
            // Followers that died or left the source level since departure are skipped.
            if (!(from.m_8791_(id) instanceof HearthlingEntity h) || !h.m_6084_()) continue;
            Entity moved = h.changeDimension(to, new NextToPlayer(p));
            if (moved instanceof HearthlingEntity nh) {
                SafeTeleport.teleportNear(nh, p);     // settle onto solid ground beside the player
                nh.sayKey("speech.bratavio.portal", Speech.Tone.QUESTION);
            }
        }
    }

    /** Places the travelling hearthling beside the player's arrival point. */
    private record NextToPlayer(ServerPlayer p) implements ITeleporter {
        @Override
        public PortalInfo getPortalInfo(Entity entity, ServerLevel dest,
                                        Function<ServerLevel, PortalInfo> def) {
            // The hearthling lands one block along x and z from the player, e.g. (10, 64, 10)
            // gives (11, 64, 11), facing the player's way.
            return new PortalInfo(
                    p.m_20182_().m_82520_(1, 0, 1), Vec3.f_82478_,
                    p.m_146908_(), 0f);
        }

        @Override
        public boolean isVanilla() { return false; }

        @Override
        public boolean playTeleportSound(ServerPlayer player, ServerLevel src, ServerLevel dst) { return false; }
    }

    // 4. Loot finds — ember hearts and potter notes tucked into a few chest loot tables.
    private static final Set<ResourceLocation> CHESTS = Set.of(
            new ResourceLocation("minecraft", "chests/ancient_city"),
            new ResourceLocation("minecraft", "chests/desert_pyramid"));

    @SubscribeEvent
    public static void onLootLoad(LootTableLoadEvent e) {
        // Only the two tables in CHESTS receive the extra pools.
        if (!CHESTS.contains(e.getName())) return;
        double heart = HearthConfig.CHEST_HEART_CHANCE.get();
        // A chance of zero or less adds no pool at all.
        if (heart > 0) {
            LootPool pool = LootPool.m_79043_().name("bratavio_ember_heart")
                    .m_165133_(ConstantValue.m_165692_(1))
                    .m_79076_(LootItem.m_79579_(ModItems.EMBER_HEART.get()))
                    .m_79080_(LootItemRandomChanceCondition
                            .m_81927_((float) heart)).m_79082_();
            e.getTable().addPool(pool);
        }
        double note = HearthConfig.NOTE_CHANCE.get();
        // The chance gates the whole pool; one of five equally weighted notes is then picked, so
        // 0.1 gives each note 0.02 per chest.
        if (note > 0) {
            LootPool.Builder b = LootPool.m_79043_().name("bratavio_potter_note")
                    .m_165133_(ConstantValue.m_165692_(1))
                    .m_79080_(LootItemRandomChanceCondition
                            .m_81927_((float) note));
            for (int i = 0; i < 5; i++) {
                CompoundTag t = new CompoundTag();
                // Each entry stamps its own index 0 to 4 into the note's tag.
                t.m_128405_("Note", i);
                b.m_79076_(LootItem.m_79579_(ModItems.POTTER_NOTE.get())
                        .m_79078_(SetNbtFunction.m_81187_(t)));
            }
            e.getTable().addPool(b.m_79082_());
        }
    }
}
