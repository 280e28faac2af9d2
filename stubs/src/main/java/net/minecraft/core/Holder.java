// Stand-in for Minecraft's net.minecraft.core.Holder, written from the mod's calls.
package net.minecraft.core;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    /** A registered value's holder; its key is read when asked for. */
    final class Reference<T> implements Holder<T> {
        private final Supplier<ResourceKey<T>> key;

        public Reference(Supplier<ResourceKey<T>> key) { this.key = key; }

        /** key */
        public ResourceKey<T> m_205785_() { return key.get(); }
    }
}
