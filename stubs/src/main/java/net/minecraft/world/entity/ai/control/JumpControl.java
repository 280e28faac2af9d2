// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.JumpControl, written from the mod's calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;

/** A jump climbs onto the block in front, or up out of water. */
public class JumpControl {
    private final Mob mob;
    private boolean jump;

    public JumpControl(Mob mob) { this.mob = mob; }

    public void jump() { jump = true; }

    public void tick() {
        if (!jump) return;
        jump = false;
        if (mob.m_20069_()) {
            mob.setPos(mob.m_20185_(), mob.m_20186_() + 0.5, mob.m_20189_());
            return;
        }
        if (!mob.onGround()) return;
        double yaw = Math.toRadians(mob.m_146908_());
        BlockPos ahead = BlockPos.containing(mob.m_20185_() - Math.sin(yaw), mob.m_20186_(), mob.m_20189_() + Math.cos(yaw));
        if (mob.m_9236_().m_8055_(ahead).isSolid() && !mob.m_9236_().m_8055_(ahead.m_7494_()).isSolid()
                && !mob.m_9236_().m_8055_(mob.m_20183_().m_6630_(2)).isSolid()) {
            mob.setPos(mob.m_20185_(), ahead.m_123342_() + 1, mob.m_20189_());
        }
    }
}
