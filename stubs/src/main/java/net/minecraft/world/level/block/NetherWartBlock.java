// Stand-in for Minecraft's net.minecraft.world.level.block.NetherWartBlock, written from the mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Nether wart, ripe at age 3. */
public class NetherWartBlock extends Block {
    /** AGE */
    public static final IntegerProperty f_54967_ = IntegerProperty.create("age", 0, 3);

    public NetherWartBlock(Properties p) { super(p, f_54967_.with(0)); }
}
