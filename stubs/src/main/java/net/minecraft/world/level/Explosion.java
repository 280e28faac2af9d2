// Stand-in for Minecraft's net.minecraft.world.level.Explosion (with Forge's getPosition), written from the mod's calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * A blast: every breakable block within the radius goes (a mob's blast only when mobs may grief),
 * and entities within twice the radius are hurt, the more the closer. Detonate is posted before
 * anything is removed.
 */
public class Explosion {
    private final Level level;
    @Nullable private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
    }

    /** Forge: the centre of the blast. */
    public Vec3 getPosition() { return new Vec3(x, y, z); }

    public List<BlockPos> getToBlow() { return toBlow; }

    public void explode() {
        if (MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Start(level, this))) return;
        boolean griefing = !(source instanceof Mob mob) || ForgeEventFactory.getMobGriefingEvent(level, mob);
        int r = (int) Math.ceil(radius);
        BlockPos c = BlockPos.containing(x, y, z);
        if (griefing) {
            for (BlockPos p : BlockPos.betweenClosed(c.m_7918_(-r, -r, -r), c.m_7918_(r, r, r))) {
                BlockState s = level.m_8055_(p);
                if (!s.m_60795_() && s.m_60800_(level, p) >= 0 && s.m_60819_().m_76178_()
                        && p.m_252807_().m_82557_(getPosition()) <= radius * radius) toBlow.add(p.m_7949_());
            }
        }
        List<Entity> hit = level.m_6249_(source, new AABB(getPosition(), getPosition()).m_82400_(radius * 2), e -> true);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, hit));
        for (Entity e : hit) {
            double d = Math.sqrt(e.m_20238_(getPosition())) / (radius * 2);
            if (d <= 1) e.m_6469_(level.m_269111_().explosion(source), (float) ((1 - d) * 7 * radius + 1));
        }
        for (BlockPos p : toBlow) level.m_7471_(p, false);
    }
}
