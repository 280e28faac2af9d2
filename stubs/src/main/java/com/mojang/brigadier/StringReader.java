// Stand-in for Brigadier's com.mojang.brigadier.StringReader, written from the mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A cursor over a command line. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    /** Everything up to the next space (or the end). */
    public String readWord() {
        int start = cursor;
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /** A "double-quoted" string (backslash escapes) or a plain word. */
    public String readString() throws CommandSyntaxException {
        // Unlike Brigadier, only a double quote opens a quoted string here, not a single one. A
        // bare word also runs to the next space, rather than only over letters, digits and _-.+.
        if (!canRead() || peek() != '"') {
            return readWord();
        }
        int start = cursor;
        skip();
        StringBuilder b = new StringBuilder();
        while (canRead()) {
            char c = read();
            if (c == '\\' && canRead()) {
                b.append(read());
            } else if (c == '"') {
                return b.toString();
            } else {
                b.append(c);
            }
        }
        cursor = start;
        throw CommandSyntaxException.at("Unclosed quoted string", this);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        // Brigadier also takes '.' here, but not '+'.
        while (canRead() && (Character.isDigit(peek()) || peek() == '-' || peek() == '+')) {
            cursor++;
        }
        String number = string.substring(start, cursor);
        if (number.isEmpty()) {
            throw CommandSyntaxException.at("Expected integer", this);
        }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw CommandSyntaxException.at("Invalid integer '" + number + "'", this);
        }
    }

    public void expect(char c) throws CommandSyntaxException {
        if (!canRead() || peek() != c) {
            throw CommandSyntaxException.at("Expected '" + c + "'", this);
        }
        skip();
    }
}
