/*
 * Registers the /bratavio command tree when Forge fires its command-registration event, and
 * implements each subcommand as a static handler whose int return is the command result. The
 * where, guide and entrust handlers act for the calling player, help only sends text, and memory,
 * xp and stage are limited to permission level 2 and inspect or change one Hearthling. Both
 * entrust paths, the command and entrustFor, run their own checks and then call transfer, which
 * changes the owner, resets part of the mind and records the soul again in HearthSoulRegistry.
 * Handlers that take an entity resolve it through cast, which reports the error itself and returns
 * null for anything that is not a Hearthling.
 */
package dev.bratavio.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.bratavio.HearthConfig;
import dev.bratavio.entity.Gesture;
import dev.bratavio.entity.HearthLife;
import dev.bratavio.entity.HearthMode;
import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.mind.FearMemory;
import dev.bratavio.mind.Habits;
import dev.bratavio.mind.HearthMind;
import dev.bratavio.mind.Speech;
import dev.bratavio.registry.ModItems;
import dev.bratavio.soul.HearthSoulRegistry;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * {@code /bratavio}. "where" lists the player's own Hearthlings and where
 * they were last seen.
 * <p>
 * Admin commands take an entity selector and require permission level 2.
 */
@Mod.EventBusSubscriber(modid = "bratavio")
public final class HearthCommand {

    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private HearthCommand() {
    }

    /**
     * The whole tree is registered in one call under the literal bratavio. Brigadier checks the
     * integer ranges before any handler runs, so xp only sees 1 to 1000 and stage only 0 to 2. The
     * entrust branch has no requires clause; its permission rules live inside entrust.
     */
    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();

