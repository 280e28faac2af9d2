/*
 * Turns a player's chat line into one of the golem's command intents, plus helpers that pull the
 * command's arguments out of the same text. Training and classification share one text pipeline:
 * words normalizes and tokenizes, stem trims inflection, and features turns each word into a stem
 * feature and character trigrams. Static initializers run in textual order, so CORPUS is filled
 * before the block that builds BASE and VOCAB from it. classify adds a fresh per-call Counts built
 * from the golem's learned examples, scores every intent and softmaxes the scores. slot, count and
 * clauses work on raw text independently of the model.
 */
package dev.bratavio.brain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Offline natural-language understanding for hearth golems.
 *
 * <p>A small classifier over word stems and character trigrams, so inflected
 * forms, wrapped phrasing and typos still match the known commands.</p>
 *
 * <p>Two training sets feed one multinomial naive-Bayes model:</p>
 * <ul>
 *   <li>a shipped <b>corpus</b> of example phrases per intent;</li>
 *   <li>the golem's <b>learned</b> examples, which count with extra weight
 *       against the shipped corpus.</li>
 * </ul>
 *
 * <p>{@link #classify} returns {@code null} for anything that shares no
 * feature with any training example. Confidence is a 0..1 softmax, and the
 * runner-up is reported alongside the winner. {@link #negated} detects
 * sentence-level negation ("не надо", "stop", "хватит"), which never changes
 * the winner.
 */
public final class Nlu {
    /** What the golem is being spoken to about. */
    public enum Intent {
        /**
         * values() order is the scan order in classify, so when two intents tie exactly, the
         * constant declared earlier wins.
         */
        FOLLOW, STAY, WANDER, STATUS, SORRY, WORDS, HOME, PRAISE, SCOLD,
        HELLO, FETCH, REMEMBER, RECALL, STORE_HERE,
        FARM, LIGHT, FEED, RESCUE, WHY, DOING, BAG, FEARS, ORIGIN, BYE, CHOP, PLANT, DEPOSIT, CANCEL, ABILITIES
    }

    /**
     * confidence and secondConfidence are shares of one softmax over all intents, so together with
     * the other intents' shares they sum to 1.
     */
    public record Result(Intent intent,
                         double confidence,
                         boolean negated,
                         Intent second,
                         double secondConfidence) {
    }

    /** One line for a golem's personal training set. */
    public record Example(String text, Intent intent) {
    }

    /**
     * The shipped corpus: example phrases per intent, Russian and English.
     */
    private static final Map<Intent, String[]> CORPUS = new HashMap<>();

    /**
     * Entries are matched as whole tokens against the space-joined output of words, so "not" does
     * not fire inside "nothing". Two-word entries such as "do not" match only when those words are
     * adjacent.
     */
    private static final Set<String> NEGATIONS = Set.of(
            "не", "нет", "ни", "нельзя", "хватит", "перестань", "прекрати",
            "не надо", "dont", "don't", "do not", "not", "never", "stop", "quit", "no");

    /**
     * stem takes the first suffix in array order that fits, so longer endings like "ами" must stay
     * ahead of their tails like "и". Otherwise "руками" would lose only "и" instead of becoming
     * "рук".
     */
    private static final String[] RU_SUFFIX = {"ями", "ами", "ого", "его", "ому", "ему", "ыми", "ими", "ешь", "ишь",
            "ете", "ите", "ют", "ут", "ят", "ат", "ий", "ый", "ой", "ая", "яя", "ое", "ее", "ые", "ие", "ам", "ям",
            "ах", "ях", "ом", "ем", "ей", "ов", "ев", "ть", "ти", "ся", "сь", "ла", "ли", "ло", "й", "а", "я", "о",
            "е", "ы", "и", "у", "ю", "ь"};
    /**
     * "ing" is tried before "s", so "chopping" becomes "chopp" rather than staying whole.
     */
    private static final String[] EN_SUFFIX = {"ing", "ed", "es", "s", "ly"};

    /**
     * Filler words that features drops only when a phrase also contains a non-filler word.
     */
    static final Set<String> STOP = Set.of("я", "ты", "мы", "мне", "меня", "тебя", "тебе",
            "мой", "моя", "мои", "твой", "это", "этот", "так", "там", "тут", "же", "ну",
            "а", "и", "в", "на", "с", "у", "по", "к", "о", "пожалуйста", "очень",
            "i", "me", "you", "my", "your", "it", "this", "there", "please", "the", "a", "an", "to", "of", "so", "just", "is", "are", "am", "be", "oh");

    /**
     * put replaces any earlier array, so calling this twice for one intent keeps only the second
     * set of phrases.
     */
    private static void c(Intent i, String... phrases) {
        CORPUS.put(i, phrases);
    }

    static {
        c(Intent.FOLLOW, "за мной", "иди за мной", "иди сюда", "ко мне", "пошли", "идём",
                "идем со мной", "следуй за мной", "давай за мной", "догоняй", "пойдём вместе",
                "follow me", "come here", "come with me", "lets go", "come on", "follow", "this way",
                "with me", "keep up");
        c(Intent.STAY, "стой", "стой тут", "сиди", "сиди здесь", "жди здесь", "подожди",
                "стоп на месте", "оставайся тут", "не ходи за мной", "охраняй это место", "stay",
                "stay here", "sit", "wait here", "wait", "hold position", "dont follow me", "guard here",
                "remain here");
        c(Intent.WANDER, "гуляй", "погуляй", "иди погуляй", "свободен", "можешь гулять",
                "поиграй", "развлекайся", "wander", "go play", "play around", "you are free",
                "roam", "explore around", "have fun");
        c(Intent.STATUS, "как ты", "как дела", "как себя чувствуешь", "ты как", "ты в порядке",
                "ты цел", "сколько здоровья", "какой у тебя уровень",
                "how are you", "status", "how do you feel", "are you ok", "you good",
                "everything ok", "are you hurt", "your health", "what level are you",
                "okay", "you alright", "are you fine");
        c(Intent.SORRY, "прости", "извини", "прости меня", "мне жаль", "я не хотел",
                "не обижайся", "sorry", "im sorry", "i am sorry", "forgive me",
                "my bad", "i didnt mean it", "dont be mad");
        c(Intent.WORDS, "какие слова ты знаешь", "что ты знаешь", "твой словарь",
                "сколько слов знаешь", "перечисли слова",
                "words", "what words do you know", "vocabulary", "list your words");
        c(Intent.HOME, "домой", "иди домой", "иди к очагу", "возвращайся домой", "к костру",
                "go home", "home", "back to the hearth", "go to the campfire", "return home");
        c(Intent.PRAISE, "молодец", "спасибо", "умница", "хороший", "отлично", "так держать",
                "здорово получилось", "правильно", "ты лучший", "хорошо сделал",
                "good job", "well done", "thanks", "thank you", "good boy", "good girl", "nice",
                "great work", "perfect", "you are the best", "thats right");
        // Several of these phrases are also NEGATIONS entries, so an input like "хватит" tends to
        // classify as SCOLD and also comes back with negated set to true.
        c(Intent.SCOLD, "нет", "не надо", "перестань", "хватит", "не делай так", "так нельзя",
                "плохо", "зачем ты это сделал", "больше так не делай",
                "no", "stop that", "dont do that", "bad", "quit it", "not again", "never do that");
        c(Intent.HELLO, "привет", "здравствуй", "здорово", "добрый день", "доброе утро",
                "хай", "приветик", "hello", "hi", "hey", "good morning", "greetings", "yo");
        c(Intent.BYE, "пока", "до свидания", "спокойной ночи", "до встречи", "увидимся",
                "bye", "goodbye", "good night", "see you", "later");
        c(Intent.FETCH, "принеси", "принеси мне", "подай", "дай мне", "неси сюда",
                "найди и принеси", "достань",
                "bring", "bring me", "fetch", "get me", "find and bring", "give me");
        c(Intent.REMEMBER, "запомни", "запомни что", "запомни это", "не забудь что",
                "знай что",
                "remember", "remember that", "keep in mind", "dont forget that", "note that");
        c(Intent.RECALL, "что ты обо мне знаешь", "что ты помнишь", "что я тебе говорил",
                "что ты запомнил", "расскажи что помнишь",
                "what do you know about me", "what do you remember", "what did i tell you",
                "tell me what you remember");
        c(Intent.STORE_HERE, "клади сюда", "складывай сюда", "это твой сундук", "сюда складывай урожай",
                "храни вещи тут",
                "store here", "put stuff here", "this is your chest", "use this chest",
                "deposit here");
        c(Intent.FARM, "собирай урожай", "собери урожай", "работай на ферме", "ухаживай за грядками",
                "сажай", "не трогай урожай",
                "harvest", "harvest the crops", "farm", "tend the farm", "replant",
                "dont touch the crops");
        c(Intent.LIGHT, "ставь факелы", "освещай", "поставь факел", "свети", "зажги свет",
                "не ставь факелы",
                "place torches", "light up", "put a torch", "light the way", "dont place torches");
        c(Intent.FEED, "корми меня", "я голоден", "дай поесть", "я хочу есть", "покорми",
                "есть хочу", "голодный", "хочу кушать", "голодно", "не корми меня",
                "feed me", "im hungry", "i am hungry", "give me food", "food please",
                "dont feed me");
        c(Intent.RESCUE, "собери мои вещи", "подбери вещи", "спаси вещи", "верни мои вещи",
                "где мои вещи",
                "collect my stuff", "pick up my items", "rescue my items", "give my things back",
                "where are my items");
        c(Intent.WHY, "почему", "почему ты это сделал", "зачем", "объясни", "с чего вдруг",
                "why", "why did you do that", "explain", "what for", "how come");
        c(Intent.DOING, "что делаешь", "чем занят", "что ты делаешь", "куда идёшь",
                "what are you doing", "what are you up to", "where are you going", "busy");
        c(Intent.BAG, "что в сумке", "что у тебя есть", "покажи сумку", "что несёшь",
                "сколько у тебя", "what is in your bag", "what do you have", "inventory",
                "what are you carrying", "how many do you have");
        c(Intent.FEARS, "чего ты боишься", "ты боишься", "что тебя пугает", "твои страхи",
                "what are you afraid of", "are you scared", "what scares you", "your fears");
        c(Intent.ORIGIN, "где ты родился", "откуда ты", "кто ты", "расскажи о себе",
                "сколько раз ты разбивался", "where were you born", "where are you from",
                "who are you", "tell me about yourself");
        c(Intent.CHOP, "сруби дерево", "сруби деревья", "наруби дров", "руби лес", "добудь древесину", "принеси брёвна", "сруби", "сходи за деревом", "заготовь дерево", "нарубить дерева",
          "chop a tree", "chop trees", "cut the tree", "get wood", "gather logs", "chop wood", "fell a tree", "lumber");
        c(Intent.PLANT, "посади семена", "посей", "засей поле", "засади грядки", "сажай семена", "посади пшеницу", "засей грядки",
          "plant seeds", "sow the field", "plant the farmland", "sow seeds", "plant crops");
        c(Intent.DEPOSIT, "отнеси в сундук", "сложи в сундук", "разгрузись", "выгрузи сумку", "убери вещи в сундук", "отнеси вещи домой", "положи всё в сундук", "сдай урожай",
          "put it in the chest", "unload", "empty your bag", "deposit", "store your stuff", "put things away");
        c(Intent.CANCEL, "отмена", "отбой", "отставить", "брось это", "забудь задание", "хватит работать", "не надо ничего делать", "отдыхай",
          "cancel", "never mind", "nevermind", "mind it not", "drop it", "forget the job", "forget it", "stop working", "abort", "take a break");
        c(Intent.ABILITIES, "что ты умеешь", "что ты можешь", "чем можешь помочь", "помощь", "какие команды", "что тебе можно сказать",
          "what can you do", "help", "what commands", "how can you help", "abilities");
    }

    private Nlu() {
    }

    static List<String> words(String text) {
        // Lowercasing with Locale.ROOT keeps results independent of the JVM locale. Folding ё into
        // е lets "идём" and "идем" share features, and removing apostrophes turns "don't" into
        // "dont" before splitting.
        String t = text.toLowerCase(Locale.ROOT).replace('ё', 'е').replace("'", "");
        List<String> out = new ArrayList<>();
        // A leading separator makes split return an empty first element, which the isEmpty check
        // discards.
        for (String w : t.split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty()) out.add(w);
        }
        return out;
    }

    /** Light suffix stripping, at most two suffixes, always keeping three letters. */
    static String stem(String w) {
        // Any character in the Cyrillic block switches the word to the Russian suffix list.
        boolean cyr = w.chars().anyMatch(ch -> ch >= 0x0400 && ch <= 0x04FF);
        String[] suf = cyr ? RU_SUFFIX : EN_SUFFIX;
        // Each pass strips at most one suffix (the break), and the length check keeps three
        // letters. For example, "собирай" loses "й" to become "собира", then "а" to become
        // "собир".
        for (int pass = 0; pass < 2; pass++) {
            for (String s : suf) {
                if (w.length() - s.length() >= 3 && w.endsWith(s)) {
                    w = w.substring(0, w.length() - s.length());
                    break;
                }
            }
        }
        return w;
    }

    /** Word features plus padded char trigrams: inflection and typos survive intact. */
    static List<String> features(String text) {
        // Each word of length L yields one stem feature and L trigrams. For "стой", the padded
        // form "^стой$" gives "^ст", "сто", "той" and "ой$". Trigrams use the unstemmed word, so a
        // typo still shares most of them with the correct spelling.
        List<String> f = new ArrayList<>();
        List<String> ws = words(text);
        // A phrase made only of stop words must still yield features:
        // stop words are dropped only when something else remains.
        boolean allStop = ws.stream().allMatch(STOP::contains);
        for (String w : ws) {
            if (!allStop && STOP.contains(w)) continue;
            String s = stem(w);
            f.add("w:" + s);
            String b = "^" + w + "$";
            for (int i = 0; i + 3 <= b.length(); i++) {
                f.add("c:" + b.substring(i, i + 3));
            }
        }
        return f;
    }

    public static boolean negated(String text) {
        // Padding both ends with spaces lets a negation word match at the very start or end of the
        // text.
        String t = " " + String.join(" ", words(text)) + " ";
        for (String n : NEGATIONS) {
            if (t.contains(" " + n + " ")) return true;
        }
        return false;
    }

    /** Multinomial counts per intent. */
    private static final class Counts {
        /**
         * tf maps each intent to its feature weights, tot holds the summed feature weight per
         * intent, and docs holds the summed phrase weight per intent.
         */
        final Map<Intent, Map<String, Double>> tf = new HashMap<>();
        final Map<Intent, Double> tot = new HashMap<>();
        final Map<Intent, Double> docs = new HashMap<>();

        void add(Intent i, String text, double weight) {
            Map<String, Double> m = tf.computeIfAbsent(i, k -> new HashMap<>());
            for (String f : features(text)) {
                // A feature repeated within one phrase adds its weight once per occurrence, to
                // both tf and tot.
                m.merge(f, weight, Double::sum);
                tot.merge(i, weight, Double::sum);
            }
            // Each phrase adds its weight to docs once, however many features it has; this feeds
            // the intent prior in classify.
            docs.merge(i, weight, Double::sum);
        }
    }

    /**
     * Built once from the shipped corpus and never changed afterwards; per-golem data lives only
     * in the Counts built inside classify.
     */
    private static final Counts BASE = new Counts();
    private static final Set<String> VOCAB = new HashSet<>();

    static {
        for (var e : CORPUS.entrySet()) {
            for (String p : e.getValue()) {
                BASE.add(e.getKey(), p, 1.0);
                VOCAB.addAll(features(p));
            }
        }
    }

    /**
     * Classify {@code text}, merging this golem's {@code learned} examples in
     * as extra (heavier-weighted) training data. Returns null when no feature
     * of the text was ever seen for any intent.
     */
    public static Result classify(String text, List<Example> learned) {
        List<String> feats = features(text);
        Counts personal = new Counts();
        // Weight 3.0 makes each learned example count like three corpus phrases. learned must be
        // non-null for this loop, and an empty list just leaves the corpus model.
        for (Example ex : learned) personal.add(ex.intent(), ex.text(), 3.0);
        int known = 0;
        // The vocabulary is copied so one golem's learned features never enter the shared static
        // VOCAB.
        Set<String> vocab = new HashSet<>(VOCAB);
        for (Example ex : learned) vocab.addAll(features(ex.text()));
        for (String f : feats) {
            if (vocab.contains(f)) known++;
        }
        // Nothing the model has ever seen anywhere: no classification.
        if (feats.isEmpty() || known == 0) return null;

        // The vocabulary size scales the smoothing term in the denominator below.
        double v = vocab.size();
        double totalDocs = 0;
        for (Intent i : Intent.values()) {
            totalDocs += BASE.docs.getOrDefault(i, 0.0) + personal.docs.getOrDefault(i, 0.0);
        }
        Intent[] ids = Intent.values();
        double[] lp = new double[ids.length];
        for (int k = 0; k < ids.length; k++) {
            Intent i = ids[k];
            double docs = BASE.docs.getOrDefault(i, 0.0) + personal.docs.getOrDefault(i, 0.0);
            // An intent with no training weight at all gets zero probability after the softmax.
            if (docs == 0) {
                lp[k] = Double.NEGATIVE_INFINITY;
                continue;
            }
            double tot = BASE.tot.getOrDefault(i, 0.0) + personal.tot.getOrDefault(i, 0.0);
            Map<String, Double> bm = BASE.tf.getOrDefault(i, Map.of());
            Map<String, Double> pm = personal.tf.getOrDefault(i, Map.of());
            double s = 0;
            int n = 0;
            for (String f : feats) {
                // Only features some intent has ever seen vote.
                if (!vocab.contains(f)) continue;
                double cnt = bm.getOrDefault(f, 0.0) + pm.getOrDefault(f, 0.0);
                // Additive smoothing with 0.1 gives a feature this intent never saw a small
                // probability of 0.1/(tot+0.1v) instead of log(0).
                s += Math.log((cnt + 0.1) / (tot + 0.1 * v));
                n++;
            }
            // Dividing by n averages the log-likelihood, so long and short inputs score on the
            // same scale. The factor 9 sharpens the softmax: an average gap of 0.5 becomes 4.5,
            // about exp(4.5)≈90 times more mass. The prior is damped by 0.2 so phrase counts
            // barely shift the choice.
            lp[k] = s / Math.max(1, n) * 9 + Math.log(docs / totalDocs) * 0.2;
        }
        double max = Double.NEGATIVE_INFINITY;
        // Subtracting the maximum before exp keeps values in range; the top intent gets exp(0)=1,
        // so sum is at least 1 whenever any intent is finite.
        for (double x : lp) max = Math.max(max, x);
        double sum = 0;
        double[] p = new double[ids.length];
        for (int k = 0; k < ids.length; k++) {
            p[k] = Double.isInfinite(lp[k]) ? 0 : Math.exp(lp[k] - max);
            sum += p[k];
        }
        int best = -1;
        int second = -1;
        // One pass tracks the top two. The strict comparisons keep the earlier intent on ties, and
        // a displaced best becomes second.
        for (int k = 0; k < ids.length; k++) {
            p[k] /= sum;
            if (best < 0 || p[k] > p[best]) {
                second = best;
                best = k;
            } else if (second < 0 || p[k] > p[second]) {
                second = k;
            }
        }
        return new Result(ids[best], p[best], negated(text),
                second < 0 ? null : ids[second], second < 0 ? 0 : p[second]);
    }

    /** The text left once the chosen intent's own leading vocabulary is stripped. */
    public static String slot(String text, Intent intent) {
        // Cue words are the stems of every corpus phrase for the intent, plus common fillers. Only
        // a leading run of cue words is skipped, because sb.length()==0 stops the skipping at the
        // first kept word. Cue words after that point are kept.
        List<String> ws = words(text);
        Set<String> cue = new HashSet<>();
        for (String p : CORPUS.getOrDefault(intent, new String[0])) {
            for (String w : words(p)) cue.add(stem(w));
        }
        cue.addAll(Set.of("пожалуйста", "please", "мне", "me", "что", "that", "the", "a", "an",
                "это", "мой", "my"));
        StringBuilder sb = new StringBuilder();
        for (String w : ws) {
            // Checking both stem and raw form catches fillers whose stem differs. For example, in
            // slot("принеси мне дерево", FETCH), "принеси" stems to "принес", which is a cue, and
            // "мне" is a cue. The result is "дерево", lowercased as words returns it.
            if ((cue.contains(stem(w)) || cue.contains(w)) && sb.length() == 0) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(w);
        }
        return sb.toString().trim();
    }

    /**
     * Maps number words to values 1..8; the row index plus one is the value, so "пару" and
     * "couple" give 2.
     */
    private static final Map<String, Integer> NUM = new HashMap<>();

    static {
        String[][] w = {
                {"один", "одно", "одну", "one", "a"}, {"два", "две", "пару", "two", "couple"},
                {"три", "three"}, {"четыре", "four"}, {"пять", "five"}, {"шесть", "six"},
                {"семь", "seven"}, {"восемь", "eight"}
        };
        for (int i = 0; i < w.length; i++) {
            for (String x : w[i]) NUM.put(x, i + 1);
        }
    }

    /** How many did the player ask for? Digits (clamped to 1..16) or number words; default 1. */
    public static int count(String text) {
        for (String w : words(text)) {
            // The first numeric token in word order wins. "0" clamps to 1 and "20" to 16, while
            // "100" fails the one-or-two-digit pattern, is not in NUM, and is skipped.
            if (w.matches("\\d{1,2}")) return Math.max(1, Math.min(16, Integer.parseInt(w)));
            Integer n = NUM.get(w);
            // "a" is skipped here so the English article does not count as one.
            if (n != null && !w.equals("a")) return n;
        }
        return 1;
    }

    /** "сруби дерево, потом посади семена, затем вернись домой" → three clauses. */
    public static List<String> clauses(String text) {
        List<String> out = new ArrayList<>();
        // Splits on semicolons or on a connective such as "потом" or "then", optionally preceded
        // by a comma and "а". The connective needs whitespace after it, and matching ignores case.
        // For example, "chop a tree then plant seeds" gives "chop a tree" and "plant seeds"; a
        // plain comma does not split.
        for (String part : text.split("(?iu)\\s*(?:[;]|,?\\s*(?:а\\s+)?(?:потом|затем|после этого|и потом|а затем|then|and then|after that|afterwards)\\s+)\\s*")) {
            String t = part.trim();
            if (!t.isEmpty()) out.add(t);
        }
        // If every piece is blank, as for ";", the original text is returned as a single clause,
        // so callers always get at least one element.
        return out.isEmpty() ? List.of(text) : out;
    }
}
