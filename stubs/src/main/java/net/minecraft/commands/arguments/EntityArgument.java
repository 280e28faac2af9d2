// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument, written from the mod's calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * One entity (or one player): a name, "@s", "@p", "@a" or "@e", the selectors optionally followed by
 * [type=ns:id,name=...,limit=n]. Parsing gives a selector; it is resolved when the command reads it.
 */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private final boolean playersOnly;

    private EntityArgument(boolean playersOnly) {
        this.playersOnly = playersOnly;
    }

    /** entity() */
    public static EntityArgument m_91449_() {
        return new EntityArgument(false);
    }

    /** player() */
    public static EntityArgument m_91466_() {
        return new EntityArgument(true);
    }

    /** getEntity(ctx, name): exactly one match, else a syntax error. */
    public static Entity m_91452_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return ctx.getArgument(name, EntitySelector.class).findSingleEntity(ctx.getSource());
    }

    /** getPlayer(ctx, name): exactly one player, else a syntax error. */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return ctx.getArgument(name, EntitySelector.class).findSinglePlayer(ctx.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (!reader.canRead() || reader.peek() != '@') {
            String name = reader.readString();
            if (name.isEmpty()) {
                throw CommandSyntaxException.at("Expected an entity name or selector", reader);
            }
            return new EntitySelector('n', name, null, Integer.MAX_VALUE, playersOnly);
        }
        reader.skip();
        char kind = reader.canRead() ? reader.read() : ' ';
        // Only s, p, a and e are accepted, so @r fails as unknown, unlike Minecraft, where it
        // picks a random player.
        if ("spae".indexOf(kind) < 0) {
            reader.setCursor(start);
            throw CommandSyntaxException.at("Unknown selector type '" + reader.readWord() + "'", reader);
        }
        ResourceLocation type = null;
        String name = null;
        int limit = kind == 'p' ? 1 : Integer.MAX_VALUE;
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            while (reader.canRead() && reader.peek() != ']') {
                int keyStart = reader.getCursor();
                String key = readUntil(reader, '=').trim();
                reader.expect('=');
                int valueStart = reader.getCursor();
                String value = readUntil(reader, ',', ']').trim();
                switch (key) {
                    case "type" -> {
                        type = ResourceLocation.m_135820_(value);
                        if (type == null || !BuiltInRegistries.f_256780_.m_7804_(type)) {
                            reader.setCursor(valueStart);
                            throw CommandSyntaxException.at("Unknown entity type '" + value + "'", reader);
                        }
                    }
                    case "name" -> name = value;
                    case "limit" -> {
                        try {
                            limit = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                            // A limit that is not a number is reported as below 1, whereas
                            // Minecraft reports an invalid integer.
                            limit = 0;
                        }
                        if (limit < 1) {
                            reader.setCursor(valueStart);
                            throw CommandSyntaxException.at("Limit must be at least 1", reader);
                        }
                    }
                    // Any other key is an error here, unlike Minecraft, which also takes distance,
                    // sort, tag and more.
                    default -> {
                        reader.setCursor(keyStart);
                        throw CommandSyntaxException.at("Unknown option '" + key + "'", reader);
                    }
                }
                if (reader.canRead() && reader.peek() == ',') {
                    reader.skip();
                }
            }
            reader.expect(']');
        }
        // Neither the one-result rule nor the players-only rule is checked at parse: @a for one
        // entity, or @e without type=player for player(), fails only when resolved, while
        // Minecraft rejects both here.
        return new EntitySelector(kind, name, type, limit, playersOnly);
    }

    private static String readUntil(StringReader reader, char... stops) {
        int start = reader.getCursor();
        while (reader.canRead() && new String(stops).indexOf(reader.peek()) < 0) {
            reader.skip();
        }
        return reader.getString().substring(start, reader.getCursor());
    }
}
