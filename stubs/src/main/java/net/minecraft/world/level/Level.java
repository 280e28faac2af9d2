// Stand-in for Minecraft's net.minecraft.world.level.Level, written from the mod's calls.
// getBlockState, setBlock, getGameTime, getDayTime, dimension(), getEntities, gameEvent, playSound,
// getFluidState and noCollision are also called under their plain names.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * A dimension: a flat grass floor at y=0 with air above, the blocks set since, their block entities,
 * the entities in it, its time of day and weather.
 */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final int MIN_Y = -64, MAX_Y = 320;

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.create();
    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Set<BlockPos> lights = new HashSet<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime, dayTime;
    protected boolean raining, thundering;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }
    public ResourceKey<Level> dimension() { return m_46472_(); }

    /**
     * This is fixed at -64 for every dimension, the Nether included. In Minecraft the build floor
     * comes from the dimension type.
     */
    public int minBuildHeight() { return MIN_Y; }

    // ------------------------------------------------------------------ time and weather

    /** getGameTime */
    public long m_46467_() { return gameTime; }
    public long getGameTime() { return m_46467_(); }

    /** getDayTime */
    public long m_46468_() { return dayTime; }
    public long getDayTime() { return m_46468_(); }

    public void setDayTime(long t) { dayTime = t; }

    /** The clock as saved. */
    public void restoreClock(long game, long day) {
        gameTime = game;
        dayTime = day;
    }

    /** isRaining */
    public boolean m_46471_() { return raining; }

    /** isThundering */
    public boolean m_46470_() { return thundering; }

    public void setWeather(boolean rain, boolean thunder) {
        raining = rain || thunder;
        thundering = thunder;
    }

    /** getSkyDarken: 0 at noon, 11 at night, more in storms */
    public int m_7445_() {
        // This is a stepped ramp by time of day, not Minecraft's sun-angle curve. At day time
        // 12900 it gives 900*11/1800 = 5, and a thunderstorm lifts it to at least 10.
        long t = dayTime % 24000;
        int d = t < 12000 ? 0 : t < 13800 ? (int) ((t - 12000) * 11 / 1800) : t < 22200 ? 11 : (int) ((24000 - t) * 11 / 1800);
        if (thundering) d = Math.max(d, 10);
        else if (raining) d = Math.max(d, 3);
        return d;
    }

    /** getGameRules */
    public abstract GameRules m_46469_();

    /** getCurrentDifficultyAt */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }

    /** enabledFeatures */
    public FeatureFlagSet m_246046_() { return FeatureFlagSet.VANILLA; }

    /** registryAccess */
    public RegistryAccess m_9598_() { return RegistryAccess.BUILT_IN; }

    /** damageSources */
    public DamageSources m_269111_() { return damageSources; }

    // ------------------------------------------------------------------ blocks

    /** The block the world has before anyone changes it: the floor. */
    protected BlockState generated(BlockPos pos) {
        return pos.m_123342_() == 0 ? Blocks.f_50493_.m_49966_() : Blocks.AIR.m_49966_();
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : generated(pos);
    }
    public BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }

    /** isLoaded: the whole build height is loaded */
    public boolean m_46749_(BlockPos pos) { return pos.m_123342_() >= MIN_Y && pos.m_123342_() < MAX_Y; }

    /** setBlock: a block entity comes and goes with its block */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so no neighbour updates, block callbacks or client syncing
        // happen, which Minecraft's setBlock does as the flags ask.
        if (!m_46749_(pos)) return false;
        BlockPos p = pos.m_7949_();
        BlockState old = m_8055_(p);
        if (state.equals(generated(p))) blocks.remove(p); else blocks.put(p, state);
        if (state.lightEmission() > 0) lights.add(p); else lights.remove(p);
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(p);
            if (state.m_60734_() instanceof EntityBlock eb) {
                BlockEntity be = eb.newBlockEntity(p, state);
                be.setLevel(this);
                blockEntities.put(p, be);
            }
        }
        return true;
    }
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return m_7731_(pos, state, flags); }

    /** Puts the block back as the world made it. */
    public void resetBlock(BlockPos pos) {
        blocks.remove(pos);
        blockEntities.remove(pos);
        lights.remove(pos);
    }

    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.AIR.m_49966_(), Block.UPDATE_ALL); }

    /** destroyBlock: breaks it, dropping its items if asked */
    public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        BlockState s = m_8055_(pos);
        if (s.m_60795_()) return false;
        if (drop && this instanceof net.minecraft.server.level.ServerLevel sl) {
            for (var stack : Block.m_49874_(s, sl, pos, m_7702_(pos), breaker, net.minecraft.world.item.ItemStack.f_41583_))
                Block.m_49840_(this, pos, stack);
        }
        // No break particles, sound or game event are sent. The removal always leaves air, whereas
        // Minecraft leaves the block's fluid behind, so a waterlogged block turns to water there.
        return m_7471_(pos, false);
    }

    /** getBlockEntity */
    @Nullable public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public FluidState getFluidState(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    /** No solid block overlaps the box. */
    public boolean noCollision(Entity entity, AABB box) {
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ),
                BlockPos.containing(box.maxX - 1.0E-7, box.maxY - 1.0E-7, box.maxZ - 1.0E-7))) {
            // Any solid state counts as a full cube. Minecraft tests the actual collision shapes,
            // plus entities and the world border.
            if (m_8055_(p).isSolid()) return false;
        }
        return true;
    }

    /** Block light from the light sources within 15 blocks; sky light where the sky is open. */
    public int m_45517_(LightLayer layer, BlockPos pos) {
        // Block light spreads by Manhattan distance straight through walls: a source of emission
        // 14 that is 1+1+1 away gives 11. Minecraft's light is stopped by opaque blocks. Sky light
        // here is all or nothing.
        if (layer == LightLayer.SKY) return m_45527_(pos) ? 15 : 0;
        int best = m_8055_(pos).lightEmission();
        for (BlockPos src : lights) {
            int d = Math.abs(src.m_123341_() - pos.m_123341_()) + Math.abs(src.m_123342_() - pos.m_123342_())
                    + Math.abs(src.m_123343_() - pos.m_123343_());
            best = Math.max(best, m_8055_(src).lightEmission() - d);
        }
        return Math.max(0, best);
    }

    /** canSeeSky: nothing solid stands above */
    public boolean m_45527_(BlockPos pos) {
        // Only blocks set since creation are scanned, so the generated floor never shades
        // anything, and any position below y=0 counts as under it. Minecraft reads a heightmap
        // instead.
        for (BlockPos p : blocks.keySet()) {
            if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() > pos.m_123342_()
                    && blocks.get(p).isSolid()) return false;
        }
        return pos.m_123342_() >= 0;
    }

    /** clip: the first block a ray meets (fluids only when asked for) */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.from(), to = ctx.to();
        double len = Math.sqrt(from.m_82557_(to));
        BlockPos last = BlockPos.containing(from.f_82479_, from.f_82480_, from.f_82481_);
        // The ray is sampled every 0.02 blocks, so a thinner corner can be skipped. ctx.block() is
        // ignored, any non-air block counts as a full cube, and SOURCE_ONLY acts like NONE.
        for (double t = 0; t <= len; t += 0.02) {
            Vec3 at = from.m_82549_(to.subtract(from).m_82490_(t / len));
            BlockPos p = BlockPos.containing(at.f_82479_, at.f_82480_, at.f_82481_);
            BlockState s = m_8055_(p);
            boolean fluid = !s.m_60819_().m_76178_();
            if (!s.m_60795_() && (!fluid || ctx.fluid() == ClipContext.Fluid.ANY)) {
                return new BlockHitResult(at, face(last, p), p, false);
            }
            last = p;
        }
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    private static Direction face(BlockPos from, BlockPos hit) {
        if (from.m_123342_() > hit.m_123342_()) return Direction.UP;
        if (from.m_123342_() < hit.m_123342_()) return Direction.DOWN;
        if (from.m_123341_() < hit.m_123341_()) return Direction.WEST;
        if (from.m_123341_() > hit.m_123341_()) return Direction.EAST;
        return from.m_123343_() < hit.m_123343_() ? Direction.NORTH : Direction.SOUTH;
    }

    /** Blocks changed since the world was made, for saving. */
    public Map<BlockPos, BlockState> changedBlocks() { return blocks; }

    public Map<BlockPos, BlockEntity> blockEntities() { return blockEntities; }

    // ------------------------------------------------------------------ entities

    /** Every entity in the level, players included. */
    public List<Entity> entities() { return entities; }

    public List<Player> players() {
        return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    /** addFreshEntity: posts EntityJoinLevelEvent; a cancelled entity stays out */
    public boolean m_7967_(Entity e) { return addEntity(e, false); }

    /** Adds an entity read from disk. */
    public boolean addLoadedEntity(Entity e) { return addEntity(e, true); }

    public boolean addEntity(Entity e, boolean fromDisk) {
        e.setLevel(this);
        if (!f_46443_ && MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this, fromDisk))) return false;
        entities.add(e);
        return true;
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.m_213877_() && cls.isInstance(e) && e.m_20191_().intersects(box) && filter.test(cls.cast(e))) out.add(cls.cast(e));
        }
        return out;
    }

    /** getEntitiesOfClass(class, box) */
    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return m_6443_(cls, box, e -> true); }

    /** getEntities(except, box, filter) */
    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }
    public List<Entity> getEntities(@Nullable Entity except, AABB box) { return m_6249_(except, box, e -> true); }

    /** getNearestEntity */
    @Nullable
    public <T extends LivingEntity> T m_45963_(Class<? extends T> cls, TargetingConditions conditions, @Nullable LivingEntity source,
                                               double x, double y, double z, AABB box) {
        T best = null;
        double bestD = Double.MAX_VALUE;
        for (T e : m_6443_(cls, box, e -> conditions.test(source, e))) {
            double d = e.m_20275_(x, y, z);
            if (d < bestD) { bestD = d; best = e; }
        }
        return best;
    }

    /** getPlayerByUUID */
    @Nullable
    public Player m_46003_(java.util.UUID id) {
        for (Player p : players()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** mayInteract: there is no spawn protection in the stand-in */
    public boolean m_7966_(Player player, BlockPos pos) { return true; }

    /** broadcastEntityEvent */
    public void m_7605_(Entity entity, byte event) {}

    /** Ticks every entity, then forgets the removed ones. */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
    }

    /** An explosion at a point: see Explosion. */
    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius) {
        Explosion e = new Explosion(this, source, x, y, z, radius);
        e.explode();
        return e;
    }

    // ------------------------------------------------------------------ effects nobody here sees or hears

    /** playSound at a block: nothing in the stand-in plays sound */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_5594_(except, pos, sound, source, volume, pitch);
    }

    /** playSound at a point */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** addParticle: the stand-in shows no particles */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}

    /** gameEvent: nothing listens for vibrations in the stand-in */
    public void m_142346_(@Nullable Entity source, GameEvent event, BlockPos pos) {}
    public void gameEvent(@Nullable Entity source, GameEvent event, BlockPos pos) { m_142346_(source, event, pos); }
}
