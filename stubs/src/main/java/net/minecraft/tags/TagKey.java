// Stand-in for Minecraft's net.minecraft.tags.TagKey, written from the mod's calls.
package net.minecraft.tags;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A named set of registered values; the stand-in fills the members when it registers vanilla content. */
public final class TagKey<T> {
    private static final Map<String, TagKey<?>> VALUES = new ConcurrentHashMap<>();

    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    /**
     * Members are kept on the key here; in Minecraft a TagKey holds only its registry and id, and
     * membership comes from the registry's loaded tags.
     */
    private final Set<T> members = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /** create */
    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) VALUES.computeIfAbsent(registry.m_135782_() + "#" + location, k -> new TagKey<>(registry, location));
    }

    public ResourceLocation location() { return location; }

    @SafeVarargs
    public final TagKey<T> add(T... values) {
        Collections.addAll(members, values);
        return this;
    }

    public boolean contains(T value) { return members.contains(value); }

    @Override public String toString() { return "#" + location; }
}
