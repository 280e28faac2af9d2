// Stand-in for Minecraft's net.minecraft.commands.arguments.selector.EntitySelector, written from the mod's calls.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * A parsed entity argument, resolved against a command source: 'n' a name (players' and entities' names,
 * case-insensitive), 's' the source's player, 'p' players nearest first (limit 1), 'a' all players,
 * 'e' all living entities; then filtered by type and name, sorted nearest first (same level before other
 * levels) and cut to the limit.
 */
public class EntitySelector {
    private final char kind;
    private final String name;
    private final ResourceLocation type;
    private final int limit;
    private final boolean playersOnly;

    public EntitySelector(char kind, String name, ResourceLocation type, int limit, boolean playersOnly) {
        this.kind = kind;
        this.name = name;
        this.type = type;
        this.limit = limit;
        this.playersOnly = playersOnly;
    }

    public Entity findSingleEntity(CommandSourceStack source) throws CommandSyntaxException {
        List<Entity> found = findEntities(source);
        if (found.isEmpty()) {
            throw new CommandSyntaxException(playersOnly ? "No player was found" : "No entity was found");
        }
        if (found.size() > 1) {
            throw new CommandSyntaxException("Only one " + (playersOnly ? "player" : "entity")
                    + " is allowed, but the provided selector allows more than one");
        }
        return found.get(0);
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<Entity> found = findEntities(source);
        found.removeIf(e -> !(e instanceof ServerPlayer));
        if (found.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        if (found.size() > 1) {
            throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
        }
        return (ServerPlayer) found.get(0);
    }

    public List<Entity> findEntities(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer self = source.m_81375_();
        MinecraftServer server = source.m_81377_();
        List<Entity> found = new ArrayList<>();
        if (kind == 's') {
            found.add(self);
        } else {
            Set<Entity> seen = Collections.newSetFromMap(new IdentityHashMap<>());
            for (ServerPlayer p : server.players()) {
                if (seen.add(p)) {
                    found.add(p);
                }
            }
            // A plain name also searches every level's entities by shown name, unlike Minecraft,
            // where a plain name finds only an online player.
            if (kind == 'e' || kind == 'n') {
                for (ServerLevel level : server.m_129785_()) {
                    for (Entity e : level.entities()) {
                        if (e.m_6084_() && seen.add(e)) {
                            found.add(e);
                        }
                    }
                }
            }
        }
        String wanted = kind == 'n' ? name : this.name;
        found.removeIf(e -> (playersOnly && !(e instanceof ServerPlayer))
                || (type != null && !type.equals(BuiltInRegistries.f_256780_.m_7981_(e.m_6095_())))
                || (wanted != null && !e.m_7755_().getString().equalsIgnoreCase(wanted)));
        // Every kind is sorted nearest first, unlike Minecraft, where @a and @e default to an
        // arbitrary order.
        found.sort(Comparator.comparingDouble(e -> e.m_9236_() != self.m_9236_() ? Double.MAX_VALUE
                : sq(e.m_20185_() - self.m_20185_()) + sq(e.m_20186_() - self.m_20186_()) + sq(e.m_20189_() - self.m_20189_())));
        return found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
    }

    private static double sq(double d) {
        return d * d;
    }
}
