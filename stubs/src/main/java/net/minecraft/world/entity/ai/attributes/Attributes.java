// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes, written from the mod's calls.
package net.minecraft.world.entity.ai.attributes;

/**
 * Defaults and ranges match Minecraft's, but each id is the short name rather than Minecraft's
 * attribute.name.generic key.
 */
public final class Attributes {
    private Attributes() {}

    /** max_health */
    public static final Attribute f_22276_ = new Attribute("max_health", 20, 1, 1024);
    /** follow_range */
    public static final Attribute f_22277_ = new Attribute("follow_range", 32, 0, 2048);
    /** knockback_resistance */
    public static final Attribute f_22278_ = new Attribute("knockback_resistance", 0, 0, 1);
    /** movement_speed */
    public static final Attribute f_22279_ = new Attribute("movement_speed", 0.7, 0, 1024);
    /** attack_damage */
    public static final Attribute f_22281_ = new Attribute("attack_damage", 2, 0, 2048);
    /** armor */
    public static final Attribute f_22284_ = new Attribute("armor", 0, 0, 30);
}
