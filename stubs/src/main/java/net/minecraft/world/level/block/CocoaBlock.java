// Stand-in for Minecraft's net.minecraft.world.level.block.CocoaBlock, written from the mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Cocoa pods, ripe at age 2. */
public class CocoaBlock extends Block {
    /** AGE */
    public static final IntegerProperty f_51736_ = IntegerProperty.create("age", 0, 2);

    public CocoaBlock(Properties p) { super(p, f_51736_.with(0)); }
}
