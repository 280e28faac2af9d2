// Stand-in for Forge's net.minecraftforge.registries.RegistryObject, written from the mod's calls.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** A value that will be registered under an id; get() works once the registry event has run. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    @Nullable private T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    void set(T value) { this.value = value; }

    public ResourceLocation getId() { return id; }

    public boolean isPresent() { return value != null; }

    @Override public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }
}
