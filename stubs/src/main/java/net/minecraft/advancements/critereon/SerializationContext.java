// Stand-in for Minecraft's net.minecraft.advancements.critereon.SerializationContext, written from the mod's calls.
package net.minecraft.advancements.critereon;

/** Passed to serializeToJson; the stand-in's criteria need nothing from it. */
public final class SerializationContext {
    public static final SerializationContext INSTANCE = new SerializationContext();

    private SerializationContext() {
    }
}
