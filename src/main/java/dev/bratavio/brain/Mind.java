/*
 * Turns a player's phrase into a hearthling's spoken reply, gesture and action. understand works
 * in three stages: it first settles a pending yes/no question, then acts on each recognised clause
 * of a multi-clause phrase, and finally classifies the whole phrase to act, ask a clarifying
 * question, or decline. act dispatches each intent to mode changes, planner orders and feedback,
 * memory and storage updates, or spoken reports built by the private helpers. Phrases the player
 * confirms are stored by learn in h.mind.phrases, the same list every later classify call
 * receives.
 */
package dev.bratavio.brain;

import dev.bratavio.HearthConfig;
import dev.bratavio.entity.Gesture;
import dev.bratavio.entity.HearthActivity;
import dev.bratavio.entity.HearthMode;
import dev.bratavio.entity.HearthlingEntity;
import dev.bratavio.mind.Episode;
import dev.bratavio.mind.Habits;
import dev.bratavio.mind.HearthMind;
import dev.bratavio.mind.Speech;
import dev.bratavio.registry.ModSounds;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** Facade that turns an understood intent into a spoken response plus an action. */
public final class Mind {
    private Mind() {}

    /**
     * NLU intercept: if this phrase carries a command intent, answer in character and act on it,
     * returning true when the phrase was handled. A follow-up "yes"/"no" resolves a pending
     * question instead.
     */
    public static boolean understand(HearthlingEntity h, ServerPlayer p, String phrase) {
        // The game time is read once, so the pending-question check and any new ask in stage 3 use
        // the same timestamp.
        long now = h.m_9236_().m_46467_();
        // 1) Resolve a pending active-learning question.
        if (h.dialogue.hasPending(now)) {
            // A null answer means the phrase is not a yes or no, so it falls through to normal
            // classification while the question stays pending.
            Boolean yes = yesNo(phrase);
            if (yes != null) {
                Nlu.Intent in = h.dialogue.pendingIntent;
                String orig = h.dialogue.pendingPhrase;
                // The pending intent and phrase are copied to locals and cleared before anything
                // acts, so one answer resolves the question only once.
                h.dialogue.clear();
                if (yes) {
                    if (HearthConfig.NLU_LEARNING.get() && orig != null) learn(h.mind, orig, in);
                    h.milestone("learned_phrase");
                    h.sayKey("speech.bratavio.nlu.learned", Speech.Tone.HAPPY);
                    h.m_5496_(ModSounds.UNDERSTOOD.get(), 0.8F, 1.0F);
                    h.gesture(Gesture.NOD);
                    // Negation is derived again from the original phrase, and a null phrase
                    // becomes the empty string so count and negation parsing still get a value.
                    act(h, p, in, orig == null ? "" : orig, Nlu.negated(orig == null ? "" : orig));
                } else h.sayKey("speech.bratavio.nlu.ok_then", Speech.Tone.SOFT);
                // Only a "no" shakes here; the "yes" branch has already nodded.
                if (!yes) h.gesture(Gesture.SHAKE);
                return true;
            }
        }
        // 2) Multi-clause: "покопай и покорми его" → act on each recognised clause.
        List<String> parts = Nlu.clauses(phrase);
        // Only phrases that split into two or more clauses take this path. Each clause needs 0.8
        // times the configured confidence; with a threshold of 0.7 a clause passes at 0.56. If no
        // clause passes, the whole phrase is classified again below.
        if (parts.size() > 1) {
            boolean any = false;
            for (String part : parts) {
                Nlu.Result pr = Nlu.classify(part, h.mind.phrases);
                if (pr != null && pr.confidence() >= HearthConfig.NLU_CONFIDENCE.get() * 0.8) {
                    act(h, p, pr.intent(), part, pr.negated());
                    any = true;
                }
            }
            if (any) return true;
        }
        // 3) Single clause: act on a confident hit, or ASK when uncertain.
        Nlu.Result r = Nlu.classify(phrase, h.mind.phrases);
        // No classification at all means the phrase is not handled, and the caller receives false.
        if (r == null) return false;
        double need = HearthConfig.NLU_CONFIDENCE.get();
        if (r.confidence() >= need) {
            act(h, p, r.intent(), phrase, r.negated());
            return true;
        }
        // Confidence between 0.55 times the threshold and the threshold triggers a question
        // instead of an action; with a threshold of 0.7 that band is 0.385 up to 0.7, and anything
        // lower returns false. The intent's name is passed as a translation key so the question is
        // localised.
        if (r.confidence() >= need * 0.55) {
            h.dialogue.ask(r.intent(), phrase, now);
            h.m_5496_(ModSounds.QUESTION.get(), 0.8F, 1.0F);
            h.sayKey("speech.bratavio.nlu.did_you_mean", Speech.Tone.QUESTION,
                    Component.m_237115_("intent.bratavio." + r.intent().name().toLowerCase(Locale.ROOT)));
            h.gesture(Gesture.THINK);
            return true;
        }
        return false;
    }

