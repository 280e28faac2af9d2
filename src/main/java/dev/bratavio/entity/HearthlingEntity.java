/*
 * Defines a clay companion mob that follows an owner, works, fights and talks, keeping its
 * client-visible state in synched entity data and its server-side memory in the mind, bag, queues
 * and stores it holds. Mind state flows outward through syncFromMind, which is called after a
 * fresh spawn identity is rolled and at the end of loading, and which rewrites the synched sherds,
 * stage and level along with the stage-based attributes and water costs. Speech goes through say,
 * which either shows a line at once or queues it. m_8024_ then shows queued lines one per LINE_GAP
 * ticks, alongside counting down firing, ticking the voice and ticking the brain. Interaction,
 * combat and death decisions are handed to HearthInteractions, HearthCombat and HearthLife. Saving
 * writes the owner, mode, mind, bag, mend queue, rescue store, dialogue, mood, sulk and stay data
 * as tags, and loading reads them back in a matching order.
 */
package dev.bratavio.entity;

import dev.bratavio.HearthConfig;
import dev.bratavio.brain.Dialogue;
import dev.bratavio.brain.Planner;
import dev.bratavio.brain.WorkGoal;
import dev.bratavio.entity.ai.AssistFriendGoal;
import dev.bratavio.entity.ai.ClayMeleeGoal;
import dev.bratavio.entity.ai.CollectDropsGoal;
import dev.bratavio.entity.ai.DefendFriendGoal;
import dev.bratavio.entity.ai.FetchWordGoal;
import dev.bratavio.entity.ai.FleeFearGoal;
import dev.bratavio.entity.ai.FollowFriendGoal;
import dev.bratavio.entity.ai.HoldPositionGoal;
import dev.bratavio.entity.ai.LookAtFriendGoal;
import dev.bratavio.entity.ai.MendCraterGoal;
import dev.bratavio.entity.ai.WanderGoal;
import dev.bratavio.entity.ai.WarmAtHearthGoal;
import dev.bratavio.mind.HearthMind;
import dev.bratavio.mind.Speech;
import dev.bratavio.mind.Trait;
import dev.bratavio.progress.HearthTrigger;
import dev.bratavio.registry.ModSounds;

import java.util.ArrayDeque;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

/**
 * Ownership comes from the DATA_OWNER entry rather than a plain field, so the owner UUID is
 * carried in synched data alongside the other state.
 */
public class HearthlingEntity extends PathfinderMob implements OwnableEntity {

