// Stand-in for Forge's net.minecraftforge.common.ForgeSpawnEggItem, written from the mod's calls.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/** A spawn egg: used on a block, a mob of its type appears on the clicked face. */
public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<?>> type;

    /**
     * Both colours are ignored in this stub, while Forge uses them to tint the egg's texture.
     */
    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        super(props);
        this.type = type;
    }

    public EntityType<?> getType() { return type.get(); }

    @Override public InteractionResult useOn(UseOnContext ctx) {
        if (!(ctx.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        BlockPos pos = ctx.getClickedPos();
        // A clicked spawner is not given the egg's mob type here, unlike vanilla spawn eggs, which
        // set it.
        if (level.m_8055_(pos).isSolid()) pos = pos.m_121945_(ctx.getClickedFace());
        Entity e = type.get().m_20615_(level);
        if (e == null) return InteractionResult.FAIL;
        float yaw = ctx.getPlayer() == null ? 0 : ctx.getPlayer().m_146908_() + 180;
        e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yaw, 0);
        if (e instanceof Mob mob) mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.SPAWN_EGG, null, null);
        if (!level.m_7967_(e)) return InteractionResult.FAIL;
        if (ctx.getPlayer() == null || !ctx.getPlayer().m_150110_().f_35937_) ctx.getItemInHand().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
