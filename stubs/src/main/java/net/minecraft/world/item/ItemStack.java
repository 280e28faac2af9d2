// Stand-in for Minecraft's net.minecraft.world.item.ItemStack, written from the mod's calls.
// isEmpty() is also called under its plain name.
package net.minecraft.world.item;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }
    public boolean isEmpty() { return m_41619_(); }

    /** getItem */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    /** is(item) */
    public boolean m_150930_(Item i) { return m_41720_() == i; }

    /** is(tag) */
    public boolean m_204117_(TagKey<Item> t) { return t.contains(m_41720_()); }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** setCount */
    public void m_41764_(int n) { if (this != f_41583_) count = n; }

    /** grow */
    public void m_41769_(int n) { m_41764_(count + n); }

    /** shrink */
    public void m_41774_(int n) { m_41764_(count - n); }

    /** split: takes up to n off this stack */
    public ItemStack m_41620_(int n) {
        int k = Math.min(n, m_41613_());
        ItemStack out = m_41777_();
        out.m_41764_(k);
        m_41774_(k);
        return out;
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        if (tag != null) c.tag = tag.copy();
        return c;
    }

    /** getMaxStackSize */
    public int m_41741_() { return m_41720_().getMaxStackSize(); }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && java.util.Objects.equals(a.tag, b.tag);
    }

    /** getTag */
    @Nullable public CompoundTag m_41783_() { return tag; }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** isDamageableItem */
    public boolean m_41763_() { return !m_41619_() && item.getMaxDamage() > 0; }

    public int getDamageValue() { return tag == null ? 0 : tag.m_128451_("Damage"); }

    /** hurtAndBreak: wears the item; when it breaks, onBreak runs and the stack empties */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBreak) {
        // Wears in creative too, with no Unbreaking roll; Minecraft skips the client side and
        // creative players.
        if (!m_41763_()) return;
        int damage = getDamageValue() + amount;
        if (damage >= item.getMaxDamage()) {
            onBreak.accept(entity);
            m_41774_(1);
            m_41784_().m_128405_("Damage", 0);
        } else {
            m_41784_().m_128405_("Damage", damage);
        }
    }

    /** getHoverName */
    public Component m_41786_() { return m_41720_().m_7626_(this); }

    /** isEdible */
    public boolean m_41614_() { return m_41720_().getFoodProperties() != null; }

    /** Forge: the food this stack gives this entity. */
    @Nullable
    public FoodProperties getFoodProperties(@Nullable LivingEntity entity) { return m_41720_().getFoodProperties(); }

    /** The tooltip: the name, the item's own lines, then what ItemTooltipEvent listeners add. */
    public java.util.List<Component> getTooltipLines(@Nullable net.minecraft.world.entity.player.Player player, TooltipFlag flag) {
        // Only the name, the item's own lines and the listeners' lines; Minecraft also adds
        // enchantments, attribute modifiers and, on advanced tooltips, durability and the id, and
        // colours the name by rarity.
        java.util.List<Component> lines = new java.util.ArrayList<>();
        lines.add(m_41786_());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    /** save */
    public CompoundTag m_41739_(CompoundTag t) {
        t.m_128359_("id", String.valueOf(BuiltInRegistries.f_257033_.m_7981_(m_41720_())));
        t.m_128344_("Count", (byte) m_41613_());
        if (tag != null) t.m_128365_("tag", tag.copy());
        return t;
    }

    /** of(tag) */
    public static ItemStack m_41712_(CompoundTag t) {
        Item i = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.m_135820_(t.m_128461_("id")));
        ItemStack s = new ItemStack(i, t.m_128445_("Count"));
        if (t.m_128425_("tag", 10)) s.tag = t.m_128469_("tag").copy();
        return s.m_41619_() ? f_41583_ : s;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
