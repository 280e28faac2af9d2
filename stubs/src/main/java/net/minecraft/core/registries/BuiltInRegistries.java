// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries, written from the mod's calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * The entity type registry gets a null default here, while vanilla's is a defaulted registry whose
 * default is pig.
 */
public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    /** items; unknown ids read as air */
    public static final Registry<Item> f_257033_ = new Registry<>(Registries.ITEM, () -> Items.f_41852_);
    /** blocks; unknown ids read as air */
    public static final Registry<Block> f_256975_ = new Registry<>(Registries.BLOCK, () -> Blocks.AIR);
    /** entity types */
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>(Registries.ENTITY_TYPE, null);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT, null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.f_279569_, null);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>(Registries.PARTICLE_TYPE, null);
}
