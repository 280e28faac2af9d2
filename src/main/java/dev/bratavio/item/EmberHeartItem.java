package dev.bratavio.item;

import dev.bratavio.mind.HearthMind;
import dev.bratavio.mind.Trait;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * The Ember Heart. Can carry a hearthling's saved mind and the UUID of its friend in
 * the stack's tag; a DIM heart never despawns and glints while it holds a mind.
 */
public class EmberHeartItem extends Item {
    /**
     * These keys are stored in item stacks; renaming them leaves existing hearts unreadable.
     */
    public static final String TAG_MIND = "HearthMind";
    public static final String TAG_FRIEND = "Friend";

    private final boolean dim;

    public EmberHeartItem(boolean dim, Properties props) {
        super(props);
        this.dim = dim;
    }

    public boolean isDim() { return dim; }

    /**
     * A null friend writes nothing, so a friend already in the tag stays in place.
     */
    public static void writeMind(ItemStack stack, HearthMind mind, @Nullable UUID friend) {
        CompoundTag t = stack.m_41784_();
        t.m_128365_(TAG_MIND, mind.save());
        if (friend != null) t.m_128362_(TAG_FRIEND, friend);
    }

    @Nullable
    public static CompoundTag readMind(ItemStack stack) {
        CompoundTag t = stack.m_41783_();
        // Null when the stack has no tag or no mind entry, so an empty heart reads as null.
        return t != null && t.m_128441_(TAG_MIND) ? t.m_128469_(TAG_MIND) : null;
    }

    @Nullable
    public static UUID readFriend(ItemStack stack) {
        CompoundTag t = stack.m_41783_();
        return t != null && t.m_128403_(TAG_FRIEND) ? t.m_128342_(TAG_FRIEND) : null;
    }

    /** Only a dim heart that holds a mind glints. */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return dim && readMind(stack) != null;
    }

    /** A dim heart never despawns on the ground; any other heart lasts 6000 ticks. */
    @Override
    public int getEntityLifespan(ItemStack stack, Level level) {
        // 6000 ticks is five minutes at 20 ticks per second.
        return dim ? Integer.MAX_VALUE : 6000;
    }

    /** A faint wisp so a dropped heart is findable; dim and other hearts use different particles. */
    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        // Particles are spawned only on the client, every 10 ticks, which is twice a second.
        if (entity.m_9236_().f_46443_ && entity.f_19797_ % 10 == 0) {
            entity.m_9236_().m_7106_(dim ? ParticleTypes.f_123762_ : ParticleTypes.f_175834_,
                    entity.m_20185_(), entity.m_20186_() + 0.3, entity.m_20189_(), 0, 0.02, 0);
        }
        return false; // keep the default movement
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        CompoundTag mindTag = readMind(stack);
        // An empty heart shows only the generic line and the ritual hint.
        if (mindTag == null) {
            tip.add(Component.m_237115_(dim ? "tooltip.bratavio.dim_empty"
                    : "tooltip.bratavio.ember_heart").m_130940_(ChatFormatting.GRAY));
            tip.add(Component.m_237115_("tooltip.bratavio.ritual_hint").m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
            return;
        }
        // read the stored mind straight from the tag — no entity needed
        HearthMind mind = new HearthMind();
        mind.load(mindTag);
        // A stored mind without a name shows "?".
        String name = mind.name == null ? "?" : mind.name;
        tip.add(Component.m_237110_("tooltip.bratavio.dim_of", name).m_130940_(ChatFormatting.GOLD));
        tip.add(Component.m_237110_("tooltip.bratavio.level", mind.level).m_130940_(ChatFormatting.GRAY));
        Trait dom = mind.personality.dominant();
        tip.add(Component.m_237110_("tooltip.bratavio.trait",
                Component.m_237115_(dom.key()).m_130938_(s -> s.m_178520_(dom.color)))
                .m_130940_(ChatFormatting.GRAY));
        tip.add(Component.m_237110_("tooltip.bratavio.words", mind.lexicon.size()).m_130940_(ChatFormatting.GRAY));
        tip.add(Component.m_237115_("tooltip.bratavio.rebirth_hint")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        return false; // ignore
    }
}
