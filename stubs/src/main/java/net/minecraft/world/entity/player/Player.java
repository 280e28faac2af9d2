// Stand-in for Minecraft's net.minecraft.world.entity.player.Player, written from the mod's calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    /** Forge: the key of the data a player keeps across deaths. */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final GameProfile profile;
    protected GameType gameMode = GameType.SURVIVAL;
    private int menuCounter;
    /** containerMenu: the open chest-like screen, or null */
    @Nullable public AbstractContainerMenu f_36096_;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        setUUID(profile.getId());
    }

    /** getGameProfile */
    public GameProfile m_36316_() { return profile; }

    @Override public Component m_7755_() { return Component.m_237113_(profile.getName()); }

    /** getInventory */
    public Inventory m_150109_() { return inventory; }

    /** getAbilities */
    public Abilities m_150110_() { return abilities; }

    /** getFoodData */
    public FoodData m_36324_() { return foodData; }

    /** isCreative */
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }

    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    /** mayBuild */
    public boolean m_36326_() { return abilities.mayBuild; }

    /** canHarmPlayer: players may fight one another */
    public boolean m_7099_(Player other) { return true; }

    /**
     * Gives 1.62 in every pose; Minecraft's player lowers its eyes when crouching, swimming or
     * gliding.
     */
    @Override protected float m_6431_(Pose pose, EntityDimensions dim) { return 1.62F; }

    /**
     * Any slot but the main hand, armour included, reads the off-hand slot, since this inventory
     * has no armour slots; Minecraft's keeps four.
     */
    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return inventory.m_8020_(slot == EquipmentSlot.MAINHAND ? inventory.selected : Inventory.OFFHAND);
    }

    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        inventory.m_6836_(slot == EquipmentSlot.MAINHAND ? inventory.selected : Inventory.OFFHAND, stack);
    }

    /** drop: throws the stack ahead of the player */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) { return drop(stack, false, includeThrowerName); }

    private static final double THROW_DISTANCE = 3;

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        // A throw (0.3 blocks a tick, slowed by drag) comes to rest about three blocks ahead, out of the thrower's reach.
        Vec3 look = dropAround ? Vec3.f_82478_ : m_20154_().m_82490_(THROW_DISTANCE);
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_() + look.f_82479_, m_20188_() - 0.3, m_20189_() + look.f_82481_, stack);
        e.m_32010_(40);
        if (includeThrowerName) e.m_32052_(m_20148_());
        if (!m_9236_().f_46443_) m_9236_().m_7967_(e);
        return e;
    }

    /** Picks up a touched stack, as much as fits. */
    public void touchItem(ItemEntity e) {
        ItemStack s = e.m_32055_().m_41777_();
        int before = s.m_41613_();
        inventory.m_36054_(s);
        if (s.m_41613_() == before) return;
        if (s.m_41619_()) e.m_146870_(); else e.m_32045_(s);
    }

    /** Strikes an entity with the held item, as a left click does. */
    public void attack(Entity target) {
        ItemStack held = m_21205_();
        if (!held.m_41619_() && held.m_41720_().onLeftClickEntity(held, this, target)) return;
        // Deals just the attack-damage attribute; Minecraft also scales by attack cooldown and
        // adds crits, sweeps, enchantment damage and knockback.
        target.m_6469_(m_269291_().playerAttack(this), (float) getAttributeValue(Attributes.f_22281_));
        m_6674_(InteractionHand.MAIN_HAND);
    }

    /** openMenu */
    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        menuCounter = menuCounter % 100 + 1;
        f_36096_ = provider.createMenu(menuCounter, inventory, this);
        return OptionalInt.of(menuCounter);
    }

    /**
     * Leaves no menu open; Minecraft never holds null here but falls back to the player's own
     * inventory menu.
     */
    public void closeContainer() { f_36096_ = null; }

    /** displayClientMessage: chat, or the action bar */
    public void m_5661_(Component message, boolean actionBar) {}

    /**
     * Takes every slot regardless of the keepInventory rule, which Minecraft's player obeys.
     */
    @Override protected List<ItemStack> lootOnDeath() {
        List<ItemStack> all = new ArrayList<>();
        for (int i = 0; i < inventory.m_6643_(); i++) all.add(inventory.m_8016_(i));
        return all;
    }

    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (abilities.invulnerable && !source.bypassesInvulnerability()) return false;
        return super.m_6469_(source, amount);
    }

    @Override public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        foodData.tick(this);
        if (f_36096_ != null && !f_36096_.stillValid(this)) closeContainer();
        if (!m_6084_() || m_5833_()) return;
        for (ItemEntity e : m_9236_().m_6443_(ItemEntity.class, m_20191_().m_82377_(1, 0.5, 1), e -> !e.m_32063_())) touchItem(e);
    }

    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.save());
        tag.m_128405_("SelectedItemSlot", inventory.selected);
        tag.m_128405_("foodLevel", foodData.m_38702_());
        tag.m_128405_("playerGameType", gameMode.ordinal());
    }

    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.load(tag.m_128437_("Inventory", 10));
        inventory.selected = tag.m_128451_("SelectedItemSlot");
        if (tag.m_128441_("foodLevel")) foodData.setFoodLevel(tag.m_128451_("foodLevel"));
        setGameType(GameType.values()[tag.m_128451_("playerGameType")]);
    }

    protected void setGameType(GameType type) {
        gameMode = type;
        abilities.f_35937_ = type == GameType.CREATIVE;
        abilities.invulnerable = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        abilities.mayBuild = type == GameType.SURVIVAL || type == GameType.CREATIVE;
    }
}
