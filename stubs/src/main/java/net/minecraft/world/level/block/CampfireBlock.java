// Stand-in for Minecraft's net.minecraft.world.level.block.CampfireBlock, written from the mod's calls.
// LIT is also read under its plain name.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A campfire; lit when placed, bright while lit. */
public class CampfireBlock extends Block {
    /** LIT */
    public static final BooleanProperty f_51227_ = BooleanProperty.create("lit");
    public static final BooleanProperty LIT = f_51227_;

    public CampfireBlock(Properties p) { super(p.lightLevel(s -> s.m_61143_(f_51227_) ? 15 : 0), f_51227_.with(true)); }

    /** isLitCampfire */
    public static boolean m_51319_(BlockState s) {
        return s.m_204336_(BlockTags.f_13087_) && s.m_61138_(f_51227_) && s.m_61143_(f_51227_);
    }
}
