// Stand-in for Minecraft's net.minecraft.world.level.GameRules, written from the mod's calls.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

/** The world's switches, by name. */
public final class GameRules {
    /**
     * Only three boolean rules exist here. Minecraft's GameRules holds many more, integer rules
     * among them.
     */
    private static final Map<String, Key> KEYS = new LinkedHashMap<>();

    /** RULE_SHOWDEATHMESSAGES */
    public static final Key f_46142_ = key("showDeathMessages", true);
    public static final Key RULE_MOBGRIEFING = key("mobGriefing", true);
    public static final Key RULE_DAYLIGHT = key("doDaylightCycle", true);

    private static Key key(String id, boolean def) {
        Key k = new Key(id, def);
        KEYS.put(id, k);
        return k;
    }

    private final Map<Key, Boolean> values = new LinkedHashMap<>();

    /** getBoolean */
    public boolean m_46207_(Key key) { return values.getOrDefault(key, key.defaultValue()); }

    public void set(Key key, boolean value) { values.put(key, value); }

    @Nullable public static Key byName(String id) { return KEYS.get(id); }

    public Map<String, Key> keys() { return KEYS; }

    public record Key(String id, boolean defaultValue) {}
}
