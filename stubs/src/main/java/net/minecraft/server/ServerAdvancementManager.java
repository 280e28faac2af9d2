// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager, written from the mod's calls.
package net.minecraft.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.GsonHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The advancements read from data/<ns>/advancements, and each player's progress. An advancement is awarded once,
 * when all of its criteria are done: the server prints "[advancement Name] id".
 */
public class ServerAdvancementManager {
    private static final Logger LOG = LoggerFactory.getLogger(ServerAdvancementManager.class);
    private static final String PROGRESS_FILE = "advancements.json";

    private final MinecraftServer server;
    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();
    private final Map<UUID, Progress> progress = new HashMap<>();

    /** Criteria done (by advancement) and advancements awarded, for one player. */
    private static final class Progress {
        final Map<ResourceLocation, Set<String>> done = new HashMap<>();
        final Set<ResourceLocation> awarded = new LinkedHashSet<>();
    }

    public ServerAdvancementManager(MinecraftServer server) {
        this.server = server;
    }

    /**
     * Reads every advancement; each criterion {"trigger": id, "conditions": {...}} is read by the trigger
     * registered under that id. An advancement with an unknown trigger or bad conditions is logged and left out.
     */
    public void load() {
        advancements.clear();
        for (Map.Entry<ResourceLocation, JsonElement> file : ResourceManager.listJson("advancements").entrySet()) {
            try {
                Advancement a = read(file.getKey(), file.getValue().getAsJsonObject());
                advancements.put(a.getId(), a);
            } catch (RuntimeException e) {
                LOG.error("Could not load advancement {}: {}", file.getKey(), e.getMessage());
            }
        }
        LOG.info("Loaded {} advancements", advancements.size());
    }

    /**
     * Rewards, requirements and the rest of display are not read; the game's parse reads them all.
     */
    private static Advancement read(ResourceLocation id, JsonObject json) {
        ResourceLocation parent = null;
        // The parent id is kept but never looked up, so an advancement whose parent is absent
        // still loads; the game leaves such advancements out.
        if (json.has("parent")) {
            parent = ResourceLocation.m_135820_(GsonHelper.m_13906_(json, "parent"));
            if (parent == null) {
                throw new JsonSyntaxException("Invalid parent " + json.get("parent"));
            }
        }
        String title = null;
        if (json.has("display")) {
            JsonElement t = GsonHelper.getAsJsonObject(json, "display").get("title");
            if (t != null && t.isJsonObject() && t.getAsJsonObject().has("translate")) {
                title = GsonHelper.m_13906_(t.getAsJsonObject(), "translate");
            } else if (t != null && t.isJsonObject() && t.getAsJsonObject().has("text")) {
                title = GsonHelper.m_13906_(t.getAsJsonObject(), "text");
            } else if (t != null && t.isJsonPrimitive()) {
                title = t.getAsString();
            }
        }
        Map<String, AbstractCriterionTriggerInstance> criteria = new LinkedHashMap<>();
        DeserializationContext context = new DeserializationContext(id);
        for (Map.Entry<String, JsonElement> c : GsonHelper.getAsJsonObject(json, "criteria").entrySet()) {
            JsonObject criterion = c.getValue().getAsJsonObject();
            String triggerId = GsonHelper.m_13906_(criterion, "trigger");
            ResourceLocation rl = ResourceLocation.m_135820_(triggerId);
            CriterionTrigger<?> trigger = rl == null ? null : CriteriaTriggers.byId(rl);
            if (trigger == null) {
                throw new JsonSyntaxException("Invalid criterion trigger: " + triggerId);
            }
            JsonObject conditions = criterion.has("conditions")
                    ? GsonHelper.getAsJsonObject(criterion, "conditions") : new JsonObject();
            criteria.put(c.getKey(), trigger.createInstance(conditions, context));
        }
        if (criteria.isEmpty()) {
            throw new JsonSyntaxException("Advancement criteria cannot be empty");
        }
        return new Advancement(id, parent, title, criteria);
    }

