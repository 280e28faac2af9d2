// Stand-in for Minecraft's net.minecraft.world.InteractionResultHolder, written from the mod's calls.
package net.minecraft.world;

/**
 * Pairs an interaction result with an object, such as the stack left in hand after use.
 */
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

    public static <T> InteractionResultHolder<T> pass(T object) { return new InteractionResultHolder<>(InteractionResult.PASS, object); }

    public InteractionResult getResult() { return result; }

    public T getObject() { return object; }
}