        d.register(Commands.m_82127_("bratavio")
                .then(Commands.m_82127_("where").executes(ctx -> where(ctx.getSource())))
                .then(Commands.m_82127_("guide").executes(ctx -> guide(ctx.getSource())))
                .then(Commands.m_82127_("help").executes(ctx -> help(ctx.getSource())))
                .then(Commands.m_82127_("entrust")
                        .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(ctx -> entrust(ctx.getSource(),
                                                EntityArgument.m_91452_(ctx, "target"),
                                                EntityArgument.m_91474_(ctx, "player"))))))
                .then(Commands.m_82127_("memory")
                        .requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                .executes(ctx -> memory(ctx.getSource(), EntityArgument.m_91452_(ctx, "target")))))
                .then(Commands.m_82127_("xp")
                        .requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1, 1000))
                                        .executes(ctx -> xp(ctx.getSource(),
                                                EntityArgument.m_91452_(ctx, "target"),
                                                IntegerArgumentType.getInteger(ctx, "amount"))))))
                .then(Commands.m_82127_("stage")
                        .requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                .then(Commands.m_82129_("stage", IntegerArgumentType.integer(0, 2))
                                        .executes(ctx -> stage(ctx.getSource(),
                                                EntityArgument.m_91452_(ctx, "target"),
                                                IntegerArgumentType.getInteger(ctx, "stage")))))));
    }

    /**
     * Reads the souls stored under the caller's UUID and sends one line per soul, returning their
     * count, or 0 with a "none" message when there are no souls.
     */
    private static int where(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = src.m_81375_();
        var souls = HearthSoulRegistry.get(src.m_81377_()).soulsOf(p.m_20148_());
        if (souls.isEmpty()) {
            src.m_288197_(() -> Component.m_237115_("command.bratavio.where.none"), false);
            return 0;
        }
        for (HearthSoulRegistry.Soul s : souls) {
            // A soul without a recorded position shows "?"; otherwise the position is followed by
            // its dimension in parentheses.
            String pos = s.lastPos == null ? "?"
                    : s.lastPos.m_122646_().m_123344_() + " (" + s.lastPos.m_122640_().m_135782_() + ")";
            // Living and shattered souls use different translation keys but the same two
            // arguments, name then position.
            src.m_288197_(() -> Component.m_237110_(
                    s.alive ? "command.bratavio.where.alive" : "command.bratavio.where.shattered",
                    s.name, pos), false);
        }
        return souls.size();
    }

    private static int guide(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = src.m_81375_();
        ItemStack book = new ItemStack(ModItems.HANDBOOK.get());
        // If adding the new handbook to the inventory returns false, the same stack is passed to a
        // second player call so the book is not simply dropped from the code path; the command
        // returns 1 either way.
        if (!p.m_150109_().m_36054_(book)) {
            p.m_36176_(book, false);
        }
        return 1;
    }

    private static int help(CommandSourceStack src) {
        // Sends the keys help.0 through help.7, so adding a help line needs both a new key and a
        // larger bound here.
        for (int i = 0; i < 8; i++) {
            // The loop counter is copied into an effectively final local so the lambda can capture
            // it.
            int n = i;
            src.m_288197_(() -> Component.m_237115_("command.bratavio.help." + n), false);
        }
        return 1;
    }

    private static int entrust(CommandSourceStack src, Entity target, ServerPlayer recipient)
            throws CommandSyntaxException {
        HearthlingEntity h = cast(src, target);
        if (h == null) {
            return 0;
        }
        ServerPlayer from = src.m_81375_();
        // Permission level 2 skips both the friendship check and the distance check below.
        boolean op = src.m_6761_(2);

        // A non-operator may only hand over a Hearthling that counts the caller as a friend.
        if (!op && !h.isFriend(from)) {
            src.m_81352_(Component.m_237115_("command.bratavio.entrust.not_yours"));
            return 0;
        }
        // Giving it to yourself or to a player it already counts as a friend returns 0 without any
        // message.
        if (recipient == from || h.isFriend(recipient)) {
            return 0;
        }
        // Operators can hand over any clay; players must be close to it, and so
        // must the recipient.
        if (!op && (from.m_20270_(h) > 8 || recipient.m_20270_(h) > 8)) {
            src.m_81352_(Component.m_237115_("command.bratavio.entrust.too_far"));
            return 0;
        }
        HearthSoulRegistry reg = HearthSoulRegistry.get(src.m_81377_());
        // The cap counts the recipient's living souls, so with MAX_PER_PLAYER at 3 and three
        // already alive, the command fails and names the cap.
        if (reg.aliveCountFor(recipient.m_20148_()) >= HearthConfig.MAX_PER_PLAYER.get()) {
            src.m_81352_(Component.m_237110_("message.bratavio.ritual.too_many", HearthConfig.MAX_PER_PLAYER.get()));
            return 0;
        }
        transfer(h, from, recipient);
        src.m_288197_(() -> Component.m_237110_("command.bratavio.entrust.done",
                h.m_5446_(), recipient.m_5446_()), true);
        return 1;
    }

    /**
     * Like "/bratavio entrust", but without a command source: there is no
     * permission or distance check. Returns 1 on success, 0 otherwise.
     */
    public static int entrustFor(ServerPlayer from, HearthlingEntity h, ServerPlayer recipient) {
        // Runs the same friendship, self and already-friend checks as entrust, with no operator
        // bypass, no distance limit and no error messages; callers learn the outcome only from the
        // 0 or 1.
        if (!h.isFriend(from) || recipient == from || h.isFriend(recipient)) {
            return 0;
        }
        // The registry is reached through the giving player's server, since there is no command
        // source.
        HearthSoulRegistry reg = HearthSoulRegistry.get(from.f_8924_);
        if (reg.aliveCountFor(recipient.m_20148_()) >= HearthConfig.MAX_PER_PLAYER.get()) {
            return 0;
        }
        transfer(h, from, recipient);
        return 1;
    }

    /**
     * Hands the clay over to the new owner and records its soul under them.
     */
    private static void transfer(HearthlingEntity h, ServerPlayer from, ServerPlayer to) {
        HearthSoulRegistry reg = HearthSoulRegistry.get(from.f_8924_);

        // After the owner changes, the mode is set to FOLLOW, so the Hearthling starts out
        // following its new owner.
        h.setOwnerUUID(to.m_20148_());
        h.setMode(HearthMode.FOLLOW);
        // Friendship is capped at 20 after a handover.
        h.mind.friendship = Math.min(h.mind.friendship, 20f);
        // Forget the storage remembered for the previous owner.
        h.mind.storage = null;
        // The soul is recorded again with its current dimension and position under the new owner's
        // UUID, which where reads when it lists a player's souls.
        reg.track(h.mind.soulId, GlobalPos.m_122643_(h.m_9236_().m_46472_(), h.m_20183_()),
                to.m_20148_(), h.m_7755_().getString());

        // The Hearthling greets the new owner by name and waves, and the recipient gets a message
        // naming the Hearthling and the giver.
        h.sayKey("speech.bratavio.entrusted", Speech.Tone.SOFT, to.m_5446_());
        h.gesture(Gesture.WAVE);
        to.m_213846_(Component.m_237110_("command.bratavio.entrust.received",
                h.m_5446_(), from.m_5446_()));
    }

    /**
     * On a mismatch this sends the error itself, so each caller only has to return 0 when it gets
     * null.
     */
    private static HearthlingEntity cast(CommandSourceStack src, Entity target) {
        if (target instanceof HearthlingEntity h) {
            return h;
        }
        src.m_81352_(Component.m_237115_("command.bratavio.not_hearthling"));
        return null;
    }

    /**
     * Sends a read-only dump of a Hearthling's state over several chat lines.
     */
    private static int memory(CommandSourceStack src, Entity target) {
        HearthlingEntity h = cast(src, target);
        if (h == null) {
            return 0;
        }
        HearthMind m = h.mind;
        src.m_288197_(() -> Component.m_237113_("\u00a76" + h.m_7755_().getString() + "\u00a7r"
                + " soul=" + m.soulId
                + " inc=" + m.incarnation
                + " lvl=" + m.level + " xp=" + m.xp + " stage=" + m.stage
                + " friendship=" + Math.round(m.friendship)
                + " mood=" + String.format("%.2f", h.getMood())), false);
        // The second line lists the trait counts, and the third lists the lexicon's size and its
        // entry keys.
        src.m_288197_(() -> Component.m_237113_("traits: " + m.personality.counts()), false);
        src.m_288197_(() -> Component.m_237113_("words(" + m.lexicon.size() + "): "
                + String.join(", ", m.lexicon.entries().keySet())), false);
        // Sends one line per fear entry, appending TEMPERED only when that scar's flag is set.
        for (var e : m.fears.all().entrySet()) {
            FearMemory.Scar s = e.getValue();
            src.m_288197_(() -> Component.m_237113_("fear " + e.getKey()
                    + " = " + String.format("%.2f", s.fear)
                    + " wins=" + s.wins + (s.tempered ? " TEMPERED" : "")), false);
        }
        src.m_288197_(() -> Component.m_237113_("episodes: " + m.episodeCount()
                + ", mend queue: " + h.mendQueue.size()
                + ", activity: " + h.getActivity() + ", mode: " + h.getMode()), false);
        // habits: the weight of each Need and how many times it was done
        StringBuilder hb = new StringBuilder("habits:");
        // Loops over every Need constant, so each need is listed even if it has never been done.
        for (Habits.Need n : Habits.Need.values()) {
            hb.append(' ').append(n.name().toLowerCase()).append('=')
                    .append(String.format("%.2f", m.habits.weight(n)))
                    .append('/').append(m.habits.timesDone(n));
        }
        src.m_288197_(() -> Component.m_237113_(hb.toString()), false);
        // the current plan: its need, utility, target and reason
        var plan = h.planner.current();
        // A null plan prints "-", but the planner's reason is added in either case.
        src.m_288197_(() -> Component.m_237113_("plan: "
                + (plan == null ? "-" : plan.need() + " u=" + String.format("%.2f", plan.utility())
                        + " at " + plan.target()) + " reason=" + h.planner.reason()), false);
        // learned phrases as phrase->intent
        src.m_288197_(() -> Component.m_237113_("learned phrases(" + m.phrases.size() + "): "
                + String.join("; ", m.phrases.stream().map(x -> x.text() + "->" + x.intent()).toList())), false);
        // known facts, remembered storage and the number of rescued stacks
        src.m_288197_(() -> Component.m_237113_("facts(" + m.facts.size() + "): "
                + String.join(" | ", m.facts) + "  storage=" + m.storage
                + "  rescued=" + h.rescue.stackCount()), false);
        return 1;
    }

    /** Debug: grant xp directly. */
    private static int xp(CommandSourceStack src, Entity target, int amount) {
        // Experience goes through HearthLife.gainXp, so its own handling of the amount applies,
        // and the reply shows the level that results.
        HearthlingEntity h = cast(src, target);
        if (h == null) {
            return 0;
        }
        HearthLife.gainXp(h, amount);
        src.m_288197_(() -> Component.m_237113_("level " + h.mind.level), true);
        return 1;
    }

    /** Debug: set the growth stage directly. */
    private static int stage(CommandSourceStack src, Entity target, int stage) {
        HearthlingEntity h = cast(src, target);
        if (h == null) {
            return 0;
        }
        // Stage 0 is written into the mind and pushed to the entity with syncFromMind; stages 1
        // and 2 go through HearthLife.fireUp instead.
        if (stage == 0) {
            h.mind.stage = 0;
            h.syncFromMind();
        } else {
            HearthLife.fireUp(h, stage);
        }
        src.m_288197_(() -> Component.m_237113_("stage " + stage), true);
        return 1;
    }

    private static String id(Entity e) {
        return BuiltInRegistries.f_256780_
                .m_7981_(e.m_6095_()).toString();
    }
}
