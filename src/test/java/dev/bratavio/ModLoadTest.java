/*
 * Starts the console host, which loads the mod, then checks that each kind of content the mod
 * registers is where the game looks it up. This covers items, the hearthling entity type and one
 * of its default attributes, sounds, the creative tab, the loot modifier codec, the advancement
 * trigger and the command root.
 */
package dev.bratavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratavio.loot.ArchaeologyHeartModifier;
import dev.bratavio.progress.HearthTrigger;
import dev.bratavio.registry.ModCreativeTab;
import dev.bratavio.registry.ModEntities;
import dev.bratavio.registry.ModItems;
import dev.bratavio.registry.ModSounds;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class ModLoadTest {

    @Test
    void loadingRegistersTheModsContent() {
        // Creating the console starts the host, whose server is queried at the end for the command
        // tree.
        Console c = new Console();
        // Exact counts of six items and 19 sounds, so adding or removing one means updating these
        // numbers.
        assertEquals(6, ModItems.ITEMS.getEntries().size());
        // Sameness, not equality: the object the deferred register hands out must be the one
        // stored under its id in the built-in registry.
        ModItems.ITEMS.getEntries().forEach(ro -> assertSame(ro.get(), BuiltInRegistries.f_257033_.m_7745_(ro.getId())));
        assertEquals(Bratavio.id("hearthling"), BuiltInRegistries.f_256780_.m_7981_(ModEntities.HEARTHLING.get()));
        assertEquals(24.0, DefaultAttributes.get(ModEntities.HEARTHLING.get()).createInstances().get(Attributes.f_22276_).m_22115_());
        assertEquals(19, ModSounds.SOUNDS.getEntries().size());
        ModSounds.SOUNDS.getEntries().forEach(ro -> assertTrue(BuiltInRegistries.SOUND_EVENT.m_7804_(ro.getId())));
        assertSame(ModCreativeTab.MAIN.get(), BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(Bratavio.id("main")));
        assertSame(ArchaeologyHeartModifier.CODEC, ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(Bratavio.id("archaeology_heart")));
        assertSame(HearthTrigger.INSTANCE, CriteriaTriggers.byId(HearthTrigger.ID));
        // Any command tree with a literal bratavio child passes; its subcommands are exercised by
        // the console-driven tests.
        assertNotNull(c.host.server().commands.getDispatcher().getRoot().getChild("bratavio"));
    }
}
