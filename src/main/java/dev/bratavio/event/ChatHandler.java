package dev.bratavio.event;

import dev.bratavio.mind.Speech;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Plain chat orders without a prefix. A phrase can address hearthlings by name
 * ("Berry, come!") or by a generic word ("everyone, come"); without a matching
 * name it is only taken when exactly one friendly hearthling is nearby.
 */
@Mod.EventBusSubscriber(modid = "bratavio")
public final class ChatHandler {

    private ChatHandler() {}

    /** "&lt;name&gt;, &lt;phrase&gt;" — up to 32 characters before a comma, colon or exclamation mark. */
    private static final java.util.regex.Pattern ADDRESS =
            java.util.regex.Pattern.compile("^\\s*([^,:!?]{1,32})\\s*[,:!]\\s*(.+)$");
    /** "&lt;name&gt; &lt;phrase&gt;" — a single word of 2–24 characters, then whitespace and the phrase. */
    private static final java.util.regex.Pattern ADDRESS_SPACE =
            java.util.regex.Pattern.compile("^\\s*([\\p{L}\\p{N}_-]{2,24})\\s+(.+)$");
    /**
     * Matched in obey() against the lower-cased phrase with trailing . ! ? removed, so only
     * lower-case alternatives are needed. The group is the word to teach. A longer alternative
     * stands before the shorter one it starts with, which would otherwise match first.
     */
    private static final java.util.regex.Pattern TEACH = java.util.regex.Pattern.compile(
            "^(?:this is|that is|it's|its|это есть|это|вот это)\\s+(.+)$");
    /**
     * The optional "me" can be skipped when it doesn't fit. "bring me apple" captures "apple", and
     * "bring meat" captures "meat".
     */
    private static final java.util.regex.Pattern FETCH = java.util.regex.Pattern.compile(
            "^(?:bring(?: me)?|fetch|get(?: me)?|принеси(?: мне)?|подай|дай)\\s+(.+)$");
    private static final java.util.regex.Pattern FORGET = java.util.regex.Pattern.compile(
            "^(?:forget|забудь)\\s+(.+)$");

    @SubscribeEvent(priority = net.minecraftforge.eventbus.api.EventPriority.LOW)
    public static void onChat(net.minecraftforge.event.ServerChatEvent e) {
        // With the config off, no plain-chat line reaches a hearthling.
        if (!dev.bratavio.HearthConfig.CHAT_COMMANDS.get()) return;
        String raw = e.getRawText();
        // Lines starting with "/" are commands and are never read as orders.
        if (raw == null || raw.isBlank() || raw.startsWith("/")) return;
        var p = e.getPlayer();
        // The handling touches the world, so it runs as a task on the server thread
        p.f_8924_.execute(() -> process(p, raw));
    }

    /**
     * Splits an optional addressee off the chat line and passes the rest on.
     * A line without an address is handled with an empty addressee.
     */
    public static void process(net.minecraft.server.level.ServerPlayer p, String raw) {
        // These guards repeat onChat's, so a direct call to this public method follows the same
        // rules.
        if (raw == null || raw.isBlank() || raw.startsWith("/")) return;
        String addressee, phrase;
        var m = ADDRESS.matcher(raw);
        // The space form catches any leading word of 2–24 characters. "come here" gives addressee
        // "come" and phrase "here", which is why handle() also gets the whole line.
        var ms = ADDRESS_SPACE.matcher(raw);
        // Lower-casing with Locale.ROOT keeps name comparison independent of the server's locale.
        if (m.matches()) { addressee = m.group(1).trim().toLowerCase(java.util.Locale.ROOT); phrase = m.group(2).trim(); } // name followed by punctuation
        else if (ms.matches()) { addressee = ms.group(1).trim().toLowerCase(java.util.Locale.ROOT); phrase = ms.group(2).trim(); }   // name followed by a space
        else { handle(p, "", raw.trim(), raw.trim()); return; }                    // no address
        handle(p, addressee, phrase, raw.trim());
    }

    /** Generic addressees: every nearby friendly hearthling answers to these. */
    private static final java.util.Set<String> GENERIC = java.util.Set.of(
            "hearthling", "hearthlings", "глинник", "очажок", "очажки", "all", "everyone",
            "все", "всем", "ребята");

