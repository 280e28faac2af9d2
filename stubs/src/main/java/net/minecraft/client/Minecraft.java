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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The client: its player, level, screen, font, sounds and renderers. One per process, beside the
 * integrated server: it follows one server player, mirroring their level and them.
 */
public class Minecraft {
    /** the GUI size, in scaled pixels */
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
    private static final int FULL_BRIGHT = 15728880;
    /** how far the crosshair reaches, in blocks */
    private static final double REACH = 4.5;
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
    @Nullable private ServerPlayer followed;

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

    /** Joins the game as this server player: no screen open, a level and a player mirroring theirs. */
    public void follow(ServerPlayer p) {
        followed = p;
        if (f_91073_ != null) f_91073_.close();
        f_91073_ = null;
        m_91152_(null);
        sync();
    }

    /**
     * Takes in what the server sent since: a new level and player when the followed player is in
     * another level, the level's entities, the player's place, look and held items; then the
     * crosshair's hit, a ray from the player's eyes through the client level.
     */
    public void sync() {
        if (followed == null) return;
        if (f_91073_ == null || f_91073_.server() != followed.m_9236_()) {
            if (f_91073_ != null) f_91073_.close();
            f_91073_ = new ClientLevel((ServerLevel) followed.m_9236_());
            f_91074_ = new LocalPlayer(f_91073_, followed.m_36316_());
        }
        f_91073_.sync();
        LocalPlayer p = f_91074_;
        p.m_7678_(followed.m_20185_(), followed.m_20186_(), followed.m_20189_(), followed.m_146908_(), followed.getXRot());
        p.f_20885_ = followed.f_20885_;
        p.f_20883_ = followed.f_20883_;
        for (InteractionHand hand : InteractionHand.values()) p.m_21008_(hand, followed.m_21120_(hand).m_41777_());
        Vec3 eye = p.m_146892_();
        f_91077_ = f_91073_.m_45547_(new ClipContext(eye, eye.m_82549_(p.m_20154_().m_82490_(REACH)),
            ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, p));
    }

    /** One client tick: ClientTickEvent START, the entities tick, what the server sent comes in, the GUI ticks, END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.tickEntities();
        sync();
        tickGui();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A right-click in the air, on the client's side: the held item's use (its result comes from the server). */
    public void useItem(InteractionHand hand) {
        ItemStack stack = f_91074_ == null ? ItemStack.f_41583_ : f_91074_.m_21120_(hand);
        if (!stack.m_41619_()) stack.m_41720_().m_7203_(f_91073_, f_91074_, hand);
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
