// Stand-in for Minecraft's net.minecraft.client.Minecraft, written from the mod's calls.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.nio.file.Path;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

/** The client: its player, level, screen, font, sounds and renderers. One per process. */
public class Minecraft {
    /** the GUI size, in scaled pixels */
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
    private static final int FULL_BRIGHT = 15728880;
    private static Minecraft instance;

    /** player */
    @Nullable public LocalPlayer f_91074_;
    /** level */
    @Nullable public ClientLevel f_91073_;
    /** hitResult: what the crosshair points at */
    @Nullable public HitResult f_91077_;
    /** gui */
    public final Gui f_91065_ = new Gui();
    /** font */
    public final Font f_91062_ = new Font();
    private final SoundManager soundManager = new SoundManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(f_91062_);
    @Nullable private Screen screen;
    private double mouseX, mouseY;

    /** getInstance */
    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** setScreen: opens the screen (null closes), giving it the font and GUI size */
    public void m_91152_(@Nullable Screen next) {
        screen = next;
        if (next != null) next.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    @Nullable
    public Screen currentScreen() {
        return screen;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** isPaused: a pausing screen is open */
    public boolean m_91104_() {
        return screen != null && screen.m_7043_();
    }

    public EntityRenderDispatcher entityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /** One client tick of the GUI: the open screen and the overlay. */
    public void tickGui() {
        if (screen != null) screen.m_86600_();
        f_91065_.tick();
    }

    // ---- what the host does as the player's mouse, keyboard and eyes ----

    /** Paints the open screen with the pointer where it was last clicked; null when none is open. */
    @Nullable
    public GuiGraphics renderScreen() {
        if (screen == null) return null;
        GuiGraphics g = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        screen.m_88315_(g, (int) mouseX, (int) mouseY, 0f);
        return g;
    }

    /** Saves the open screen as PNG; false when none is open. */
    public boolean saveScreen(Path file) throws IOException {
        GuiGraphics g = renderScreen();
        if (g == null) return false;
        g.writePng(file);
        return true;
    }

    /** Moves the pointer there and clicks the left button. */
    public boolean click(double x, double y) {
        mouseX = x;
        mouseY = y;
        return screen != null && screen.m_6375_(x, y, 0);
    }

    /** Turns the wheel by delta steps (positive = up) at the pointer. */
    public boolean scroll(double delta) {
        return screen != null && screen.m_6050_(mouseX, mouseY, delta);
    }

    /** Presses a key (a GLFW key code). */
    public boolean key(int glfwKey) {
        return screen != null && screen.m_7933_(glfwKey, 0, 0);
    }

    /**
     * Renders the entity once, seen from the player's eyes (1.62 above the feet) when there is a
     * player, full-bright, and returns what was drawn; null when its type has no renderer.
     */
    @Nullable
    public MultiBufferSource.Recording renderEntity(Entity e) {
        EntityRenderDispatcher d = entityRenderDispatcher;
        if (f_91074_ != null) {
            d.setCamera(f_91074_.m_20185_(), f_91074_.m_20186_() + 1.62, f_91074_.m_20189_(),
                f_91074_.m_146908_(), f_91074_.getXRot());
        }
        MultiBufferSource.Recording rec = new MultiBufferSource.Recording();
        boolean drawn = d.render(e, e.m_20185_() - d.cameraX(), e.m_20186_() - d.cameraY(), e.m_20189_() - d.cameraZ(),
            e.m_146908_(), 1f, new PoseStack(), rec, FULL_BRIGHT);
        return drawn ? rec : null;
    }
}