    /** Add a confirmed phrase to the learned phrases (FIFO-capped, replacing a dup). */
    static void learn(HearthMind m, String phrase, Nlu.Intent in) {
        // Any existing entry with the same text, ignoring case, is dropped first, so confirming a
        // phrase again replaces its intent and moves it to the newest end rather than adding a
        // copy.
        m.phrases.removeIf(e -> e.text().equalsIgnoreCase(phrase));
        while (m.phrases.size() >= HearthMind.PHRASE_CAPACITY) m.phrases.remove(0);
        m.phrases.add(new Nlu.Example(phrase, in));
    }

    /** Yes/no for a pending question, or null if it is neither. */
    static Boolean yesNo(String s) {
        // The input is lowercased and trimmed, and trailing punctuation is stripped, so "Yes!!"
        // becomes "yes".
        String t = s.toLowerCase(Locale.ROOT)
                .trim().replaceAll("[.!?]+$", "");
        // matches tests the whole string, so a longer reply such as "yes please" is neither yes
        // nor no and yields null. Both lists hold Russian and English words.
        if (t.matches("(да|ага|угу|верно|точно|именно|да да|конечно|yes|yeah|yep|sure|right|correct|exactly)")) return true;
        if (t.matches("(нет|неа|не то|не это|no|nope|nah|wrong)")) return false;
        return null;
    }

