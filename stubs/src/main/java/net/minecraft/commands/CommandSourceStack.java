// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack, written from the mod's calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Who runs a command: a player, with permission level 2 when an operator, else 0. */
public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = Objects.requireNonNull(player, "player");
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        return player;
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return player.f_8924_;
    }

    /** hasPermission(level) */
    public boolean m_6761_(int level) {
        return (player.isOp() ? 2 : 0) >= level;
    }

    /** sendSuccess: to the source; when broadcast, also to the other operators online as "[Name: text]". */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        Component text = message.get();
        player.m_213846_(text);
        if (broadcast) {
            for (ServerPlayer op : player.f_8924_.players()) {
                if (op != player && op.isOp()) {
                    op.m_213846_(Component.m_237113_("[").m_7220_(player.m_5446_()).m_130946_(": ").m_7220_(text)
                            .m_130946_("]").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
                }
            }
        }
    }

    /** sendFailure: the message in red. */
    public void m_81352_(Component message) {
        player.m_213846_(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }
}
