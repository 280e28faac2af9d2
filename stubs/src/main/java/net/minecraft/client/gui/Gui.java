// Stand-in for Minecraft's net.minecraft.client.gui.Gui, written from the mod's calls.
package net.minecraft.client.gui;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

/** The in-game overlay; only its action-bar message. */
public class Gui {
    @Nullable private Component overlayMessage;
    private int overlayMessageTime;
    /** The host's hook: called with each new action-bar message. */
    @Nullable public Consumer<Component> onActionBar;

    /**
     * setOverlayMessage: shows the message over the hotbar for 60 ticks (animate, a colour cycle,
     * isn't painted); the same text while it is on show only shows for longer.
     */
    public void m_93063_(Component message, boolean animate) {
        boolean shown = overlayMessage() != null && overlayMessage.getString().equals(message.getString());
        overlayMessage = message;
        overlayMessageTime = 60;
        if (onActionBar != null && !shown) onActionBar.accept(message);
    }

    /** The message on show, or null once it has timed out. */
    @Nullable
    public Component overlayMessage() {
        return overlayMessageTime > 0 ? overlayMessage : null;
    }

    public void tick() {
        if (overlayMessageTime > 0) overlayMessageTime--;
    }
}
