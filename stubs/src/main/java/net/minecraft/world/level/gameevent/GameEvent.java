// Stand-in for Minecraft's net.minecraft.world.level.gameevent.GameEvent, written from the mod's calls.
// BLOCK_PLACE is also read under its plain name.
package net.minecraft.world.level.gameevent;

/** A vibration in the world. */
public record GameEvent(String name) {
    /** BLOCK_PLACE */
    public static final GameEvent f_157797_ = new GameEvent("block_place");
    public static final GameEvent BLOCK_PLACE = f_157797_;
}
