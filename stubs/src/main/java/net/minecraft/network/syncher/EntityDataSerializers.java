// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers, written from the mod's calls.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * These only copy values; the game's serializers also write and read them on the network buffer.
 */
public final class EntityDataSerializers {
    private EntityDataSerializers() {}

    /** BYTE */
    public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>() {};
    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {};
    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {};
    /** OPTIONAL_COMPONENT */
    public static final EntityDataSerializer<Optional<Component>> f_135032_ = new EntityDataSerializer<>() {};
    /** OPTIONAL_UUID */
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = new EntityDataSerializer<>() {};
    /** ITEM_STACK */
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>() {
        @Override public ItemStack copy(ItemStack value) { return value.m_41777_(); }
    };
    /** COMPOUND_TAG */
    public static final EntityDataSerializer<CompoundTag> f_135042_ = new EntityDataSerializer<>() {
        @Override public CompoundTag copy(CompoundTag value) { return value.copy(); }
    };
}
