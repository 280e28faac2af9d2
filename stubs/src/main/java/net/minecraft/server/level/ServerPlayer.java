// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer, written from the mod's calls.
package net.minecraft.server.level;

import java.util.OptionalInt;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** A player on the server: what reaches them is printed to the host's console. */
public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    /** gameMode */
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    private boolean op;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    public boolean isOp() { return op; }

    public void setOp(boolean op) { this.op = op; }

    private String name() { return m_36316_().getName(); }

    /** A line about this player for the host's output. */
    public void announce(String line) { f_8924_.print(line); }

    @Override public void m_213846_(Component message) { announce("[to " + name() + "] " + message.getString()); }

    @Override public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) announce("[bar " + name() + "] " + message.getString());
        else m_213846_(message);
    }

    @Override public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        OptionalInt id = super.m_5893_(provider);
        if (f_36096_ != null) {
            announce("[menu " + name() + "] " + provider.getDisplayName().getString() + " (" + f_36096_.slotCount() + " slots)");
        }
        return id;
    }

    /** setGameMode */
    public boolean m_143403_(GameType type) {
        boolean changed = gameMode != type;
        setGameType(type);
        return changed;
    }

    /** Moves to a point in a level; another level fires the dimension events. */
    public void teleportTo(ServerLevel dest, double x, double y, double z, float yaw, float pitch) {
        ServerLevel from = (ServerLevel) m_9236_();
        if (dest == from) {
            m_7678_(x, y, z, yaw, pitch);
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, dest.m_46472_()))) return;
        from.entities().remove(this);
        m_7678_(x, y, z, yaw, pitch);
        dest.addEntity(this, false);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), dest.m_46472_()));
    }

    /** Back on its feet after death, at the given spot. */
    public void respawnAt(ServerLevel level, double x, double y, double z) {
        f_20890_ = false;
        f_20919_ = 0;
        m_21153_(m_21233_());
        m_36324_().setFoodLevel(20);
        if (level != m_9236_()) {
            m_9236_().entities().remove(this);
            level.addEntity(this, false);
        }
        m_7678_(x, y, z, 0, 0);
    }

    /** A dead player stays in the world until it respawns. */
    @Override public void m_8119_() {
        if (m_21224_()) {
            f_19797_++;
            return;
        }
        super.m_8119_();
    }
}
