// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents, written from the mod's calls.
// The ids are worked out from where the mod plays them.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    private static SoundEvent reg(String id) {
        return BuiltInRegistries.SOUND_EVENT.register(new ResourceLocation(id), SoundEvent.m_262824_(new ResourceLocation(id)));
    }

    /** a book's page turning (the handbook) */
    public static final SoundEvent f_11713_ = reg("item.book.page_turn");
    /** a chest lid closing (stored into a chest) */
    public static final SoundEvent f_11747_ = reg("block.chest.close");
    /** a crop broken (harvest) */
    public static final SoundEvent f_11838_ = reg("block.crop.break");
    /** a crop planted */
    public static final SoundEvent f_11839_ = reg("item.crop.plant");
    /** a fire ignited (the awakening) */
    public static final SoundEvent f_11874_ = reg("item.firecharge.use");
    /** grass placed (a sapling planted) */
    public static final SoundEvent f_11991_ = reg("block.grass.place");
    /** an item picked up (rescue) */
    public static final SoundEvent f_12019_ = reg("entity.item.pickup");
    /** a shield blocking */
    public static final SoundEvent f_12346_ = reg("item.shield.block");
    /** wood broken (chopping) */
    public static final SoundEvent f_12630_ = reg("block.wood.break");
    /** wood placed (a torch) */
    public static final SoundEvent f_12635_ = reg("block.wood.place");
    /** a decorated pot shattering (the awakening) */
    public static final SoundEvent f_271369_ = reg("block.decorated_pot.shatter");
    /** a decorated pot refusing (the fire is out) */
    public static final SoundEvent f_271448_ = reg("block.decorated_pot.insert_fail");
}