    /**
     * The phrase is kept for extracting counts and slot words. The neg flag either flips a mode
     * order or turns a chore request into a refusal.
     */
    static void act(HearthlingEntity h, ServerPlayer p, Nlu.Intent in, String phrase, boolean neg) {
        ServerLevel sl = (ServerLevel) h.m_9236_();
        long now = sl.m_46467_();
        switch (in) {
            // A negated mode order turns around: "don't follow" becomes STAY, and "don't stay" or
            // "don't wander" becomes FOLLOW.
            case FOLLOW -> order(h, neg ? HearthMode.STAY : HearthMode.FOLLOW);
            case STAY -> order(h, neg ? HearthMode.FOLLOW : HearthMode.STAY);
            case WANDER -> order(h, neg ? HearthMode.FOLLOW : HearthMode.WANDER);
            case FARM, LIGHT, FEED, RESCUE -> {
                // Each of these four intents maps to the need of the same name, with RESCUE as the
                // fallback branch.
                Habits.Need n = switch (in) { case FARM -> Habits.Need.FARM; case LIGHT -> Habits.Need.LIGHT;
                    case FEED -> Habits.Need.FEED; default -> Habits.Need.RESCUE; };
                // These needs get planner feedback either way: positive when the chore is asked
                // for, negative when it is refused.
                h.planner.feedback(!neg, n, now);
                // A negated utility request is a refusal, not an order to do it.
                if (neg) {
                    h.sayKey("speech.bratavio.nlu.will_not", Speech.Tone.SOFT, needName(n));
                    h.gesture(Gesture.SHAKE);
                } else orderJob(h, n, Nlu.count(phrase), now);
            }
            // Unlike the group above, these intents send planner feedback only when refused; a
            // plain request goes straight to orderJob. DEPOSIT maps to the STORE need.
            case CHOP, PLANT, DEPOSIT -> {
                Habits.Need n = in == Nlu.Intent.CHOP ? Habits.Need.CHOP
                        : in == Nlu.Intent.PLANT ? Habits.Need.PLANT : Habits.Need.STORE;
                if (neg) {
                    h.planner.feedback(false, n, now);
                    h.sayKey("speech.bratavio.nlu.will_not", Speech.Tone.SOFT, needName(n));
                    h.gesture(Gesture.SHAKE);
                } else orderJob(h, n, Nlu.count(phrase), now);
            }
            case CANCEL -> {
                // Cancelling clears the planner's queued orders and any fetch request before the
                // spoken confirmation.
                h.planner.cancelOrders();
                h.clearFetch();
                h.m_21573_().m_26573_();
                h.sayKey("speech.bratavio.order.cancelled", Speech.Tone.SOFT);
                h.gesture(Gesture.NOD);
            }
            case STORE_HERE -> storeHere(h, p);
            case STATUS -> Speech.statusReport(h);
            case HELLO -> { h.sayKey("speech.bratavio.hello", Speech.Tone.HAPPY, p.m_5446_());
                h.gesture(Gesture.WAVE); }
            case BYE -> { h.sayKey("speech.bratavio.nlu.bye", Speech.Tone.SOFT, p.m_5446_());
                h.gesture(Gesture.WAVE); }
            case SORRY -> {    // forgive only when sulking
                // Friendship grows by 2 and forgiveness happens only while the entity is sulking;
                // otherwise nothing changes but the reply.
                if (h.isSulking()) { h.mind.addFriendship(2.0F); h.forgive();
                    h.sayKey("speech.bratavio.forgive", Speech.Tone.SOFT);
                    h.gesture(Gesture.NOD); }
                else h.sayKey("speech.bratavio.nothing_to_forgive", Speech.Tone.HAPPY);
            }
            case PRAISE -> {   // reinforce the current/last need
                h.nudgeMood(0.3F); h.mind.addFriendship(0.5F);
                // Feedback with a null need applies to whatever need the planner picks and returns
                // it, or null when there is none, which selects the generic reply.
                Habits.Need n = h.planner.feedback(true, null, now);
                if (n != null) h.sayKey("speech.bratavio.nlu.praised_for", Speech.Tone.HAPPY, needName(n));
                else h.sayKey("speech.bratavio.praised", Speech.Tone.HAPPY);
                h.gesture(Gesture.CHEER);
            }
            case SCOLD -> {    // suppress the current/last need a little
                Habits.Need n = h.planner.feedback(false, null, now);
                h.nudgeMood(-0.15F);
                if (n != null) h.sayKey("speech.bratavio.nlu.scolded_for", Speech.Tone.SAD, needName(n));
                else h.sayKey("speech.bratavio.nlu.scolded", Speech.Tone.SAD);
                h.gesture(Gesture.NOD);
            }
            case WHY -> explain(h);
            case DOING -> doing(h);
            case BAG -> bag(h);
            case FEARS -> fears(h);
            case ORIGIN -> origin(h);
            case WORDS -> {
                int n = h.mind.lexicon.size();
                // The sample is the first eight lexicon keys in the map's iteration order, passed
                // alongside the total count.
                String sample = String.join(", ", h.mind.lexicon.entries().keySet().stream().limit(8).toList());
                h.sayKey(n == 0 ? "speech.bratavio.no_words" : "speech.bratavio.words", Speech.Tone.SOFT, n, sample);
            }
            case HOME -> {
                // Home is used only when the stored position belongs to the same level the entity
                // is in. The mode switches to WANDER before moving, and 0.5 is added to x and z to
                // aim at the block centre.
                if (h.mind.favoriteHearth != null && h.mind.favoriteHearth.m_122640_() == h.m_9236_().m_46472_()) {
                    BlockPos pos = h.mind.favoriteHearth.m_122646_();
                    h.setMode(HearthMode.WANDER);
                    h.m_21573_().m_26519_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 1.1);
                    h.sayKey("speech.bratavio.going_home", Speech.Tone.SOFT);
                } else h.sayKey("speech.bratavio.no_home", Speech.Tone.QUESTION);
            }
            case REMEMBER -> {
                String fact = Nlu.slot(phrase, Nlu.Intent.REMEMBER);
                // A slot shorter than three characters is treated as no fact and answered with a
                // question.
                if (fact.isEmpty() || fact.length() < 3)
                    h.sayKey("speech.bratavio.nlu.remember_what", Speech.Tone.QUESTION);
                else if (h.mind.rememberFact(fact)) {
                    h.sayKey("speech.bratavio.nlu.remembered", Speech.Tone.HAPPY, fact);
                    h.milestone("remembered_fact");
                    h.gesture(Gesture.NOD);
                } else h.sayKey("speech.bratavio.nlu.already_know", Speech.Tone.SOFT);
            }
            case RECALL -> recall(h, p);
            case FETCH -> {
                // The word after the fetch cue is looked up in the learned lexicon; an unknown
                // word is echoed back in the question.
                String w = Nlu.slot(phrase, Nlu.Intent.FETCH);
                net.minecraft.world.item.Item it = h.mind.lexicon.lookup(w);
                if (it == null) {
                    h.sayKey("speech.bratavio.unknown_word", Speech.Tone.QUESTION, w);
                    h.gesture(Gesture.SHAKE);
                } else {
                    h.requestFetch(it);
                    h.sayKey("speech.bratavio.fetch_go", Speech.Tone.HAPPY, it.m_41466_());
                    h.gesture(Gesture.NOD);
                }
            }
            // Four translation keys, numbered 0 to 3, are spoken in order.
            case ABILITIES -> { for (int i = 0; i < 4; i++) h.sayKey("speech.bratavio.abilities." + i, Speech.Tone.SOFT);
                h.gesture(Gesture.THINK); }
        }
    }

    /** Enqueue an order and let the planner think right away. */
    private static void orderJob(HearthlingEntity h, Habits.Need n, int count, long now) {
        // A place of 0 means the order starts now, and the count then chooses the singular or
        // plural line. Any other value is the queue position read back to the player.
        int place = h.planner.order(n, count, now);
        if (place == 0) h.sayKey(count > 1 ? "speech.bratavio.order.on_it_n" : "speech.bratavio.order.on_it",
                Speech.Tone.HAPPY, needName(n), count);
        else h.sayKey("speech.bratavio.order.queued", Speech.Tone.SOFT, needName(n), place);
        h.gesture(Gesture.NOD);
        // The planner thinks immediately, so a new order is considered at once.
        h.planner.think((ServerLevel) h.m_9236_());
    }

    private static Component needName(Habits.Need n) {
        return Component.m_237115_("need.bratavio." + n.name().toLowerCase(Locale.ROOT));
    }

    private static void order(HearthlingEntity h, HearthMode m) {
        h.setMode(m);
        h.sayKey("speech.bratavio.order." + m.name().toLowerCase(Locale.ROOT), Speech.Tone.SOFT);
        h.gesture(Gesture.NOD);
    }

    /** Bind the container the player is looking at as the hearthling's storage. */
    private static void storeHere(HearthlingEntity h, ServerPlayer p) {
        // A ray is cast six blocks from the player's eye along the look direction, using block
        // outline shapes and ignoring fluids.
        var eye = p.m_146892_();
        var end = eye.m_82549_(p.m_20154_().m_82490_(6.0));
        var hit = p.m_9236_().m_45547_(new net.minecraft.world.level.ClipContext(eye, end,
                net.minecraft.world.level.ClipContext.Block.OUTLINE,
                net.minecraft.world.level.ClipContext.Fluid.NONE, p));
        // Binding happens only when the ray hits a block whose block entity is a Container. The
        // position is stored together with the level's dimension key, and STORE gets positive
        // feedback.
        if (hit.m_6662_() == net.minecraft.world.phys.HitResult.Type.BLOCK
                && p.m_9236_().m_7702_(hit.m_82425_()) instanceof net.minecraft.world.Container) {
            h.mind.storage = net.minecraft.core.GlobalPos.m_122643_(p.m_9236_().m_46472_(), hit.m_82425_().m_7949_());
            h.milestone("storage");
            h.planner.feedback(true, Habits.Need.STORE, h.m_9236_().m_46467_());
            h.sayKey("speech.bratavio.nlu.storage_set", Speech.Tone.HAPPY, p.m_9236_().m_8055_(hit.m_82425_()).m_60734_().m_49954_());
            h.gesture(Gesture.NOD);
        } else {
            h.sayKey("speech.bratavio.nlu.look_at_chest", Speech.Tone.QUESTION);
            h.gesture(Gesture.THINK);
        }
    }

    /** Explain the current or last chore and how strong that habit is. */
    private static void explain(HearthlingEntity h) {
        // The need to explain is the current plan's need, or the last finished one. With no need
        // or an empty reason it falls back to describing the current activity.
        String r = h.planner.reason();
        Planner.Plan cur = h.planner.current();
        Habits.Need last = cur != null ? cur.need() : h.planner.lastDone();
        if (last == null || r.isEmpty()) { doing(h); return; }
        // The reason's second colon-separated field fills the sentence; for example, a reason of
        // "feed:3" supplies "3". A missing field uses "?" or "0".
        String[] parts = r.split(":");
        switch (last) {
            case FEED -> h.sayKey("speech.bratavio.why.feed", Speech.Tone.SOFT, parts.length > 1 ? parts[1] : "?");
            case LIGHT -> h.sayKey("speech.bratavio.why.light", Speech.Tone.SOFT, parts.length > 1 ? parts[1] : "0");
            case FARM -> h.sayKey("speech.bratavio.why.farm", Speech.Tone.SOFT);
            case STORE -> h.sayKey("speech.bratavio.why.store", Speech.Tone.SOFT, parts.length > 1 ? parts[1] : "?");
            case RESCUE -> h.sayKey("speech.bratavio.why.rescue", Speech.Tone.SOFT);
            case CHOP -> h.sayKey("speech.bratavio.why.chop", Speech.Tone.SOFT);
            case PLANT -> h.sayKey("speech.bratavio.why.plant", Speech.Tone.SOFT);
            default -> {}
        }
        // The habit weight is reported as a rounded percentage, so 0.42 is spoken as 42.
        h.sayKey("speech.bratavio.why.habit", Speech.Tone.SOFT,
                Math.round(h.mind.habits.weight(last) * 100));
    }

    /** One-line account of the current activity. */
    private static void doing(HearthlingEntity h) {
        HearthActivity a = h.getActivity();
        Planner.Plan cur = h.planner.current();
        List<Habits.Need> queue = h.planner.queuedOrders();
        // The first queued order is treated as the active one and the rest are listed after it; a
        // queue of FARM, CHOP, LIGHT names FARM, then "chop, light". Otherwise the checks run in
        // order: work, fetch, fight target, then mode.
        if (queue.size() > 1) {   // several standing orders — say what's on and what's next
            MutableComponent list = Component.m_237119_();
            for (int i = 1; i < queue.size(); i++) {
                if (i > 1) list.m_7220_(Component.m_237113_(", "));
                list.m_7220_(needName(queue.get(i)));
            }
            h.sayKey("speech.bratavio.doing.next", Speech.Tone.SOFT,
                    needName(queue.get(0)), list);
            return;
        }
        if (a == HearthActivity.WORK && cur != null)
            h.sayKey("speech.bratavio.doing.work", Speech.Tone.SOFT, needName(cur.need()));
        else if (h.getFetchRequest() != null)
            h.sayKey("speech.bratavio.doing.fetch", Speech.Tone.SOFT, h.getFetchRequest().m_41466_());
        else if (h.m_5448_() != null)
            h.sayKey("speech.bratavio.doing.fight", Speech.Tone.FEAR, h.m_5448_().m_5446_());
        else h.sayKey("speech.bratavio.doing." + h.getMode().name().toLowerCase(Locale.ROOT), Speech.Tone.SOFT);
    }

    /** Summarise the bag and rescued items — "what are you carrying?". */
    private static void bag(HearthlingEntity h) {
        java.util.Map<String, Integer> sum = new java.util.LinkedHashMap<>();
        java.util.Map<String, Component> names = new java.util.LinkedHashMap<>();
        // Bag stacks are summed by item registry id, so split stacks of one item appear once. The
        // display name comes from the first stack seen.
        for (int i = 0; i < h.bag.size(); i++) {
            var s = h.bag.container.m_8020_(i);
            if (s.m_41619_()) continue;
            String k = net.minecraft.core.registries.BuiltInRegistries.f_257033_.m_7981_(s.m_41720_()).toString();
            sum.merge(k, s.m_41613_(), Integer::sum);
            names.putIfAbsent(k, s.m_41786_());
        }
        // The empty reply is used only when both the bag and the rescued items are empty;
        // otherwise each non-empty part gets its own line.
        if (sum.isEmpty() && h.rescue.isEmpty()) {
            h.sayKey("speech.bratavio.bag.empty", Speech.Tone.SOFT);
            return;
        }
        var list = Component.m_237119_();
        int n = 0;
        for (var e : sum.entrySet()) {
            // The counter increments on every check, so five entries are listed and the sixth adds
            // an ellipsis and stops.
            if (n++ >= 5) { list.m_7220_(Component.m_237113_(", …")); break; }
            // A comma goes before every entry except the first.
            if (n > 1) list.m_7220_(Component.m_237113_(", "));
            list.m_7220_(names.get(e.getKey()).m_6881_()).m_7220_(Component.m_237113_(" ×" + e.getValue()));
        }
        if (!sum.isEmpty()) h.sayKey("speech.bratavio.bag.list", Speech.Tone.SOFT, list);
        if (!h.rescue.isEmpty())
            h.sayKey("speech.bratavio.bag.rescued", Speech.Tone.SOFT, h.rescue.stackCount());
    }

    private static void fears(HearthlingEntity h) {
        // The strongest fear's id is looked up in a built-in registry to get a displayable name,
        // and the reply uses the fear tone.
        net.minecraft.resources.ResourceLocation f = h.mind.fears.strongestFear();
        if (f == null) { h.sayKey("speech.bratavio.fears.none", Speech.Tone.HAPPY); return; }
        h.sayKey("speech.bratavio.status_fear", Speech.Tone.FEAR,
                net.minecraft.core.registries.BuiltInRegistries.f_256780_.m_7745_(f).m_20676_());
    }

    /** The hearthling's origin story as it remembers it. */
    private static void origin(HearthlingEntity h) {
        HearthMind m = h.mind;
        // Without a recorded birthplace, the entity's current block position is reported instead.
        BlockPos b = m.birthPlace == null ? h.m_20183_() : m.birthPlace.m_122646_();
        h.sayKey("speech.bratavio.origin", Speech.Tone.SOFT,
                b.m_123341_(), b.m_123342_(), b.m_123343_(), m.shattered, m.episodeCount(),
                Component.m_237115_(m.personality.dominant().key()));
    }

    /** Surface recent facts and the last episode from memory. */
    private static void recall(HearthlingEntity h, ServerPlayer p) {
        HearthMind m = h.mind;
        if (m.facts.isEmpty()) h.sayKey("speech.bratavio.recall.nothing", Speech.Tone.SOFT, p.m_5446_());
        else {
            // Iterating in descending order with n++ < 3 speaks at most the three newest facts,
            // newest first.
            java.util.Iterator<String> it = m.facts.descendingIterator();
            int n = 0;
            while (it.hasNext() && n++ < 3)   // most recent few
                h.sayKey("speech.bratavio.recall.fact", Speech.Tone.SOFT, it.next());
        }
        Episode last = null;
        // Only the final element survives the loop; an empty episode collection leaves null and
        // nothing is said.
        for (Episode e : m.episodes()) last = e;   // newest at tail
        if (last != null)
            h.sayKey("speech.bratavio.recall.episode", Speech.Tone.SOFT,
                    Component.m_237110_("episode.bratavio." + last.type().name().toLowerCase(Locale.ROOT),
                            last.detail(), last.pos().m_123341_(), last.pos().m_123342_(), last.pos().m_123343_()));
    }
}
