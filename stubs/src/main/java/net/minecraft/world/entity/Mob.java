// Stand-in for Minecraft's net.minecraft.world.entity.Mob, written from the mod's calls.
// getNavigation(), getLookControl(), getJumpControl(), getTarget() and isLeashed() are also called under
// their plain names.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class Mob extends LivingEntity {
    /** goalSelector */
    public final GoalSelector f_21345_ = new GoalSelector();
    /** targetSelector */
    public final GoalSelector f_21346_ = new GoalSelector();
    private final LookControl lookControl;
    private final JumpControl jumpControl;
    private final PathNavigation navigation;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<BlockPathTypes, Float> malus = new EnumMap<>(BlockPathTypes.class);
    @Nullable private LivingEntity target;
    private boolean persistenceRequired, canPickUpLoot;
    @Nullable private Entity leashHolder;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        for (EquipmentSlot s : EquipmentSlot.values()) equipment.put(s, ItemStack.f_41583_);
        lookControl = new LookControl(this);
        jumpControl = new JumpControl(this);
        navigation = m_6037_(level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    /** createMobAttributes */
    public static AttributeSupplier.Builder m_21552_() {
        // Adds attack damage at its default here, where Minecraft's Mob adds follow range and
        // attack knockback instead.
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16).add(Attributes.f_22281_);
    }

    /** registerGoals */
    protected void m_8099_() {}

    /** createNavigation */
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }

    /** getNavigation */
    public PathNavigation m_21573_() { return navigation; }
    public PathNavigation getNavigation() { return m_21573_(); }

    /** getLookControl */
    public LookControl m_21563_() { return lookControl; }
    public LookControl getLookControl() { return m_21563_(); }

    public JumpControl getJumpControl() { return jumpControl; }

    /** getTarget */
    @Nullable public LivingEntity m_5448_() { return target; }
    @Nullable public LivingEntity getTarget() { return m_5448_(); }

    /** setTarget */
    public void m_6710_(@Nullable LivingEntity t) { target = t; }

    /** setPersistenceRequired */
    public void m_21530_() { persistenceRequired = true; }

    /** setCanPickUpLoot */
    public void m_21553_(boolean b) { canPickUpLoot = b; }

    /** setPathfindingMalus */
    public void m_21441_(BlockPathTypes type, float cost) { malus.put(type, cost); }

    /** getPathfindingMalus */
    public float m_21439_(BlockPathTypes type) { return malus.getOrDefault(type, type.getMalus()); }

    /** setDropChance: the stand-in always drops held gear of a mob that drops loot */
    public void m_21409_(EquipmentSlot slot, float chance) {}

    /** isLeashed */
    public boolean m_21523_() { return leashHolder != null; }
    public boolean isLeashed() { return m_21523_(); }

    /** canBeLeashed */
    public boolean m_6573_(Player player) { return !m_21523_(); }

    // ------------------------------------------------------------------ equipment

    @Override public ItemStack m_6844_(EquipmentSlot slot) { return equipment.get(slot); }

    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    /**
     * Every slot drops on death, empty ones included, whatever the drop chances, where Minecraft
     * rolls each slot against its chance.
     */
    @Override protected List<ItemStack> lootOnDeath() { return List.copyOf(equipment.values()); }

    // ------------------------------------------------------------------ spawning and talking

    /** finalizeSpawn */
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // This stub only hands the group data back, while Minecraft's Mob also adds a random
        // follow-range bonus and rolls left-handedness.
        return data;
    }

    /** Right-click: the mob's own answer first, then a lead ties it to the player. */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Unlike Minecraft, which unties a mob leashed to this player and handles the lead before
        // mobInteract, this stub never unties a mob.
        InteractionResult r = m_6071_(player, hand);
        if (r.consumesAction()) return r;
        ItemStack held = player.m_21120_(hand);
        if (held.m_150930_(Items.f_42655_) && m_6573_(player)) {
            leashHolder = player;
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return r;
    }

    /** mobInteract */
    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /** doHurtTarget: strikes with its attack damage */
    public boolean m_7327_(Entity target) {
        // Deals the attack-damage value alone; Minecraft's Mob also adds enchantment damage,
        // knockback and fire aspect.
        float damage = (float) getAttributeValue(Attributes.f_22281_);
        boolean hit = target.m_6469_(m_269291_().mobAttack(this), damage);
        if (hit && target instanceof LivingEntity le) setLastHurtMob(le);
        return hit;
    }

    /** getAmbientSound */
    @Nullable protected SoundEvent m_7515_() { return null; }
    /** getHurtSound */
    @Nullable protected SoundEvent m_7975_(DamageSource source) { return null; }
    /** getDeathSound */
    @Nullable protected SoundEvent m_5592_() { return null; }
    /** getAmbientSoundInterval */
    public int m_8100_() { return 80; }
    /** getSoundVolume */
    protected float m_6121_() { return 1.0F; }
    /** getVoicePitch */
    public float m_6100_() { return 1.0F; }
    /** playStepSound */
    protected void m_7355_(BlockPos pos, BlockState state) {}
    /** removeWhenFarAway */
    public boolean m_6785_(double distance) { return !persistenceRequired; }
    /** requiresCustomPersistence */
    public boolean m_8023_() { return persistenceRequired; }
    /** getMaxHeadXRot */
    public int m_8132_() { return 40; }

    // ------------------------------------------------------------------ ticking

    /** customServerAiStep: targets, goals, the path and the eyes */
    @Override protected void m_8024_() {
        // All AI runs here, while Minecraft's Mob leaves customServerAiStep empty and ticks goals,
        // path and controls from serverAiStep, so an override that skips super stops them in this
        // stub only.
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        lookControl.tick();
        jumpControl.tick();
    }

    /** aiStep: also picks up loot it wants, if mobs may grief */
    @Override public void m_8107_() {
        super.m_8107_();
        if (m_9236_().f_46443_ || !canPickUpLoot || !m_6084_() || !ForgeEventFactory.getMobGriefingEvent(m_9236_(), this)) return;
        for (ItemEntity e : m_9236_().m_6443_(ItemEntity.class, m_20191_().m_82377_(1, 0, 1),
                e -> e.m_6084_() && !e.m_32063_() && m_7243_(e.m_32055_()))) {
            m_7581_(e);
        }
    }

    /** wantsToPickUp */
    public boolean m_7243_(ItemStack stack) { return false; }

    /** pickUpItem: holds what it picked up if its hand is free */
    protected void m_7581_(ItemEntity item) {
        // Only an empty main hand is filled, where Minecraft picks the slot by item and may swap
        // out worse gear.
        if (!m_21205_().m_41619_()) return;
        m_8061_(EquipmentSlot.MAINHAND, item.m_32055_().m_41777_());
        m_21053_(item);
        item.m_146870_();
    }

    // ------------------------------------------------------------------ save / load

    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ListTag hands = new ListTag();
        // All six slots go under HandItems in slot order, where Minecraft splits ArmorItems and
        // HandItems, and CanPickUpLoot and the leash are not saved.
        for (EquipmentSlot s : EquipmentSlot.values()) hands.add(equipment.get(s).m_41739_(new CompoundTag()));
        tag.m_128365_("HandItems", hands);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        ListTag hands = tag.m_128437_("HandItems", 10);
        for (EquipmentSlot s : EquipmentSlot.values())
            if (s.ordinal() < hands.size()) equipment.put(s, ItemStack.m_41712_(hands.m_128728_(s.ordinal())));
        // The flag is ORed in, so loading never clears it, where Minecraft sets it to the saved
        // value.
        persistenceRequired |= tag.m_128471_("PersistenceRequired");
    }
}
