// Stand-in for Minecraft's net.minecraft.core.Registry, written from the mod's calls.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Holds what is registered under each id, in registration order. */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    @Nullable private final Supplier<T> defaultValue;

    public Registry(ResourceKey<? extends Registry<T>> key, @Nullable Supplier<T> defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    /** getKey: the id of a registered value, or null. */
    @Nullable
    public ResourceLocation m_7981_(T value) { return byValue.get(value); }

    /** get: the value under the id; the registry's default (air for items) when there is none. */
    @Nullable
    public T m_7745_(@Nullable ResourceLocation id) {
        T v = id == null ? null : byId.get(id);
        return v == null && defaultValue != null ? defaultValue.get() : v;
    }

    /** containsKey */
    public boolean m_7804_(ResourceLocation id) { return byId.containsKey(id); }

    @Nullable
    public T get(String id) {
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        return rl == null ? null : byId.get(rl);
    }

    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }

    /** asLookup */
    public HolderLookup.RegistryLookup<T> m_255303_() { return byId::get; }

    @Override public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }
}