    /**
     * Holds the owner UUID; setOwnerUUID stores a null owner as Optional.empty, and m_21805_ turns
     * that back into null.
     */
    static final EntityDataAccessor<Optional<UUID>> DATA_OWNER =
            SynchedEntityData.m_135353_(HearthlingEntity.class, EntityDataSerializers.f_135041_);
    /**
     * Stores the HearthMode ordinal as a byte, and save writes that same ordinal, so reordering
     * the enum constants changes what saved worlds load as.
     */
    static final EntityDataAccessor<Byte> DATA_MODE =
            SynchedEntityData.m_135353_(HearthlingEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Stores the HearthActivity ordinal as a byte, read through HearthActivity.byId.
     */
    static final EntityDataAccessor<Byte> DATA_ACTIVITY =
            SynchedEntityData.m_135353_(HearthlingEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Mirrors mind.stage; previewAs clamps it to 0..2, and stageBlock and the voice pitch both
     * read it.
     */
    static final EntityDataAccessor<Byte> DATA_STAGE =
            SynchedEntityData.m_135353_(HearthlingEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Mood, kept within -1..1 by setMood and starting at 0.2.
     */
    static final EntityDataAccessor<Float> DATA_MOOD =
            SynchedEntityData.m_135353_(HearthlingEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Carries mind.personality.save() so the sherd layout is visible through synched data.
     */
    static final EntityDataAccessor<CompoundTag> DATA_SHERDS =
            SynchedEntityData.m_135353_(HearthlingEntity.class, EntityDataSerializers.f_135042_);
    /**
     * The current speech line and the world time it was shown, written together by showLine.
     */
    static final EntityDataAccessor<Optional<Component>> DATA_SPEECH =
            SynchedEntityData.m_135353_(HearthlingEntity.class, EntityDataSerializers.f_135032_);
    static final EntityDataAccessor<Integer> DATA_SPEECH_TIME =
            SynchedEntityData.m_135353_(HearthlingEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Mirrors mind.level as a byte, starting at 1.
     */
    static final EntityDataAccessor<Byte> DATA_LEVEL =
            SynchedEntityData.m_135353_(HearthlingEntity.class, EntityDataSerializers.f_135027_);

    // --- Brain ---
    public final HearthMind mind = new HearthMind();
    /**
     * The bag is built with this entity; pickups, container() and the "Bag" save tag all go
     * through it.
     */
    public final HearthBag bag = new HearthBag(this);
    /** Pending crater repairs. */
    public final MendQueue mendQueue = new MendQueue();
    /**
     * Ticked with the server level on every call of m_8024_.
     */
    final HearthBrainTicker brain = new HearthBrainTicker(this);
    /**
     * Null means no fetch is requested; it is set by requestFetch and cleared by clearFetch.
     */
    @Nullable Item fetchRequest;
    /**
     * Positive while sulking; forgive drops it to 1, it is saved as "Sulk", and a positive value
     * on load restores the SULK activity.
     */
    int sulkTicks;
    /** Position held while in STAY mode. */
    @Nullable BlockPos stayPos;
    boolean bound;
    /**
     * Counted down in m_8024_; the FIRING activity is cleared on the tick it reaches zero.
     */
    int firingTicks;
    /** Day of the last gift; -1 when none yet. */
    long lastGiftDay = -1;
    public final ArrayDeque<float[]> voiceQueue = new ArrayDeque<>();
    /** Client-only state. */
    public final HearthClient client = new HearthClient();
    /**
     * Loading sets its holdsRescuedItems flag from whether the rescue store is non-empty.
     */
    public final Planner planner = new Planner(this);
    /** Rescued items, saved with the entity. */
    public final RescueStore rescue = new RescueStore();
    /** Conversation state. */
    public final Dialogue dialogue = new Dialogue();
    /** Where and when the last torch was placed. */
    @Nullable private BlockPos placedTorch;
    /**
     * World time in ticks when placedTorch was recorded.
     */
    private long placedTorchAt;
    /** Set by waitForFriendAt, cleared by setMode. */
    boolean waitingForFriend;

    /**
     * Field initialisers have run by the time the body continues after super, so mind exists when
     * applyStageWaterMalus reads its stage. Lava and powder-snow path types get a malus of -1,
     * which vanilla pathfinding treats as impassable. Fire types get a cost of 16, so they are
     * avoided but not forbidden.
     */
    public HearthlingEntity(EntityType<? extends HearthlingEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.m_21553_(true);
        this.m_274367_(1.0F);
        this.m_21441_(BlockPathTypes.LAVA, -1.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 16.0F);
        this.m_21441_(BlockPathTypes.POWDER_SNOW, -1.0F);
        this.m_21441_(BlockPathTypes.DANGER_POWDER_SNOW, -1.0F);
        this.m_21409_(EquipmentSlot.MAINHAND, 2.0F);
        this.m_21409_(EquipmentSlot.OFFHAND, 2.0F);
        applyStageWaterMalus();
    }

    /**
     * The first four base values equal what applyStageAttributes computes for stage 0 with both
     * multipliers at 1 (24, 3, 2, 0.28), so a fresh mob starts consistent before its mind is
     * synced. The last two values are never touched by the stage code.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 24.0)       // a sturdy little thing of clay
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22278_, 0.3)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // Returns ground navigation with three of its flags switched on before it is handed back.
        GroundPathNavigation nav = new GroundPathNavigation(this, level);
        nav.m_26477_(true);
        nav.m_148214_(true);
        nav.m_7008_(true);
        return nav;
    }

    @Override
    protected void m_8097_() {
        // The super call comes first so inherited data entries also get their starting values. The
        // values below start the mob in FOLLOW mode, at activity ordinal 0, stage 0, level 1, mood
        // 0.2, with no speech.
        super.m_8097_();
        f_19804_.m_135372_(DATA_OWNER, Optional.empty());
        f_19804_.m_135372_(DATA_MODE, (byte) HearthMode.FOLLOW.ordinal());
        f_19804_.m_135372_(DATA_ACTIVITY, (byte) 0);
        f_19804_.m_135372_(DATA_STAGE, (byte) 0);
        f_19804_.m_135372_(DATA_MOOD, 0.2F);
        f_19804_.m_135372_(DATA_SHERDS, new CompoundTag());
        f_19804_.m_135372_(DATA_SPEECH, Optional.empty());
        f_19804_.m_135372_(DATA_SPEECH_TIME, -1000);
        f_19804_.m_135372_(DATA_LEVEL, (byte) 1);
    }

    @Override
    protected void m_8099_() {
        // In the vanilla goal selector a lower number means higher priority, and a running goal
        // can be pre-empted only by one with a strictly lower number. So the pairs sharing 6 and 7
        // never interrupt each other, and whichever starts first keeps running.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new FleeFearGoal(this));
        this.f_21345_.m_25352_(2, new HoldPositionGoal(this));   // a stay-here order is absolute
        this.f_21345_.m_25352_(3, new ClayMeleeGoal(this));
        this.f_21345_.m_25352_(4, new FollowFriendGoal(this));
        this.f_21345_.m_25352_(5, new MendCraterGoal(this));
        this.f_21345_.m_25352_(6, new FetchWordGoal(this));
        this.f_21345_.m_25352_(6, new WorkGoal(this));
        this.f_21345_.m_25352_(7, new CollectDropsGoal(this));
        this.f_21345_.m_25352_(7, new WarmAtHearthGoal(this));
        this.f_21345_.m_25352_(8, new OpenDoorGoal(this, true));
        this.f_21345_.m_25352_(9, new LookAtFriendGoal(this));
        this.f_21345_.m_25352_(10, new WanderGoal(this));
        this.f_21345_.m_25352_(11, new RandomLookAroundGoal(this));

        // The second selector holds targeting goals: defending and assisting the friend come
        // first, then retaliation. The HurtByTargetGoal class argument excludes other Hearthlings
        // as retaliation targets.
        this.f_21346_.m_25352_(1, new DefendFriendGoal(this));
        this.f_21346_.m_25352_(2, new AssistFriendGoal(this));
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this, HearthlingEntity.class));
    }

    // ------------------------------------------------------------------ owner

    @Override
    @Nullable
    public UUID m_21805_() {
        return f_19804_.m_135370_(DATA_OWNER).orElse(null);
    }

    public void setOwnerUUID(@Nullable UUID id) {
        f_19804_.m_135381_(DATA_OWNER, Optional.ofNullable(id));
    }

    @Nullable
    public Player getFriend() {
        // Yields null when the m_269323_ result is missing or is not a Player.
        return m_269323_() instanceof Player p ? p : null;
    }

    public boolean isFriend(@Nullable Entity e) {
        UUID o = m_21805_();
        // False when either the entity or the stored owner is null; otherwise it compares the
        // owner UUID with the entity's m_20148_ value.
        return e != null && o != null && o.equals(e.m_20148_());
    }

    // --------------------------------------------------------------- state

    public HearthMode getMode() {
        return HearthMode.byId(f_19804_.m_135370_(DATA_MODE));
    }

    /**
     * Every mode change clears waitingForFriend and drops the current path. stayPos is captured
     * from the current position only when entering STAY and is null in every other mode.
     */
    public void setMode(HearthMode m) {
        f_19804_.m_135381_(DATA_MODE, (byte) m.ordinal());
        stayPos = m == HearthMode.STAY ? m_20183_() : null;
        waitingForFriend = false;
        // planted: give up the current path immediately
        m_21573_().m_26573_();
    }

    /**
     * Holds at the given spot in STAY mode and marks it as waiting for the friend.
     */
    public void waitForFriendAt(BlockPos where) {
        // setMode must run first because it resets stayPos and waitingForFriend; the next two
        // lines then overwrite them with the requested spot and the waiting flag.
        setMode(HearthMode.STAY);
        stayPos = where.m_7949_();
        waitingForFriend = true;
    }

    public boolean isWaitingForFriend() {
        return waitingForFriend;
    }

    /** Fires an advancement trigger for the friend. */
    public void milestone(String event) {
        HearthTrigger.fire(getFriend(), event);
    }

    /** Remembers where and when the last torch went in. */
    public void rememberPlacedTorch(BlockPos p) {
        // Only one torch is remembered, so placing another elsewhere forgets the first.
        this.placedTorch = p.m_7949_();
        this.placedTorchAt = m_9236_().m_46467_();
    }

    /** A torch went in at this spot within the last two minutes. */
    public boolean placedTorchRecently(BlockPos p) {
        // 2400 ticks is two minutes at 20 ticks per second; a torch placed at time 1000 counts as
        // recent through time 3399 and not at 3400.
        return placedTorch != null && placedTorch.equals(p)
                && m_9236_().m_46467_() - placedTorchAt < 2400L;
    }

    public HearthActivity getActivity() {
        return HearthActivity.byId(f_19804_.m_135370_(DATA_ACTIVITY));
    }

    public void setActivity(HearthActivity a) {
        f_19804_.m_135381_(DATA_ACTIVITY, (byte) a.ordinal());
    }

    /**
     * The activity changes only if it is still the one named, so an activity set later is never
     * overwritten. The fallback is SULK while sulking and IDLE otherwise.
     */
    public void clearActivity(HearthActivity a) {
        if (getActivity() == a) {
            setActivity(isSulking() ? HearthActivity.SULK : HearthActivity.IDLE);
        }
    }

    public int getStage() {
        return f_19804_.m_135370_(DATA_STAGE);
    }

    public float getMood() {
        return f_19804_.m_135370_(DATA_MOOD);
    }

    public void setMood(float v) {
        // Clamps before storing; a mood of 0.9 nudged by 0.3 ends at 1.0.
        f_19804_.m_135381_(DATA_MOOD, Math.max(-1.0F, Math.min(1.0F, v)));
    }

    public void nudgeMood(float d) {
        // melancholics feel good news less
        float scale = d > 0 && mind.personality.has(Trait.MELANCHOLIC) ? 0.6F : 1.0F;
        // Only positive nudges are scaled: +0.15 becomes +0.09 for a MELANCHOLIC mind, while -0.15
        // stays -0.15.
        setMood(getMood() + d * scale);
    }

    public CompoundTag getSherdTag() {
        return f_19804_.m_135370_(DATA_SHERDS);
    }

    public Optional<Component> getSpeech() {
        return f_19804_.m_135370_(DATA_SPEECH);
    }

    public int getSpeechTime() {
        return f_19804_.m_135370_(DATA_SPEECH_TIME);
    }

    /** Client-readable growth level. */
    public int getLevelSynced() {
        return f_19804_.m_135370_(DATA_LEVEL);
    }

    @Nullable
    public BlockPos getStayPos() {
        return stayPos;
    }

    // --------------------------------------------------------------- sulking

    public boolean isSulking() {
        return sulkTicks > 0;
    }

    public void startSulk(int ticks) {
        // FIERY sulks twice as long
        this.sulkTicks = (int) (ticks * (mind.personality.has(Trait.FIERY) ? 2F : 1F));
        setActivity(HearthActivity.SULK);
        this.m_6710_(null);
        this.m_21573_().m_26573_();
    }

    public void forgive() {
        if (sulkTicks > 0) sulkTicks = 1;   // ends on the next tick
    }

    @Nullable
    public Item getFetchRequest() {
        return fetchRequest;
    }

    public void requestFetch(Item item) {
        this.fetchRequest = item;
    }

    public void clearFetch() {
        this.fetchRequest = null;
    }

    /** A fetch completed: pride at helping. */
    void onFetched() {
        // Called on a completed fetch: mood rises by 0.15 before melancholic scaling, and the CLAP
        // gesture is broadcast.
        nudgeMood(0.15F);
        gesture(Gesture.CLAP);
    }

    // ------------------------------------------------------------------ mind

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor lvl, DifficultyInstance diff,
                                  MobSpawnType why, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        RandomSource r = this.m_217043_();
        // only give a fresh identity to unnamed, non-triggered spawns
        if (why != MobSpawnType.TRIGGERED && mind.name == null) {
            Item[] pool = {Items.f_279623_, Items.f_279584_,
                    Items.f_279616_, Items.f_279545_, Items.f_279567_,
                    Items.f_279598_,
                    Items.f_279634_,
                    Items.f_279560_};
            // Main and additive are drawn independently from the eight-item pool, so they can
            // match. Main fills the first and third sherd slots, additive the second, and a fixed
            // item the fourth.
            Item main = pool[r.m_188503_(pool.length)];
            Item additive = pool[r.m_188503_(pool.length)];
            mind.personality.setSherds(main, additive, main, Items.f_42460_);
            mind.name = Speech.defaultName(mind.personality.dominant(), r);
            this.m_6593_(Component.m_237113_(mind.name));
            // This runs before the health call below, so the maximum read there already includes
            // the stage attributes just applied.
            syncFromMind();
            this.m_21153_(this.m_21233_());
        }
        return super.m_6518_(lvl, diff, why, data, tag);
    }

    /** Preview override: dress any Hearthling in any sherds at any stage. */
    public void previewAs(int stage, Item back, Item left, Item right, Item front) {
        mind.personality.setSherds(back, left, right, front);
        // Out-of-range stages are clamped: 5 becomes 2 and -1 becomes 0. Only the sherd and stage
        // entries are rewritten; the level, attributes and water costs are left as they were.
        mind.stage = Math.max(0, Math.min(2, stage));
        f_19804_.m_135381_(DATA_SHERDS, mind.personality.save());
        f_19804_.m_135381_(DATA_STAGE, (byte) mind.stage);
        this.m_20225_(true);
    }

    /** Push mind state out to the synched data + attributes. */
    public void syncFromMind() {
        // Called after a fresh spawn identity and at the end of loading. The name is re-applied
        // only when mind.name is set and the m_8077_ check is false.
        f_19804_.m_135381_(DATA_SHERDS, mind.personality.save());
        f_19804_.m_135381_(DATA_STAGE, (byte) mind.stage);
        f_19804_.m_135381_(DATA_LEVEL, (byte) mind.level);
        applyStageAttributes();
        applyStageWaterMalus();
        if (mind.name != null && !m_8077_()) this.m_6593_(Component.m_237113_(mind.name));
    }

    private void applyStageAttributes() {
        int s = mind.stage;
        // Example at stage 2 with both multipliers at 1 and a FIERY mind: damage is (3+2)*1+1 = 6,
        // health is 40, the third value is 8 and the fourth is 0.30. The FIERY bonus is added
        // after the multiplier, so it is never scaled.
        double dmg = (3 + s) * HearthConfig.DAMAGE_MULTIPLIER.get() + (mind.personality.has(Trait.FIERY) ? 1 : 0);
        setBase(Attributes.f_22276_, (24 + 8 * s) * HearthConfig.HEALTH_MULTIPLIER.get());
        setBase(Attributes.f_22281_, dmg);
        setBase(Attributes.f_22284_, 2 + 3 * s);
        setBase(Attributes.f_22279_, 0.28 + 0.01 * s);
        // Caps current health when the new maximum falls below it, for instance after previewAs or
        // a load at a lower stage.
        if (this.m_21223_() > this.m_21233_()) this.m_21153_(this.m_21233_());
    }

    private void setBase(Attribute attr, double v) {
        AttributeInstance inst = this.m_21051_(attr);
        // Writes only when the attribute exists and its base actually differs, so repeated syncs
        // leave unchanged attributes alone.
        if (inst != null && inst.m_22115_() != v) inst.m_22100_(v);
    }

    private void applyStageWaterMalus() {
        // stage-zero clay keeps away from water
        this.m_21441_(BlockPathTypes.WATER, mind.stage == 0 ? 8.0F : 0.0F);
        this.m_21441_(BlockPathTypes.WATER_BORDER, mind.stage == 0 ? 4.0F : 0.0F);
    }

    /** Block matching the current stage. */
    public BlockState stageBlock() {
        // Stages 1 and 2 have their own blocks; stage 0 and any other value fall to the default.
        return switch (getStage()) {
            case 1 -> Blocks.f_50352_.m_49966_();
            case 2 -> Blocks.f_50535_.m_49966_();
            default -> Blocks.f_50129_.m_49966_();
        };
    }

    // --------------------------------------------------------------- voice

    /**
     * Emote a voiced line. Queued so dialogue never cuts itself off: a line
     * arriving while another is still fresh waits its turn instead of
     * replacing it. Lines are shown at most once per LINE_GAP ticks, and at
     * most six wait in the queue.
     */
    public void say(Component line, Speech.Tone tone) {
        // Clients never queue lines; they only see what the server writes into DATA_SPEECH.
        if (m_9236_().f_46443_) return;   // server authority — delivered via entity data
        long now = m_9236_().m_46467_();
        // The empty-queue check keeps order, so a new line cannot jump ahead of waiting ones. If a
        // line showed at tick 100 and another arrives at 120, the second is queued and tickLines
        // shows it at 150. When six are already waiting, the new line is dropped.
        if (now - lastLineAt >= LINE_GAP && lineQueue.isEmpty()) showLine(line, tone);
        else if (lineQueue.size() < 6) lineQueue.addLast(new Object[]{line, tone});
    }

    /**
     * 50 ticks, or two and a half seconds, between shown lines.
     */
    private static final int LINE_GAP = 50;
    private final ArrayDeque<Object[]> lineQueue = new ArrayDeque<>();
    /**
     * Starting far in the past lets the first line at world time 0 or later show immediately.
     */
    private long lastLineAt = -1000;

    private void tickLines() {
        // Shows at most one queued line per call, and only once the gap since the last shown line
        // has passed.
        if (lineQueue.isEmpty() || m_9236_().m_46467_() - lastLineAt < LINE_GAP) return;
        Object[] l = lineQueue.removeFirst();
        showLine((Component) l[0], (Speech.Tone) l[1]);
    }

    private void showLine(Component line, Speech.Tone tone) {
        // The same world time stamps lastLineAt and DATA_SPEECH_TIME, the latter cast to int.
        lastLineAt = m_9236_().m_46467_();
        f_19804_.m_135381_(DATA_SPEECH, Optional.of(line));
        f_19804_.m_135381_(DATA_SPEECH_TIME, (int) m_9236_().m_46467_());
        Speech.voice(this, tone);
        // Optional chat mirror for the friend within earshot.
        if (HearthConfig.SPEECH_IN_CHAT.get() && getFriend() instanceof ServerPlayer sp
                && sp.m_20270_(this) <= HearthConfig.SPEECH_RADIUS.get()) {
            sp.m_213846_(Component.m_237113_("<")
                    .m_7220_(m_5446_()).m_130946_("> ").m_7220_(line));
        }
    }

    /** Translatable speech. */
    public void sayKey(String key, Speech.Tone tone, Object... args) {
        // Builds a translatable line from the key and arguments, so it passes through the same gap
        // and queue as say.
        say(Component.m_237110_(key, args), tone);
    }

    /** Play a keyframed body gesture on all clients. */
    public void gesture(Gesture g) {
        // The server broadcasts the gesture as an entity event id, and m_7822_ on the receiving
        // side turns it back into a Gesture.
        if (!m_9236_().f_46443_) m_9236_().m_7605_(this, g.eventId());
    }

    @Override
    public void m_7822_(byte id) {
        // Ids that are not gestures fall through to super, so the inherited event handling keeps
        // working.
        Gesture g = Gesture.fromEvent(id);
        if (g != null) client.startGesture(this, g);
        else super.m_7822_(id);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The client-side state ticks only on the client, after super has run.
        if (m_9236_().f_46443_) client.tick(this);
    }

    // --------------------------------------------------------------- combat
    // HearthCombat (policy) + HearthLife (aftermath) own the decisions; the
    // overrides below delegate to them.

    @Override
    public void m_8107_() {
        m_21203_();
        super.m_8107_();
    }

    @Override
    protected void m_8024_() {
        // The cast assumes a server level. firingTicks decreases only while positive, so a value
        // of 3 clears FIRING on the third call and 0 stays 0. Voice, queued lines and the brain
        // then tick in that order.
        super.m_8024_();
        if (firingTicks > 0 && --firingTicks == 0) clearActivity(HearthActivity.FIRING);
        Speech.tickVoice(this);
        tickLines();
        brain.tick((ServerLevel) m_9236_());
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return HearthInteractions.interact(this, player, hand);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Super is passed in as a callback, so HearthCombat decides whether and when the inherited
        // hit runs.
        return HearthCombat.doHurtTarget(this, target, () -> super.m_7327_(target));
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        // HearthCombat is asked first, and super is consulted only if it agrees.
        return HearthCombat.wantsToAttack(this, target) && super.m_6779_(target);
    }

    @Override
    public boolean m_7307_(Entity other) {
        // Either HearthCombat's rule or the inherited check makes an entity an ally.
        return HearthCombat.isAllied(this, other) || super.m_7307_(other);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) return false;
        // An adjusted amount of zero or less cancels the hit entirely and reports no damage.
        float adjusted = HearthCombat.adjustIncoming(this, source, amount);
        if (adjusted <= 0) return false;
        // Health is read before super applies damage so afterHurt can compare against it;
        // afterHurt runs only on the server and only when super accepted the hit.
        float before = this.m_21223_();
        boolean ok = super.m_6469_(source, adjusted);
        if (ok && !m_9236_().f_46443_) HearthCombat.afterHurt(this, source, before);
        return ok;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // onShatter runs on the server before super, and only when both checked flags are false.
        if (!m_9236_().f_46443_ && !this.m_213877_() && !this.f_20890_) {
            HearthLife.onShatter(this, source);
        }
        super.m_6667_(source);
    }

    // ------------------------------------------------------------- utilities

    @Override
    protected boolean m_6125_() {
        return false;
    }

    @Override
    public boolean m_6149_() {
        return false;
    }

    public boolean m_7243_(ItemStack stack) {
        // The bag alone decides which stacks are wanted, and bag.pickUp below does the actual
        // taking.
        return this.bag.wantsToPickUp(stack);
    }

    @Override
    protected void m_7581_(ItemEntity entity) {
        this.bag.pickUp(entity);
    }

    /** Records the pickup and plays the take animation. */
    void notifyPickup(ItemEntity entity, int count) {
        this.m_21053_(entity);
        this.m_7938_(entity, count);
    }

    @Override
    protected SoundEvent m_7515_() {
        // Returning null while sulking leaves the mob silent instead of playing its ambient sound.
        return isSulking() ? null : ModSounds.AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource s) {
        return ModSounds.HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.DEATH.get();
    }

    @Override
    public int m_8100_() {
        return 480;
    }

    @Override
    protected float m_6121_() {
        return 0.6F;   // quieter than default
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        m_5496_(ModSounds.STEP.get(), 0.3F, 0.9F + this.f_19796_.m_188501_() * 0.3F);
    }

    @Override
    public float m_6100_() {
        // pitch rises with stage, with a little random variation
        return 0.95F + 0.08F * getStage() + (this.f_19796_.m_188501_() - 0.5F) * 0.1F;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public boolean m_8023_() {
        return true;
    }

    @Override
    public boolean m_6573_(Player p) {
        // True only for the friend, and only while the m_21523_ check is false.
        return isFriend(p) && !m_21523_();
    }

    @Override
    public int m_8132_() {
        return 30;
    }

    @Override
    public boolean m_6094_() {
        // not pushable while sitting or firing
        return !(getActivity() == HearthActivity.SIT || getActivity() == HearthActivity.FIRING) && super.m_6094_();
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dim) {
        return dim.f_20378_ * 0.8F;   // eye at 80% of the height
    }

    // ------------------------------------------------------------ save / load

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Friend is omitted when there is no owner, and loading turns that absence back into a
        // null owner.
        if (this.m_21805_() != null) tag.m_128362_("Friend", this.m_21805_());
        tag.m_128344_("Mode", (byte) getMode().ordinal());
        tag.m_128365_("Mind", mind.save());
        tag.m_128365_("Bag", bag.save());
        tag.m_128365_("Mend", mendQueue.save());
        // Rescue is written only when non-empty; loading then reads an empty list, and
        // planner.holdsRescuedItems ends up false.
        if (!rescue.isEmpty()) tag.m_128365_("Rescue", rescue.save());
        tag.m_128365_("Dialogue", dialogue.save());
        tag.m_128350_("Mood", getMood());
        tag.m_128405_("Sulk", sulkTicks);
        // StayPos is packed as a single long and written only when set; the Waiting flag is always
        // written.
        if (stayPos != null) tag.m_128356_("StayPos", stayPos.m_121878_());
        tag.m_128379_("Waiting", waitingForFriend);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        setOwnerUUID(tag.m_128403_("Friend") ? tag.m_128342_("Friend") : null);
        // The mode byte goes straight into synched data without passing through setMode, so
        // stayPos and waitingForFriend come from their own tags rather than being reset. A missing
        // Mode tag reads as 0, the first HearthMode constant.
        f_19804_.m_135381_(DATA_MODE, tag.m_128445_("Mode"));
        if (tag.m_128441_("Mind")) mind.load(tag.m_128469_("Mind"));
        // Type 10 is the NBT compound tag id, so these lists hold compound entries.
        bag.load(tag.m_128437_("Bag", 10));
        mendQueue.load(tag.m_128437_("Mend", 10));
        rescue.load(tag.m_128437_("Rescue", RescueStore.tagType()));
        planner.holdsRescuedItems = !rescue.isEmpty();
        dialogue.load(tag.m_128469_("Dialogue"));
        // Without a Mood tag the mood keeps its 0.2 starting value.
        if (tag.m_128441_("Mood")) setMood(tag.m_128457_("Mood"));
        sulkTicks = tag.m_128451_("Sulk");
        if (sulkTicks > 0) setActivity(HearthActivity.SULK);
        stayPos = tag.m_128441_("StayPos") ? BlockPos.m_122022_(tag.m_128454_("StayPos")) : null;
        waitingForFriend = tag.m_128471_("Waiting");
        // Runs last so synched data, attributes and water costs reflect the mind just loaded.
        syncFromMind();
    }

    /** The bag's inventory. */
    public SimpleContainer container() {
        // Exposes the bag's own container rather than a copy of it.
        return bag.container;
    }
}
