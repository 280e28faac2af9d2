package dev.bratavio.event;

import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Tells whether a name typed in chat means a hearthling's name: across letter case, Cyrillic and
 * Latin spelling, and one mistyped letter in names of four letters or more.
 */
public final class NameMatch {

    private NameMatch() {}

    /** The Russian forms of the default names (Speech.NAMES). */
    private static final Map<String, String> RUSSIAN = Map.ofEntries(
            Map.entry("ochre", "Охра"), Map.entry("tally", "Тэлли"), Map.entry("hearth", "Очаг"),
            Map.entry("mimi", "Мими"), Map.entry("bryn", "Брин"),
            Map.entry("ash", "Эш"), Map.entry("mourn", "Морн"), Map.entry("dusk", "Сумрак"),
            Map.entry("willow", "Ива"), Map.entry("grey", "Грей"),
            Map.entry("flint", "Флинт"), Map.entry("kiln", "Килн"), Map.entry("bastion", "Бастион"),
            Map.entry("rook", "Рук"), Map.entry("tamp", "Тамп"),
            Map.entry("ember", "Уголёк"), Map.entry("cinder", "Синдер"), Map.entry("scorch", "Скорч"),
            Map.entry("blaze", "Блейз"), Map.entry("pyre", "Пайр"),
            Map.entry("sheaf", "Сноп"), Map.entry("bushel", "Бушель"), Map.entry("millet", "Просо"),
            Map.entry("tuck", "Так"), Map.entry("hob", "Хоб"),
            Map.entry("pip", "Пип"), Map.entry("scout", "Скаут"), Map.entry("wick", "Фитиль"),
            Map.entry("quill", "Квилл"), Map.entry("dowse", "Даус"),
            Map.entry("jolly", "Джолли"), Map.entry("bubbles", "Баблс"), Map.entry("sunny", "Санни"),
            Map.entry("honey", "Хани"), Map.entry("tumble", "Тамбл"),
            Map.entry("clod", "Ком"), Map.entry("brick", "Кирпич"), Map.entry("pot", "Горшок"),
            Map.entry("lump", "Ламп"), Map.entry("clay", "Глина"));

    private static final String CYRILLIC = "абвгдеёжзийклмнопрстуфхцчшщъыьэюя";
    private static final String[] LATIN = {"a", "b", "v", "g", "d", "e", "e", "zh", "z", "i", "y", "k", "l",
            "m", "n", "o", "p", "r", "s", "t", "u", "f", "h", "ts", "ch", "sh", "sch", "", "y", "", "e", "yu", "ya"};

    /** Whether the typed addressee names the hearthling called {@code name}. */
    public static boolean same(String addressee, String name) {
        String a = norm(addressee), n = norm(name);
        if (a.isEmpty() || n.isEmpty()) return false;
        String ru = russian(name);
        return close(a, n) || close(latin(a), n) || (ru != null && close(a, norm(ru)));
    }

    /** The Russian form of a name, or null when there is none. */
    @Nullable
    public static String russian(String name) {
        return RUSSIAN.get(norm(name));
    }

    private static String norm(String s) {
        return s.toLowerCase(Locale.ROOT).replace('ё', 'е').replaceAll("[^\\p{L}\\p{N}]", "");
    }

    private static String latin(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            int i = CYRILLIC.indexOf(c);
            b.append(i < 0 ? String.valueOf(c) : LATIN[i]);
        }
        return b.toString();
    }

    /** Equal, or one letter added, lost or changed in a name of four letters or more. */
    private static boolean close(String typed, String name) {
        if (typed.equals(name)) return true;
        if (name.length() < 4 || Math.abs(typed.length() - name.length()) > 1) return false;
        int i = 0, j = 0, edits = 0;
        while (i < typed.length() && j < name.length()) {
            if (typed.charAt(i) == name.charAt(j)) { i++; j++; continue; }
            if (++edits > 1) return false;
            if (typed.length() > name.length()) i++;
            else if (typed.length() < name.length()) j++;
            else { i++; j++; }
        }
        return edits + (typed.length() - i) + (name.length() - j) <= 1;
    }
}
