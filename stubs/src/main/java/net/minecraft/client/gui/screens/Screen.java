// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen, written from the mod's calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/** A full-screen GUI. The game sets its font and size when it opens; Esc closes it. It has no widgets. */
public class Screen {
    private final Component title;
    protected Minecraft minecraft;
    /** font */
    protected Font f_96547_;
    /** width, height: the scaled screen size */
    public int f_96543_, f_96544_;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component title() {
        return title;
    }

    /** Called by Minecraft.m_91152_ when the screen opens. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
    }

    /** render: the base screen has no widgets to draw */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
    }

    /** renderBackground: darkens the world behind the screen */
    public void m_280273_(GuiGraphics g) {
        g.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
    }

    /** mouseClicked: no widget takes the click */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseScrolled: no widget takes the wheel */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** keyPressed: Esc closes the screen */
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            onClose();
            return true;
        }
        return false;
    }

    public void onClose() {
        minecraft.m_91152_(null);
    }

    /** tick: nothing to animate in the base screen */
    public void m_86600_() {
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }
}
