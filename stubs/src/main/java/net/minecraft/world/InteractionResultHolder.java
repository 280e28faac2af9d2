// Stand-in for Minecraft's net.minecraft.world.InteractionResultHolder, written from the mod's calls.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    /** sidedSuccess */
    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean client) {
        return new InteractionResultHolder<>(InteractionResult.m_19078_(client), object);
    }

    /** pass */
    public static <T> InteractionResultHolder<T> m_19098_(T object) { return new InteractionResultHolder<>(InteractionResult.PASS, object); }

    /** getResult */
    public InteractionResult m_19089_() { return result; }

    /** getObject */
    public T m_19095_() { return object; }
}
