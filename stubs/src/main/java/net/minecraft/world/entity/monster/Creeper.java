// Stand-in for Minecraft's net.minecraft.world.entity.monster.Creeper, written from the mod's calls.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Creeps up on the nearest player, swells within three blocks and, swollen for 30 ticks, explodes. */
public class Creeper extends Monster {
    private int swell, swellDir = -1;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    /**
     * The game's creeper also flees cats and ocelots and looks at players and about; this stub
     * registers none of those goals.
     */
    @Override protected void m_8099_() {
        f_21345_.m_25352_(1, new FloatGoal(this));
        f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0, false));
        f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    /** getSwellDir: above 0 while swelling */
    public int m_32310_() { return swellDir; }

    /** A creeper doesn't strike; it only closes in. */
    @Override public boolean m_7327_(Entity target) { return true; }

    @Override protected void m_8024_() {
        super.m_8024_();
        LivingEntity t = m_5448_();
        // In the game a swelling creeper keeps swelling while its seen target is within seven
        // blocks; here it swells only within three, and sight is never checked.
        swellDir = t != null && m_20280_(t) < 9 ? 1 : -1;
        swell = Math.max(0, swell + swellDir);
        if (swell >= 30) {
            m_146870_();
            m_9236_().explode(this, m_20185_(), m_20186_(), m_20189_(), 3);
        }
    }

    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Swell", swell);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        swell = tag.m_128451_("Swell");
    }
}
