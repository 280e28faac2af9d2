// Stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority, written from the mod's calls.
package net.minecraftforge.eventbus.api;

/** Listeners run from HIGHEST to LOWEST. */
public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