    /** getAdvancement(id), or null. */
    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }

    /** Whether the player has been awarded this advancement. */
    public boolean isDone(ServerPlayer player, ResourceLocation id) {
        Progress p = progress.get(player.m_20148_());
        return p != null && p.awarded.contains(id);
    }

    /**
     * Marks done each of the player's unfinished criteria that belong to this trigger and pass the test, then
     * awards every advancement whose criteria are now all done.
     */
    @SuppressWarnings("unchecked")
    public <T extends AbstractCriterionTriggerInstance> void progress(ServerPlayer player, CriterionTrigger<T> trigger,
                                                                       Predicate<T> test) {
        Progress p = progress.computeIfAbsent(player.m_20148_(), u -> new Progress());
        for (Advancement a : advancements.values()) {
            if (p.awarded.contains(a.getId())) {
                continue;
            }
            Set<String> done = p.done.computeIfAbsent(a.getId(), k -> new TreeSet<>());
            boolean changed = false;
            for (Map.Entry<String, AbstractCriterionTriggerInstance> c : a.getCriteria().entrySet()) {
                if (!done.contains(c.getKey()) && trigger.m_7295_().equals(c.getValue().getCriterion())
                        && test.test((T) c.getValue())) {
                    done.add(c.getKey());
                    changed = true;
                }
            }
            // Every criterion must be done; the game instead awards once each requirements group
            // has one criterion done.
            if (changed && done.containsAll(a.getCriteria().keySet())) {
                p.awarded.add(a.getId());
                p.done.remove(a.getId());
                // Announced for every advancement, with or without display, whatever the game
                // rules; the game announces only when display has announce_to_chat and the
                // announceAdvancements rule is on.
                player.announce("[advancement " + player.m_36316_().getName() + "] " + a.getId());
            }
        }
    }

    /** Writes every player's progress to <worldDir>/advancements.json. */
    public void saveProgress(Path worldDir) {
        // All players go in one advancements.json keyed by UUID; the game keeps each player's
        // progress in PlayerAdvancements, one file per UUID under the world's advancements folder.
        JsonObject root = new JsonObject();
        for (Map.Entry<UUID, Progress> e : progress.entrySet()) {
            JsonObject player = new JsonObject();
            JsonArray awarded = new JsonArray();
            e.getValue().awarded.forEach(id -> awarded.add(id.toString()));
            player.add("awarded", awarded);
            JsonObject criteria = new JsonObject();
            e.getValue().done.forEach((id, names) -> {
                if (!names.isEmpty()) {
                    JsonArray list = new JsonArray();
                    names.forEach(list::add);
                    criteria.add(id.toString(), list);
                }
            });
            player.add("criteria", criteria);
            root.add(e.getKey().toString(), player);
        }
        try {
            Files.createDirectories(worldDir);
            Files.writeString(worldDir.resolve(PROGRESS_FILE),
                    new GsonBuilder().setPrettyPrinting().create().toJson(root), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads the progress written by saveProgress, replacing what is held; no file means no progress. */
    public void loadProgress(Path worldDir) {
        progress.clear();
        Path file = worldDir.resolve(PROGRESS_FILE);
        if (!Files.exists(file)) {
            return;
        }
        JsonObject root;
        try {
            root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            Progress p = new Progress();
            JsonObject player = e.getValue().getAsJsonObject();
            for (JsonElement id : GsonHelper.getAsJsonArray(player, "awarded")) {
                p.awarded.add(new ResourceLocation(id.getAsString()));
            }
            for (Map.Entry<String, JsonElement> c : GsonHelper.getAsJsonObject(player, "criteria").entrySet()) {
                Set<String> names = new TreeSet<>();
                c.getValue().getAsJsonArray().forEach(n -> names.add(n.getAsString()));
                p.done.put(new ResourceLocation(c.getKey()), names);
            }
            progress.put(UUID.fromString(e.getKey()), p);
        }
    }
}
