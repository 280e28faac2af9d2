// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException, written from the mod's calls.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

/** A command line that cannot be parsed or run; the message says why and, when known, where. */
public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_AMOUNT = 10;

    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** An error at the reader's current position. */
    public static CommandSyntaxException at(String message, StringReader reader) {
        return new CommandSyntaxException(message, reader.getString(), reader.getCursor());
    }

    public String getInput() {
        return input;
    }

    /** Position in the input, or -1 when the error has none. */
    public int getCursor() {
        return cursor;
    }

    /** The message, followed by the position and the input up to it: "... at position 9: bratavio <--[HERE]". */
    @Override
    public String getMessage() {
        if (input == null || cursor < 0) {
            return rawMessage;
        }
        int end = Math.min(input.length(), cursor);
        StringBuilder b = new StringBuilder(rawMessage).append(" at position ").append(cursor).append(": ");
        if (end > CONTEXT_AMOUNT) {
            b.append("...");
        }
        return b.append(input, Math.max(0, end - CONTEXT_AMOUNT), end).append("<--[HERE]").toString();
    }
}
