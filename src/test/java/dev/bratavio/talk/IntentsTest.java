/*
 * Drives one befriended hearthling through a table of phrase and answer pairs, each said through
 * Hearth.expect and checked for its reply text. It then covers answers that depend on state: the
 * help text, teaching and forgetting item words, and a home. The rows run in order on the same
 * hearthling, so earlier rows change later answers.
 */
package dev.bratavio.talk;

import org.junit.jupiter.api.Test;

/** Every intent a friend can say, in English and in Russian, gets its answer. */
class IntentsTest {

    @Test
    void everyIntentGetsItsAnswer() {
        Hearth h = Hearth.befriended("[speech]\ntalkativeness = 0.0\n");
        // praise, scold, why, cancel and the orders in the other language: with work done, in OrdersTest
        String[][] said = {
                {"how are you", "I'm whole and feeling"}, {"как дела", "I'm whole and feeling"},
                {"what words do you know", "I know 0 words"}, {"какие слова ты знаешь", "I know 0 words"},
                {"go home", "I don't have a home yet"}, {"иди домой", "I don't have a home yet"},
                {"молодец", "Hee hee, thank you!"}, {"перестань", "Sorry... I'll be good."},
                {"hello", "Hello, Dev!"}, {"привет", "Hello, Dev!"},
                {"bye", "Bye, Dev! Come back soon!"}, {"пока", "Bye, Dev! Come back soon!"},
                {"sorry", "You didn't do anything wrong!"}, {"прости", "You didn't do anything wrong!"},
                {"what do you remember", "You haven't told me anything yet, Dev."},
                {"remember that i like apples", "I'll remember: i like apples"},
                {"запомни что я люблю груши", "I'll remember: я люблю груши"},
                {"remember that i like apples", "I know that already!"}, {"remember that", "Remember what?"},
                {"what do you remember", "You told me: я люблю груши"}, {"что ты помнишь", "You told me: i like apples"},
                {"what are you doing", "I'm following you!"}, {"что делаешь", "I'm following you!"}, {"почему", "I'm following you!"},
                {"what is in your bag", "My bag is empty."}, {"что в сумке", "My bag is empty."},
                {"what are you afraid of", "I'm not afraid of anything!"}, {"чего ты боишься", "I'm not afraid of anything!"},
                {"who are you", "I woke up at"}, {"откуда ты", "I woke up at"},
                {"отмена", "Okay, I'll stop."}, {"forget bread", "\"bread\"? I don't know that word."},
                // orders it cannot carry out yet say why; a negated one is refused
                {"поставь факел", "No placing torches for now: I have no torches in my bag."},
                {"feed me", "No feeding you for now: you're not hungry!"},
                {"собери мои вещи", "No rescuing your things for now: I can't find any of your things."},
                {"не корми меня", "All right, no feeding you."}, {"dont place torches", "All right, no placing torches."},
        };
        // State carries over between rows. The second "remember that i like apples" finds the fact
        // already kept, and each recall row checks for only one of the two facts stored before it.
        for (String[] s : said) h.expect(s[1], s[0]);
        for (String ask : new String[]{"what can you do", "что ты умеешь"}) {
            h.c.expect("I can follow you, stay put", h.name + ", " + ask);
            h.c.expect("Ask me how I am", "/tick 200");
        }
        // forget <word>, after teaching it
        h.c.type("/give minecraft:bread");
        // A /give of bread comes before each lesson, and the answer pairs the spoken word with the
        // given item's name, Bread.
        h.expect("\"bread\" means Bread!", "this is bread");
        h.expect("I know 1 words: bread", "what words do you know");
        h.expect("Okay, I forgot \"bread\".", "forget bread");
        h.c.type("/give minecraft:bread");
        h.expect("\"хлеб\" means Bread!", "это хлеб");
        h.expect("Okay, I forgot \"хлеб\".", "забудь хлеб");
        h.expect("I know 0 words", "what words do you know");
        // No /give comes before this lesson, and the word taught is still "хлеб" although "есть"
        // stands between.
        h.expect("\"хлеб\" means Bread!", "это есть хлеб");
        // a home, once it has spent a night by a lit campfire
        h.c.expect("It's so warm by the fire", "/setblock 4 1 4 minecraft:campfire[lit=true]", "/time 14000", "/tick 300");
        // Back to morning after the night by the fire. From here on, "go home" answers with the
        // hearth in either language.
        h.c.type("/time 1000");
        h.expect("Going home to my hearth!", "go home");
        h.expect("Going home to my hearth!", "иди домой");
    }
}
