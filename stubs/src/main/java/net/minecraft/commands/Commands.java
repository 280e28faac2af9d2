// Stand-in for Minecraft's net.minecraft.commands.Commands, written from the mod's calls.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The server's command dispatcher, and the builders commands are written with. */
public class Commands {
    private static final Logger LOG = LoggerFactory.getLogger(Commands.class);

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** literal(name) */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument(name, type) */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /**
     * Parses and runs a command line (a leading "/" is dropped). A syntax error, a command hidden from the source
     * by its requirement, or an error thrown by the command goes to the source as a failure; the result is then 0.
     */
    public int performPrefixedCommand(CommandSourceStack src, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        try {
            return dispatcher.execute(command, src);
        } catch (CommandSyntaxException e) {
            src.m_81352_(Component.m_237113_(e.getMessage()));
        } catch (RuntimeException e) {
            LOG.error("Command '{}' failed", command, e);
            src.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
        }
        return 0;
    }
}
