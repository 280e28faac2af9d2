// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity, written from the mod's calls.
package net.minecraft.world.entity.item;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A stack lying on the ground. It falls, waits out its pickup delay, and is gone when its age reaches
 * the item's lifespan (an extended lifetime never ends).
 */
public class ItemEntity extends Entity {
    private static final int NEVER_DESPAWN = -32768;

    /** the stack, seen by the client copies too */
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.m_135353_(ItemEntity.class, EntityDataSerializers.ITEM_STACK);
    private int age, pickupDelay;
    private int lifespan = 6000;
    @Nullable private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        m_32045_(stack);
        setYRot(f_19796_.m_188501_() * 360);
    }

    @Override protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_ITEM, ItemStack.f_41583_);
    }

    /** getItem */
    public ItemStack m_32055_() { return f_19804_.m_135370_(DATA_ITEM); }

    /** setItem */
    public void m_32045_(ItemStack stack) {
        f_19804_.m_135381_(DATA_ITEM, stack);
        lifespan = stack.m_41619_() ? 6000 : stack.m_41720_().getEntityLifespan(stack, m_9236_());
    }

    /** setPickUpDelay */
    public void m_32010_(int ticks) { pickupDelay = ticks; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }

    /** hasPickUpDelay */
    public boolean m_32063_() { return pickupDelay > 0; }

    /** setThrower */
    public void m_32052_(UUID id) { thrower = id; }

    /** getOwner: the thrower, if it is in this level */
    @Nullable
    public Entity m_19749_() {
        if (thrower == null) return null;
        if (m_9236_() instanceof ServerLevel sl) return sl.m_8791_(thrower);
        return m_9236_().m_46003_(thrower);
    }

    /** setExtendedLifetime: it never despawns */
    public void m_149678_() { age = NEVER_DESPAWN; }

    public int getAge() { return age; }

    /**
     * The game's item entity has health and only goes when the damage uses it up; this stub
     * removes the stack on any damage it doesn't ignore.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        m_146870_();
        return true;
    }

    /**
     * Unlike the game's tick, this one never merges the stack with nearby stacks of the same item.
     */
    @Override public void m_8119_() {
        super.m_8119_();
        ItemStack item = m_32055_();
        if (item.m_41619_()) { m_146870_(); return; }
        if (pickupDelay > 0 && pickupDelay != Short.MAX_VALUE) pickupDelay--;
        if (!item.m_41720_().onEntityItemUpdate(item, this)) applyGravity();
        if (m_9236_().f_46443_) return;
        // With Forge, the game fires an expiry event here that can lengthen the lifespan instead
        // of removing the item; this stub removes it at once.
        if (age != NEVER_DESPAWN && ++age >= lifespan) m_146870_();
    }

    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("Item", m_32055_().m_41739_(new CompoundTag()));
        tag.m_128405_("Age", age);
        tag.m_128405_("PickupDelay", pickupDelay);
        tag.m_128405_("Lifespan", lifespan);
        if (thrower != null) tag.m_128362_("Thrower", thrower);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        m_32045_(ItemStack.m_41712_(tag.m_128469_("Item")));
        age = tag.m_128451_("Age");
        pickupDelay = tag.m_128451_("PickupDelay");
        if (tag.m_128441_("Lifespan")) lifespan = tag.m_128451_("Lifespan");
        thrower = tag.m_128403_("Thrower") ? tag.m_128342_("Thrower") : null;
    }
}
