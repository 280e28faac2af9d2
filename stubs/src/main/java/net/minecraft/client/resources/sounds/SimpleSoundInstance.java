// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SimpleSoundInstance, written from the mod's calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/** One sound to play: the event, volume and pitch. */
public record SimpleSoundInstance(SoundEvent sound, float volume, float pitch) {
    /** forUI: a GUI sound at volume 0.25 */
    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound, 0.25f, pitch);
    }
}
