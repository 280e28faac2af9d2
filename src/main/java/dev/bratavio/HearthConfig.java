/*
 * Defines the mod's COMMON config schema with ForgeConfigSpec. The static initializer walks one
 * Builder through eight sections: companion, mending, speech, memory, onboarding, autonomy,
 * language and loot. Each value gets a key, a default, a description and, for numbers, an allowed
 * range, and then SPEC is built. Other code reads the public value handles once Forge has loaded
 * the file that Bratavio registers.
 */
package dev.bratavio;

import net.minecraftforge.common.ForgeConfigSpec;

/** All tunable knobs of Bratavio. */
public final class HearthConfig {

    /**
     * Built last in the static block, after every value below is defined. Bratavio registers it
     * as the COMMON config, so values are only valid to read after Forge loads the file.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue MAX_PER_PLAYER;
    public static final ForgeConfigSpec.IntValue TELEPORT_DISTANCE;
    public static final ForgeConfigSpec.BooleanValue FOLLOW_ACROSS_DIMENSIONS;
    public static final ForgeConfigSpec.DoubleValue HEALTH_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue DAMAGE_MULTIPLIER;

    public static final ForgeConfigSpec.BooleanValue ALLOW_MENDING;
    public static final ForgeConfigSpec.IntValue MEND_RADIUS;

    public static final ForgeConfigSpec.BooleanValue CHAT_COMMANDS;
    public static final ForgeConfigSpec.BooleanValue SPEECH_IN_CHAT;
    public static final ForgeConfigSpec.IntValue SPEECH_RADIUS;
    public static final ForgeConfigSpec.DoubleValue TALKATIVENESS;

    public static final ForgeConfigSpec.DoubleValue FEAR_DECAY_PER_DAY;

    public static final ForgeConfigSpec.IntValue TRAIL_RUINS_HEART_WEIGHT;
    public static final ForgeConfigSpec.DoubleValue CHEST_HEART_CHANCE;
    public static final ForgeConfigSpec.DoubleValue NOTE_CHANCE;

    public static final ForgeConfigSpec.BooleanValue GIVE_GUIDE;

    public static final ForgeConfigSpec.BooleanValue AUTONOMY;
    public static final ForgeConfigSpec.BooleanValue AUTO_FARM;
    public static final ForgeConfigSpec.BooleanValue AUTO_FEED;
    public static final ForgeConfigSpec.BooleanValue AUTO_LIGHT;
    public static final ForgeConfigSpec.BooleanValue AUTO_RESCUE;
    public static final ForgeConfigSpec.IntValue WORK_RADIUS;
    public static final ForgeConfigSpec.BooleanValue FARM_ANYWHERE;

    public static final ForgeConfigSpec.DoubleValue NLU_CONFIDENCE;
    public static final ForgeConfigSpec.BooleanValue NLU_LEARNING;

    static {
        // Each push opens a named section and is closed by the matching pop before the next push;
        // a missing pop would nest the following keys inside the previous section.
        var b = new ForgeConfigSpec.Builder();

        b.push("companion");
        // defineInRange takes the key, the default, the minimum and the maximum, so this value
        // defaults to 1 and is allowed from 1 to 4.
        MAX_PER_PLAYER = b.comment("How many awake hearthlings one player may befriend at once.")
                .defineInRange("maxPerPlayer", 1, 1, 4);
        TELEPORT_DISTANCE = b.comment("Safety teleport distance (blocks) while following. Works even during other activities.")
                .defineInRange("teleportDistance", 24, 12, 64);
        FOLLOW_ACROSS_DIMENSIONS = b.comment("Following hearthlings within 16 blocks travel with their friend through portals.")
                .define("followAcrossDimensions", true);
        // Stored as a double from 0.25 to 4.0; as a multiplier on the listed stage health, the
        // bounds would turn 24 into 6 or 96.
        HEALTH_MULTIPLIER = b.comment("Multiplier for stage max health (24/32/40).")
                .defineInRange("healthMultiplier", 1.0, 0.25, 4.0);
        DAMAGE_MULTIPLIER = b.comment("Multiplier for stage base damage (3/4/5).")
                .defineInRange("damageMultiplier", 1.0, 0.25, 4.0);
        b.pop();

        b.push("mending");
        // Only the config side of mending is decided here; the description adds that the
        // mobGriefing gamerule has to allow it as well.
        ALLOW_MENDING = b.comment("Rebuild blocks destroyed by explosions near the friend, using blocks from the bag. Also needs gamerule mobGriefing.")
                .define("allowMending", true);
        MEND_RADIUS = b.comment("Max distance from the hearthling at which explosions are remembered.")
                .defineInRange("mendRadius", 16, 4, 32);
        b.pop();

        b.push("speech");
        CHAT_COMMANDS = b.comment("Understand chat phrases like '<name>, follow' or '<name>, this is torch' (ru/en).")
                .define("chatCommands", true);
        SPEECH_IN_CHAT = b.comment("Also print the hearthling's lines into the friend's chat (speech bubbles are always shown).")
                .define("speechInChat", true);
        SPEECH_RADIUS = b.comment("Radius in which players see the hearthling's lines.")
                .defineInRange("speechRadius", 32, 8, 128);
        // The range starts at 0.0, which the description treats as silent unless spoken to, and
        // tops out at four times the normal rate.
        TALKATIVENESS = b.comment("Multiplier for idle remark frequency. 0 = silent unless spoken to.")
                .defineInRange("talkativeness", 1.0, 0.0, 4.0);
        b.pop();

        b.push("memory");
        // Range 0.0 to 1.0, where 0.0 means a scar-fear never fades.
        FEAR_DECAY_PER_DAY = b.comment("How much a scar-fear fades every in-game day.")
                .defineInRange("fearDecayPerDay", 0.02, 0.0, 1.0);
        b.pop();

        b.push("onboarding");
        // The field is called GIVE_GUIDE but its key in the file is giveHandbook, so code and the
        // config file use different names for the same value.
        GIVE_GUIDE = b.comment("Give every player the Bratavio handbook once, on first join. Lost it: /bratavio guide.")
                .define("giveHandbook", true);
        b.pop();

        b.push("autonomy");
        // The key is only "enabled", so it sits in the file under the autonomy section; passing
        // two strings to comment writes two comment lines.
        AUTONOMY = b.comment("Utility planner: the hearthling decides on its own what is useful right now (farm, feed, light, rescue).",
                        "Learns from feedback: praise reinforces the last chosen activity, 'no/stop/не надо' suppresses it.")
                .define("enabled", true);
        AUTO_FARM = b.comment("Harvest ripe crops near its friend / home hearth and replant them (needs gamerule mobGriefing).")
                .define("farming", true);
        AUTO_FEED = b.comment("Hand food from its bag to a hungry friend.").define("feeding", true);
        AUTO_LIGHT = b.comment("Place a torch from its bag when the friend stands in darkness where monsters can spawn.")
                .define("lighting", true);
        AUTO_RESCUE = b.comment("After the friend dies, gather the scattered items (into the bag) and give them back on reunion.")
                .define("rescueItems", true);
        WORK_RADIUS = b.comment("How far from the friend / its post the hearthling looks for work.")
                .defineInRange("workRadius", 12, 4, 24);
        // The default is false, which limits harvesting to the friend's storage chest, home hearth
        // or assigned post.
        FARM_ANYWHERE = b.comment("false (default, server-safe): harvest only around the friend's own places - its storage chest,",
                        "home hearth or the post where it was told to stay. true: also any field near the friend (single player).")
                .define("farmAnywhere", false);
        b.pop();

        b.push("language");
        // The threshold is bounded from 0.2 to 0.95 and defaults to 0.55; below it the hearthling
        // asks for clarification rather than acting.
        NLU_CONFIDENCE = b.comment("Built-in intent classifier (naive Bayes, ru/en, no internet). Below this confidence it asks",
                        "'did you mean ...?' instead of guessing.")
                .defineInRange("confidence", 0.55, 0.2, 0.95);
        NLU_LEARNING = b.comment("Learn new phrasings from the friend's 'yes' to a clarification question (stored in the soul).")
                .define("learnPhrases", true);
        b.pop();

        b.push("loot");
        // This is an integer weight, not a probability: next to vanilla entries of weight 1 each,
        // the default of 2 makes the heart twice as likely as any single vanilla entry, and 0
        // disables it.
        TRAIL_RUINS_HEART_WEIGHT = b.comment("Weight of the Ember Heart in trail_ruins_rare archaeology (each vanilla entry weighs 1). 0 disables.")
                .defineInRange("trailRuinsHeartWeight", 2, 0, 20);
        // Unlike the weight above, this is a plain probability from 0.0 to 1.0, so the default
        // 0.08 means 8 percent per chest.
        CHEST_HEART_CHANCE = b.comment("Chance of an Ember Heart in ancient city / desert pyramid chests.")
                .defineInRange("chestHeartChance", 0.08, 0.0, 1.0);
        NOTE_CHANCE = b.comment("Chance of a Potter's Note in trail ruins / desert pyramid / ancient city chests.")
                .defineInRange("potterNoteChance", 0.15, 0.0, 1.0);
        b.pop();

        // Every static final field must be assigned before this block ends, which is why each
        // define result is stored directly in its field.
        SPEC = b.build();
    }

    /**
     * The private constructor keeps the class from being instantiated, since it only holds static
     * handles.
     */
    private HearthConfig() {}
}
