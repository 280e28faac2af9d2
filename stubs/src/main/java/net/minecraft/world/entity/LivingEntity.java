// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity, written from the mod's calls.
// swing(hand) and getRandom() are also called under their plain names.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH =
            SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final Map<Attribute, AttributeInstance> attributes;
    @Nullable private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTimestamp, lastHurtMobTimestamp;
    private boolean swinging;
    private int swingTime;

    /** dead */
    protected boolean f_20890_;
    /** deathTime: ticks since it died */
    public int f_20919_;
    /** hurtTime: ticks of the hurt flash */
    public int hurtTime;
    /** yHeadRot */
    public float f_20885_;
    /** yBodyRot */
    public float f_20883_;
    /** walkAnimation */
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getOrMob(type).createInstances();
        m_21153_(m_21233_());
    }

    @Override protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_HEALTH, 1.0F);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22278_)
                .add(Attributes.f_22279_).add(Attributes.f_22284_);
    }

    // ------------------------------------------------------------------ health

    /** getHealth */
    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH); }

    /** setHealth: kept within 0..max */
    public void m_21153_(float h) { f_19804_.m_135381_(DATA_HEALTH, Math.max(0, Math.min(m_21233_(), h))); }

    /** getMaxHealth */
    public float m_21233_() { return (float) m_21051_(Attributes.f_22276_).getValue(); }

    /** heal */
    public void m_5634_(float amount) { if (m_21223_() > 0) m_21153_(m_21223_() + amount); }

    /** isDeadOrDying */
    public boolean m_21224_() { return m_21223_() <= 0; }

    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0; }

    /** getAttribute */
    @Nullable public AttributeInstance m_21051_(Attribute a) { return attributes.get(a); }

    public double getAttributeValue(Attribute a) {
        AttributeInstance i = m_21051_(a);
        return i == null ? a.getDefaultValue() : i.getValue();
    }

    /** getRandom */
    public RandomSource m_217043_() { return f_19796_; }
    public RandomSource getRandom() { return m_217043_(); }

    // ------------------------------------------------------------------ damage

    /**
     * hurt: armour softens the blow, a hit within the grace ticks does nothing, and the
     * attacker is remembered on both sides. Returns whether it took the hit.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No Forge attack, hurt or damage event is posted and no knockback is applied, so
        // listeners never see this hit, unlike Forge.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_() || f_20890_) return false;
        // A hit during the last ten grace ticks does nothing here, while Minecraft still applies
        // the part of a larger hit that exceeds the last one.
        if (f_19802_ > 10) return false;
        float armor = (float) Math.min(20, getAttributeValue(Attributes.f_22284_));
        // Armour capped at 20 removes armour/25 of the hit, so 10 armour turns 8 damage into 8 ×
        // 0.6 = 4.8, while Minecraft also weighs toughness and damage size and lets some damage
        // types bypass armour.
        float damage = amount * (1 - armor / 25);
        f_19802_ = 20;
        hurtTime = 10;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.f_19797_;
        }
        m_9236_().m_7605_(this, (byte) 2);
        m_21153_(m_21223_() - damage);
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /** die: posts LivingDeathEvent, then drops its loot */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || f_20890_) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            // A cancelled death puts health back to 1 here, while Forge only returns and leaves
            // health as the canceller set it.
            m_21153_(1);
            return;
        }
        f_20890_ = true;
        m_9236_().m_7605_(this, (byte) 3);
        if (m_6125_()) dropAllDeathLoot(source);
    }

    /** Spills what it holds; what spills goes through LivingDropsEvent first. */
    protected void dropAllDeathLoot(DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        // Loot comes only from lootOnDeath, which is empty unless overridden, while Minecraft
        // rolls the type's loot table and drops equipment.
        for (ItemStack s : lootOnDeath()) {
            if (s.m_41619_()) continue;
            ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 0.5, m_20189_(), s);
            e.setDefaultPickUpDelay();
            drops.add(e);
        }
        if (MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) return;
        for (ItemEntity e : drops) m_9236_().m_7967_(e);
    }

    /** The stacks this entity spills when it dies. */
    protected List<ItemStack> lootOnDeath() { return List.of(); }

    /** shouldDropLoot */
    protected boolean m_6125_() { return true; }

    /** shouldDropExperience */
    public boolean m_6149_() { return true; }

    /** getLastHurtByMob */
    @Nullable public LivingEntity m_21188_() { return lastHurtByMob; }
    /** getLastHurtByMobTimestamp */
    public int m_21213_() { return lastHurtByMobTimestamp; }
    /** getLastHurtMob */
    @Nullable public LivingEntity m_21214_() { return lastHurtMob; }
    /** getLastHurtMobTimestamp */
    public int m_21215_() { return lastHurtMobTimestamp; }

    /** Remembers a target it struck, as a hit does. */
    public void setLastHurtMob(LivingEntity target) {
        lastHurtMob = target;
        lastHurtMobTimestamp = f_19797_;
    }

    /** canAttack: alive, and not a player in creative or spectator */
    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_() && !(target instanceof Player p && (p.m_7500_() || p.m_5833_()));
    }

    @Override public boolean m_6094_() { return m_6084_() && !m_5833_(); }

    // ------------------------------------------------------------------ equipment

    /** getItemBySlot */
    public abstract ItemStack m_6844_(EquipmentSlot slot);

    /** setItemSlot */
    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    /** getMainHandItem */
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    /** getOffhandItem */
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(slot(hand)); }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(slot(hand), stack); }

    private static EquipmentSlot slot(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    /** broadcastBreakEvent: the item in the slot broke */
    public void m_21166_(EquipmentSlot slot) {
        m_9236_().m_7605_(this, (byte) (slot == EquipmentSlot.MAINHAND ? 47 : 48));
    }

    /** swing */
    public void m_6674_(InteractionHand hand) {
        swinging = true;
        swingTime = 0;
        // The swing goes out as entity event 0 or 1 here, while Minecraft sends an animation
        // packet and restarts only a swing that is past half its length.
        m_9236_().m_7605_(this, (byte) (hand == InteractionHand.MAIN_HAND ? 0 : 1));
    }
    public void swing(InteractionHand hand) { m_6674_(hand); }

    /** updateSwingTime: a swing lasts six ticks */
    protected void m_21203_() {
        if (swinging && ++swingTime >= 6) {
            swinging = false;
            swingTime = 0;
        }
    }

    /** onItemPickup */
    public void m_21053_(ItemEntity item) {}

    /** take: the pickup animation toward this entity */
    public void m_7938_(Entity item, int count) {}

    // ------------------------------------------------------------------ ticking

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (hurtTime > 0) hurtTime--;
        double ox = m_20185_(), oz = m_20189_();
        // A dead entity is simply discarded after twenty ticks on the server, while Minecraft then
        // also drops experience and sends the smoke-puff entity event.
        if (!m_21224_()) m_8107_();
        else if (++f_20919_ >= 20 && !m_9236_().f_46443_) m_146870_();
        double moved = Math.sqrt((m_20185_() - ox) * (m_20185_() - ox) + (m_20189_() - oz) * (m_20189_() - oz));
        f_267362_.update((float) Math.min(1, moved * 4));
    }

    /** aiStep: the server side thinks, then the body falls onto the ground */
    public void m_8107_() {
        if (!m_9236_().f_46443_) m_8024_();
        applyGravity();
    }

    /** customServerAiStep */
    protected void m_8024_() {}

    // ------------------------------------------------------------------ save / load

    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Health", m_21223_());
        // Minecraft keeps max health in the saved attribute list, not under a MaxHealth key, so
        // max health saved by one is not read by the other.
        tag.m_128350_("MaxHealth", m_21233_());
    }

    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("MaxHealth")) m_21051_(Attributes.f_22276_).m_22100_(tag.m_128457_("MaxHealth"));
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }

    /** How fast the legs swing, for the client's walk animation. */
    public static final class WalkAnimationState {
        private float speed, position;

        void update(float target) {
            speed += (target - speed) * 0.4F;
            position += speed;
        }

        /** How far the legs have swung in all. */
        public float position() { return position; }

        /** speed */
        public float m_267731_() { return speed; }
    }
}
