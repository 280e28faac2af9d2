// Stand-in for Minecraft's net.minecraft.world.entity.Entity (with Forge's entity hooks), written from the mod's calls.
// A few callers use the plain names (level(), getX(), moveTo, tickCount, ...); those delegate to, or mirror,
// the SRG-named members.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final EntityDataAccessor<Optional<Component>> DATA_CUSTOM_NAME =
            SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135032_);
    private static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS =
            SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);
    /**
     * These masks put shift, sprint, invisible and glowing in bits 0 to 3 of the shared flags
     * byte, while Minecraft uses bits 1, 3, 5 and 6, so the byte doesn't match Minecraft's layout.
     */
    private static final int FLAG_SHIFT = 1, FLAG_SPRINT = 2, FLAG_INVISIBLE = 4, FLAG_GLOWING = 8;

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    /**
     * Nothing in this class assigns it, so it stays at its starting value and applyGravity moves
     * the entity by changing y directly, unlike Minecraft, which moves entities by this velocity
     * each tick.
     */
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    private boolean removed;
    private boolean silent, invulnerable;
    private int ticksFrozen;
    private float maxUpStep = 0.6F;
    @Nullable private CompoundTag persistentData;

    /** tickCount; the plain-named tickCount mirrors it */
    public int f_19797_;
    public int tickCount;
    /** invulnerableTime: ticks of grace after a hit */
    public int f_19802_;
    public float fallDistance;
    /** entityData */
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    /** random */
    protected final RandomSource f_19796_ = RandomSource.create();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        f_19804_.m_135372_(DATA_CUSTOM_NAME, Optional.empty());
        f_19804_.m_135372_(DATA_SHARED_FLAGS, (byte) 0);
        m_8097_();
    }

    /** defineSynchedData */
    protected void m_8097_() {}

    // ------------------------------------------------------------------ identity

    /** level */
    public Level m_9236_() { return level; }
    public Level level() { return m_9236_(); }
    public void setLevel(Level level) { this.level = level; }

    /** getId */
    public int m_19879_() { return id; }
    public int getId() { return m_19879_(); }
    public void setId(int id) { this.id = id; }

    /** getUUID */
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    /** getType */
    public EntityType<?> m_6095_() { return type; }

    public SynchedEntityData getEntityData() { return f_19804_; }

    /** getName: the custom name, else the type's name */
    public Component m_7755_() {
        Component custom = m_7770_();
        return custom != null ? custom : type.m_20676_();
    }

    /** getDisplayName */
    public Component m_5446_() { return m_7755_().m_6881_(); }

    /** hasCustomName */
    public boolean m_8077_() { return f_19804_.m_135370_(DATA_CUSTOM_NAME).isPresent(); }

    /** getCustomName */
    @Nullable public Component m_7770_() { return f_19804_.m_135370_(DATA_CUSTOM_NAME).orElse(null); }

    /** setCustomName */
    public void m_6593_(@Nullable Component name) { f_19804_.m_135381_(DATA_CUSTOM_NAME, Optional.ofNullable(name)); }

    /** Forge: data that mods keep on an entity; saved with it. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ------------------------------------------------------------------ position

    /** getX */
    public double m_20185_() { return x; }
    public double getX() { return m_20185_(); }
    /** getY */
    public double m_20186_() { return y; }
    public double getY() { return m_20186_(); }
    /** getZ */
    public double m_20189_() { return z; }
    public double getZ() { return m_20189_(); }

    /** position */
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Vec3 position() { return m_20182_(); }

    /** blockPosition */
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public BlockPos blockPosition() { return m_20183_(); }

    /** getEyeY */
    public double m_20188_() { return y + getEyeHeight(); }

    /** getEyePosition */
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    /**
     * Always the standing eye height of the type's size, so sneaking or another pose never changes
     * it, while Minecraft uses the current pose.
     */
    public float getEyeHeight() { return m_6431_(Pose.STANDING, type.dimensions()); }

    /** getStandingEyeHeight */
    protected float m_6431_(Pose pose, EntityDimensions dim) { return dim.f_20378_ * 0.85F; }

    /** getLookAngle */
    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, yRot); }

    /** getBbHeight */
    public float m_20206_() { return type.dimensions().f_20378_; }

    /**
     * Width, height and the box are worked out from the type's fixed size on each call, not kept
     * in a stored box that Minecraft updates with pose and position.
     */
    public float getBbWidth() { return type.dimensions().width; }

    /** getBoundingBox */
    public AABB m_20191_() {
        double w = getBbWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }
    public AABB getBoundingBox() { return m_20191_(); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** setPos(vec) */
    public void m_20219_(Vec3 v) { setPos(v.f_82479_, v.f_82480_, v.f_82481_); }

    /** moveTo(x, y, z, yaw, pitch) */
    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        this.yRot = yaw;
        this.xRot = pitch;
    }
    public void moveTo(double x, double y, double z, float yaw, float pitch) { m_7678_(x, y, z, yaw, pitch); }

    /** getYRot */
    public float m_146908_() { return yRot; }
    public float getYRot() { return m_146908_(); }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    /** getRandomX */
    public double m_20208_(double scale) { return x + (2 * f_19796_.m_188500_() - 1) * getBbWidth() * scale; }

    /** getRandomZ */
    public double m_20262_(double scale) { return z + (2 * f_19796_.m_188500_() - 1) * getBbWidth() * scale; }

    /** getDeltaMovement: how far it moved in its last tick */
    public Vec3 m_20184_() { return deltaMovement; }
    public Vec3 getDeltaMovement() { return m_20184_(); }

    public boolean onGround() { return onGround; }

    /** setMaxUpStep */
    public void m_274367_(float step) { maxUpStep = step; }
    public float maxUpStep() { return maxUpStep; }

    // ------------------------------------------------------------------ distance

    /** distanceToSqr(entity) */
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
    public double distanceToSqr(Entity e) { return m_20280_(e); }

    /** distanceToSqr(x, y, z) */
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double distanceToSqr(double x, double y, double z) { return m_20275_(x, y, z); }

    /** distanceToSqr(vec) */
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public double distanceToSqr(Vec3 v) { return m_20238_(v); }

    /** distanceTo */
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    // ------------------------------------------------------------------ state

    private boolean flag(int f) { return (f_19804_.m_135370_(DATA_SHARED_FLAGS) & f) != 0; }

    private void flag(int f, boolean on) {
        byte b = f_19804_.m_135370_(DATA_SHARED_FLAGS);
        f_19804_.m_135381_(DATA_SHARED_FLAGS, (byte) (on ? b | f : b & ~f));
    }

    /** isShiftKeyDown */
    public boolean m_6144_() { return flag(FLAG_SHIFT); }
    public void setShiftKeyDown(boolean on) { flag(FLAG_SHIFT, on); }
    /** isSprinting */
    public boolean m_20142_() { return flag(FLAG_SPRINT); }
    /** isInvisible */
    public boolean m_20145_() { return flag(FLAG_INVISIBLE); }
    /** setGlowingTag */
    public void m_146915_(boolean on) { flag(FLAG_GLOWING, on); }
    public boolean isCurrentlyGlowing() { return flag(FLAG_GLOWING); }

    /** setSilent */
    public void m_20225_(boolean s) { silent = s; }

    /** setInvulnerable */
    public void m_20331_(boolean i) { invulnerable = i; }

    /** isPassenger: nothing rides in the stand-in */
    public boolean m_20159_() { return false; }
    public boolean isPassenger() { return m_20159_(); }

    /** isInWater: the block at its feet holds water */
    public boolean m_20069_() { return !level.m_8055_(m_20183_()).m_60819_().m_76178_(); }

    /** isInWaterOrBubble */
    public boolean m_20072_() { return m_20069_(); }

    /** isSpectator */
    public boolean m_5833_() { return false; }

    /** isAlive */
    public boolean m_6084_() { return !removed; }

    /** isRemoved */
    public boolean m_213877_() { return removed; }

    /** discard */
    public void m_146870_() { removed = true; }

    /** getTicksFrozen */
    public int m_146888_() { return ticksFrozen; }

    /** setTicksFrozen */
    public void m_146917_(int t) { ticksFrozen = t; }

    /** isAlliedTo */
    public boolean m_7307_(Entity other) { return false; }

    /** isPushable */
    public boolean m_6094_() { return false; }

    /** damageSources */
    public DamageSources m_269291_() { return level.m_269111_(); }

    /** hurt: plain entities take no damage */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** isInvulnerableTo: an invulnerable entity is hurt only by what bypasses that */
    public boolean m_6673_(DamageSource source) { return invulnerable && !source.bypassesInvulnerability(); }

    /** Right-click by a player. */
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /** handleEntityEvent: a client copy hears an event its server entity broadcast */
    public void m_7822_(byte id) {}

    /** playSound: nothing in the stand-in plays sound */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {}

    /** sendSystemMessage: only players read messages */
    public void m_213846_(Component message) {}

    // ------------------------------------------------------------------ drops

    /** spawnAtLocation */
    @Nullable public ItemEntity m_19983_(ItemStack stack) { return m_5552_(stack, 0); }

    /** spawnAtLocation(stack, yOffset) */
    @Nullable
    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity e = new ItemEntity(level, x, y + yOffset, z, stack);
        e.setDefaultPickUpDelay();
        // Always adds the item straight to the level, while Forge first checks whether drops are
        // being captured and, if they are, collects the item instead.
        level.m_7967_(e);
        return e;
    }

    // ------------------------------------------------------------------ ticking

    /** tick */
    public void m_8119_() {
        // Only the tick counter and grace ticks advance here, and none of Minecraft's base tick
        // (fire, portals, fluids) runs.
        tickCount = ++f_19797_;
        if (f_19802_ > 0) f_19802_--;
    }

    /**
     * Falls onto the block below: stands on top of the nearest solid block under its feet,
     * dropping at most one block a tick.
     */
    protected void applyGravity() {
        BlockPos feet = BlockPos.containing(x, y - 1.0E-4, z);
        BlockState below = level.m_8055_(feet);
        if (below.isSolid()) {
            if (y - feet.m_123342_() < 1.0) y = feet.m_123342_() + 1;
            onGround = true;
            fallDistance = 0;
            return;
        }
        double floor = feet.m_123342_();
        // Over air it drops one block a tick, or 0.1 in water, but never below the feet block's y:
        // from y 70.5 it lands on 70, then 69, and fallDistance grows by 0.5 and then 1.
        double next = Math.max(floor, y - (m_20069_() ? 0.1 : 1.0));
        fallDistance += (float) (y - next);
        y = next;
        onGround = level.m_8055_(BlockPos.containing(x, y - 1.0E-4, z)).isSolid();
        // Every entity is just discarded this far down, while Minecraft's living entities take
        // out-of-world damage there instead.
        if (y < level.minBuildHeight() - 64) m_146870_();
    }

    // ------------------------------------------------------------------ dimensions

    /** Forge: moves this entity into another level; the copy left behind is removed. */
    @Nullable
    public Entity changeDimension(ServerLevel dest, ITeleporter teleporter) {
        if (level.f_46443_ || removed) return null;
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, dest.m_46472_()))) return null;
        // The fallback keeps the entity's own position and rotation with no motion, while
        // Minecraft's fallback looks for an entry point in the destination level.
        PortalInfo info = teleporter.getPortalInfo(this, dest, l -> new PortalInfo(m_20182_(), Vec3.f_82478_, yRot, xRot));
        Entity moved = type.m_20615_(dest);
        if (moved == null) return null;
        CompoundTag tag = new CompoundTag();
        m_20240_(tag);
        moved.m_20258_(tag);
        moved.m_7678_(info.pos.f_82479_, info.pos.f_82480_, info.pos.f_82481_, info.yRot, info.xRot);
        m_146870_();
        dest.m_7967_(moved);
        return moved;
    }

    // ------------------------------------------------------------------ save / load

    /** addAdditionalSaveData */
    protected void m_7380_(CompoundTag tag) {}

    /** readAdditionalSaveData */
    protected void m_7378_(CompoundTag tag) {}

    /** saveWithoutId */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Only position, rotation, UUID, custom name, the three flags, frozen ticks and ForgeData
        // are written, and Minecraft also saves motion, fall distance, fire, air, on-ground and
        // more, so those are lost here.
        ListTag pos = new ListTag();
        for (double d : new double[]{x, y, z}) pos.add(new NumericTag(Tag.TAG_DOUBLE, d));
        tag.m_128365_("Pos", pos);
        ListTag rot = new ListTag();
        for (float f : new float[]{yRot, xRot}) rot.add(new NumericTag(Tag.TAG_FLOAT, f));
        tag.m_128365_("Rotation", rot);
        tag.m_128362_("UUID", uuid);
        Component name = m_7770_();
        if (name != null) tag.m_128359_("CustomName", Component.Serializer.m_130703_(name));
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128379_("Glowing", isCurrentlyGlowing());
        tag.m_128379_("Silent", silent);
        tag.m_128405_("TicksFrozen", ticksFrozen);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.copy());
        m_7380_(tag);
        return tag;
    }

    /** Saves with the type id, as a level saves its entities. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", String.valueOf(BuiltInRegistries.f_256780_.m_7981_(type)));
        return m_20240_(tag);
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", Tag.TAG_DOUBLE);
        // A Pos list of any other length leaves the position as it was, while Minecraft reads
        // missing entries as 0 and throws on a value that is not finite.
        if (pos.size() == 3) {
            setPos(((NumericTag) pos.get(0)).value().doubleValue(), ((NumericTag) pos.get(1)).value().doubleValue(),
                    ((NumericTag) pos.get(2)).value().doubleValue());
        }
        ListTag rot = tag.m_128437_("Rotation", Tag.TAG_FLOAT);
        if (rot.size() == 2) {
            yRot = ((NumericTag) rot.get(0)).value().floatValue();
            xRot = ((NumericTag) rot.get(1)).value().floatValue();
        }
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) m_6593_(Component.Serializer.fromJson(tag.m_128461_("CustomName")));
        invulnerable = tag.m_128471_("Invulnerable");
        m_146915_(tag.m_128471_("Glowing"));
        silent = tag.m_128471_("Silent");
        ticksFrozen = tag.m_128451_("TicksFrozen");
        if (tag.m_128425_("ForgeData", Tag.TAG_COMPOUND)) persistentData = tag.m_128469_("ForgeData").copy();
        m_7378_(tag);
    }

    /** Makes an entity from a saved tag with its type id, or null for an unknown type. */
    @Nullable
    public static Entity loadEntity(CompoundTag tag, Level level) {
        EntityType<?> t = BuiltInRegistries.f_256780_.m_7745_(ResourceLocation.m_135820_(tag.m_128461_("id")));
        Entity e = t == null ? null : t.m_20615_(level);
        if (e != null) e.m_20258_(tag);
        return e;
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + Math.round(x * 100) / 100.0
                + ", y=" + Math.round(y * 100) / 100.0 + ", z=" + Math.round(z * 100) / 100.0 + "]";
    }
}