    private static void handle(net.minecraft.server.level.ServerPlayer p, String addressee, String phrase, String whole) {
        if (p.m_213877_()) return;  // the player was removed before the message got here
        // Only living friends of the speaker within 32 blocks can hear the line.
        var mine = p.m_9236_().m_6443_(dev.bratavio.entity.HearthlingEntity.class,
                p.m_20191_().m_82400_(32.0),
                h -> h.isFriend(p) && h.m_6084_());
        if (mine.isEmpty()) return;                                                        // no hearthlings - no reaction

        // A named address is heard only by the hearthling(s) with that name
        String addr = addressee.replaceAll("[\\p{Punct}«»]+", "").trim();
        boolean generic = GENERIC.contains(addr);
        // The single-hearthling fallback below runs only when nobody was reached by name or by a
        // generic word.
        boolean any = false;
        for (var h : mine) {
            if (generic || NameMatch.same(addr, h.m_7755_().getString())) {
                obey(h, p, phrase); any = true;
            }
        }

        // With two or more hearthlings nearby, a line that matches no name is ignored, so
        // unaddressed chat never steers a group.
        if (!any && mine.size() == 1) {
            // Nobody matched the name: the only hearthling nearby takes the phrase (or the whole line)
            // if it is confidently an order
            var only = mine.get(0);
            // The phrase is tried before the whole line. For "come here", the fallback "here" is
            // tried first, then "come here".
            for (String cand : new String[]{phrase, whole}) {
                // Trailing punctuation is stripped the same way as in obey(), so the classifier
                // sees the same text.
                String low = cand.toLowerCase(java.util.Locale.ROOT).replaceAll("[.!?]+$", "");
                var r = dev.bratavio.brain.Nlu.classify(low, only.mind.phrases);
                // Only an order classified with confidence 0.75 or more is accepted.
                if (r == null || r.confidence() < 0.75 || !isOrder(r.intent())) continue;
                if (cand == phrase && !addr.isEmpty())                         // it was called by a wrong name: tell the real one
                    only.sayKey("speech.bratavio.my_name_is", Speech.Tone.SOFT, only.m_7755_(), nameHint(only));
                obey(only, p, cand); return;
            }
            // nothing understood as an order - stay silent
        }
    }

    /** Intents that count as orders. Purely social ones (greetings, praise, scolding,
     *  apologies, remembering) are not taken from unaddressed chat. */
    private static boolean isOrder(dev.bratavio.brain.Nlu.Intent i) {
        // Any intent not listed here counts as an order, including intents added to Nlu later.
        return switch (i) {
            case HELLO, BYE, PRAISE, SCOLD, SORRY, REMEMBER -> false;
            default -> true;
        };
    }

    /** The hearthling's name, with its Russian form appended when there is one. */
    private static net.minecraft.network.chat.Component nameHint(dev.bratavio.entity.HearthlingEntity h) {
        // A null result means there is no Russian form, and only the plain name is shown.
        String ru = NameMatch.russian(h.m_7755_().getString());
        return net.minecraft.network.chat.Component.m_237113_(
                ru == null ? h.m_7755_().getString() : h.m_7755_().getString() + " / " + ru);
    }

    /** Applying one phrase (already without the address) to a specific hearthling. */
    static void obey(dev.bratavio.entity.HearthlingEntity h, net.minecraft.server.level.ServerPlayer p, String phraseRaw) {
        // "Bring me Apple!" becomes "bring me apple". The patterns and the classifier all see this
        // form.
        String phrase = phraseRaw.toLowerCase(java.util.Locale.ROOT).trim()
                .replaceAll("[.!?]+$", "");
        h.m_21563_().m_24960_(p, 30f, 30f);   // look at the speaker

        // While sulking, only an apology (or "stay") gets through
        var preApology = dev.bratavio.brain.Nlu.classify(phrase, h.mind.phrases);
        // STAY also gets through while sulking.
        boolean isApology = preApology != null && (preApology.intent() == dev.bratavio.brain.Nlu.Intent.SORRY
                || preApology.intent() == dev.bratavio.brain.Nlu.Intent.STAY);
        if (h.isSulking() && !isApology) {
            h.sayKey("speech.bratavio.sulking", Speech.Tone.ANGRY);
            h.gesture(dev.bratavio.entity.Gesture.SHAKE);
            return;
        }

        var t = TEACH.matcher(phrase);
        // A confident STORE_HERE takes precedence over naming the held item
        boolean teachStoreHere = preApology != null
                && preApology.intent() == dev.bratavio.brain.Nlu.Intent.STORE_HERE
                && preApology.confidence() > 0.6;
        // Teach, fetch and forget are tried before Mind.understand, so their forms win over
        // whatever intent Nlu finds.
        if (t.matches() && !teachStoreHere) { teach(h, p, t.group(1)); return; }

        // Fetch only words the hearthling was taught
        var f = FETCH.matcher(phrase);
        // An unknown fetch word falls through to Mind.understand rather than getting an
        // unknown-word reply.
        if (f.matches() && h.mind.lexicon.lookupSilent(f.group(1)) != null) {
            fetch(h, p, f.group(1)); return;
        }

        var fo = FORGET.matcher(phrase);
        if (fo.matches()) {
            boolean ok = h.mind.lexicon.forget(fo.group(1));
            h.sayKey(ok ? "speech.bratavio.forgot" : "speech.bratavio.unknown_word",
                    Speech.Tone.SOFT, dev.bratavio.mind.Lexicon.normalize(fo.group(1)));
            h.gesture(ok ? dev.bratavio.entity.Gesture.NOD : dev.bratavio.entity.Gesture.SHAKE);
            return;
        }

        // A false result means the phrase produced no reaction, so the hearthling shows confusion.
        if (!dev.bratavio.brain.Mind.understand(h, p, phrase)) {
            h.sayKey("speech.bratavio.confused", Speech.Tone.QUESTION);
            h.gesture(dev.bratavio.entity.Gesture.THINK);
        }
    }

