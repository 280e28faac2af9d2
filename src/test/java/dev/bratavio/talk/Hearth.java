package dev.bratavio.talk;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.bratavio.Console;

import java.util.List;

/** A console, and what a person types there to get a hearthling and talk to it. */
final class Hearth {
    final Console c;
    String name;

    /** Starts on a fresh game folder whose config file holds only these TOML lines (the rest keep their defaults). */
    Hearth(String config) { c = new Console(Console.configured(config)); }

    /** Started so, with a spawn-egg hearthling 3 blocks east of Dev befriended. */
    static Hearth befriended(String config) {
        Hearth h = new Hearth(config);
        h.spawn();
        return h.befriend();
    }

    /** A spawn egg on (3, 0, 0): the name of the hearthling that stands up there. */
    String spawn() { return name = c.hatch("", 3, 0); }

    /** Clay for it: it becomes Dev's friend. */
    Hearth befriend() {
        c.expect("Then I'm your friend", "/give minecraft:clay_ball", "/interact " + name);
        return this;
    }

    /** Says "Name, phrase" and waits 120 ticks: it speaks a line at most every 50 ticks, so up to three are out. */
    List<String> say(String phrase) {
        return c.type(name + ", " + phrase, "/tick 120");
    }

    /** Says it and checks that the hearthling answered with the text. */
    void expect(String text, String phrase) {
        List<String> out = say(phrase);
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[to Dev] <" + name + "> ") && l.contains(text)),
                "'" + phrase + "' expected '" + text + "' in " + out);
    }

    /** Dev throws these stacks ("id count") from 7 blocks north; they land 4 blocks from where Dev then stands. */
    void drop(String... stacks) {
        c.type("/tp 0.5 1 -6.5 0 0");
        for (String s : stacks) c.type("/give " + s, "/drop");
        c.type("/tp 0.5 1 0.5 0 0", "/tick 200");
    }

    /** x, y, z as /entities prints them for the named entity. */
    double[] pos(String who) { return c.pos(who); }

    /** Horizontal distance between two entities. */
    double distance(String a, String b) {
        double[] p = pos(a), q = pos(b);
        return Math.hypot(p[0] - q[0], p[2] - q[2]);
    }

    /** Whether each text is in some printed line. */
    static boolean printed(List<String> out, String... texts) { return Console.printed(out, texts); }
}
