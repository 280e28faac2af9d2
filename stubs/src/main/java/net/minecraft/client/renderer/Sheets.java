// Stand-in for Minecraft's net.minecraft.client.renderer.Sheets, written from the mod's calls.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The materials of shared sheets. */
public class Sheets {
    public static final ResourceLocation DECORATED_POT_SHEET = new ResourceLocation("minecraft", "textures/atlas/decorated_pot.png");

    /** getDecoratedPotMaterial: the pattern's sprite, entity/decorated_pot/<pattern>; null for a null key */
    @Nullable
    public static Material m_272280_(@Nullable ResourceKey<String> pattern) {
        if (pattern == null) return null;
        ResourceLocation id = pattern.m_135782_();
        return new Material(DECORATED_POT_SHEET, new ResourceLocation(id.getNamespace(), "entity/decorated_pot/" + id.m_135815_()));
    }
}
