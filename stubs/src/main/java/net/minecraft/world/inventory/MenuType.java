// Stand-in for Minecraft's net.minecraft.world.inventory.MenuType, written from the mod's calls.
package net.minecraft.world.inventory;

/** The kind of screen a menu shows; the generic chest screens by rows. */
public final class MenuType {
    /** GENERIC_9x1 */
    public static final MenuType f_39957_ = new MenuType(1);
    /** GENERIC_9x2 */
    public static final MenuType f_39958_ = new MenuType(2);
    public static final MenuType GENERIC_9x3 = new MenuType(3);

    private final int rows;

    private MenuType(int rows) { this.rows = rows; }

    public int rows() { return rows; }
}
