/*
 * Declares every sound event of the mod through one deferred register, using reg so that the
 * registry name and the sound's own location come from the same string.
 */
package dev.bratavio.registry;

import dev.bratavio.Bratavio;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    private ModSounds() {}

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "bratavio");

    /**
     * For "entity.hearthling.hurt", the registry entry is named with that string, and the
     * SoundEvent gets Bratavio.id of the same string, so the two cannot drift apart.
     */
    private static RegistryObject<SoundEvent> reg(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(Bratavio.id(name)));
    }

    /**
     * These fields must stay below SOUNDS: static initializers run from top to bottom, and reg
     * uses SOUNDS, which would still be null if it were declared after them. Each name must also
     * be unique within the register.
     */
    public static final RegistryObject<SoundEvent>
            AMBIENT = reg("entity.hearthling.ambient"),
            HURT = reg("entity.hearthling.hurt"),
            DEATH = reg("entity.hearthling.death"),
            STEP = reg("entity.hearthling.step"),
            MEND = reg("entity.hearthling.mend"),
            VOICE = reg("entity.hearthling.voice"),
            REPAIR = reg("entity.hearthling.repair"),
            AWAKEN = reg("entity.hearthling.awaken"),
            FIRE_UP = reg("entity.hearthling.fire_up"),
            CHIME = reg("entity.hearthling.chime"),
            WORK = reg("entity.hearthling.work"),
            QUESTION = reg("entity.hearthling.question"),
            UNDERSTOOD = reg("entity.hearthling.understood"),
            GIVE = reg("entity.hearthling.give"),
            MUSIC_AWAKEN = reg("music.awaken"),
            MUSIC_FIRE_UP = reg("music.fire_up"),
            MUSIC_LEVEL_UP = reg("music.level_up"),
            MUSIC_FAREWELL = reg("music.farewell"),
            DISC_HEARTHSONG = reg("music_disc.hearthsong");
}
