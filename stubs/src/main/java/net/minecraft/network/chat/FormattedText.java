// Stand-in for Minecraft's net.minecraft.network.chat.FormattedText, written from the mod's calls.
package net.minecraft.network.chat;

/** Text that can be read as a plain string. */
public interface FormattedText {
    String getString();
}