    private static void order(dev.bratavio.entity.HearthlingEntity h, net.minecraft.server.level.ServerPlayer p,
                              dev.bratavio.entity.HearthMode mode) {
        h.setMode(mode);
        h.sayKey("speech.bratavio.order." + mode.name().toLowerCase(java.util.Locale.ROOT),
                Speech.Tone.SOFT);
        h.gesture(dev.bratavio.entity.Gesture.NOD);
    }

    /** Binds the held item (main hand, else off hand) to the word. A word already bound to
     *  that item is only confirmed; if learning pushed another word out, the hearthling says so. */
    private static void teach(dev.bratavio.entity.HearthlingEntity h, net.minecraft.server.level.ServerPlayer p, String word) {
        // The main hand wins. The off hand is used only when the main hand is empty.
        var held = p.m_21205_().m_41619_() ? p.m_21206_() : p.m_21205_();
        String w = dev.bratavio.mind.Lexicon.normalize(word);
        if (held.m_41619_() || w.isEmpty()) {
            h.sayKey("speech.bratavio.teach_no_item", Speech.Tone.QUESTION);
            h.gesture(dev.bratavio.entity.Gesture.THINK); return;
        }
        // The binding is read before learn() rebinds the word. Reading it afterwards would always
        // find the held item.
        var already = h.mind.lexicon.lookupSilent(w);
        String forgotten = h.mind.lexicon.learn(w, held.m_41720_());
        // Items are compared by reference, since each item type has one instance. A known word
        // earns no friendship or XP.
        if (already == held.m_41720_()) {
            // Already known: confirm without rewards
            h.sayKey("speech.bratavio.teach_known", Speech.Tone.HAPPY, w);
            h.gesture(dev.bratavio.entity.Gesture.NOD);
            return;
        }
        h.sayKey("speech.bratavio.teach_ok", Speech.Tone.HAPPY, w, held.m_41786_());
        h.gesture(dev.bratavio.entity.Gesture.CLAP);
        h.milestone("taught_word");
        h.mind.remember(dev.bratavio.mind.Episode.Type.LEARNED_WORD,
                h.m_9236_().m_46468_()/24000L, h.m_20183_(), h.m_9236_().m_46472_(), w);
        h.mind.addFriendship(1f);                                      // name + meaning = closeness
        dev.bratavio.entity.HearthLife.gainXp(h, 5);
        if (forgotten != null)                                         // learning pushed an older word out
            h.sayKey("speech.bratavio.teach_forgot", Speech.Tone.SAD, forgotten);
    }

    /** Sends the hearthling to fetch the item bound to the word. */
    private static void fetch(dev.bratavio.entity.HearthlingEntity h, net.minecraft.server.level.ServerPlayer p, String word) {
        var it = h.mind.lexicon.lookup(word);
        if (it == null) {
            h.sayKey("speech.bratavio.unknown_word", Speech.Tone.QUESTION, dev.bratavio.mind.Lexicon.normalize(word));
            h.gesture(dev.bratavio.entity.Gesture.SHAKE); return;
        }
        h.requestFetch(it);
        h.sayKey("speech.bratavio.fetch_go", Speech.Tone.HAPPY, it.m_41466_());
        h.gesture(dev.bratavio.entity.Gesture.NOD);
    }

}
