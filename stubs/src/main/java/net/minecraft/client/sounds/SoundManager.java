// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager, written from the mod's calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;

/** Plays nothing aloud: keeps each sound played, as "id volume pitch", for the host. */
public class SoundManager {
    private final List<String> played = new ArrayList<>();

    /** play */
    public void m_120367_(SimpleSoundInstance sound) {
        played.add(BuiltInRegistries.SOUND_EVENT.m_7981_(sound.sound()) + " " + sound.volume() + " " + sound.pitch());
    }

    public List<String> played() {
        return played;
    }
}
