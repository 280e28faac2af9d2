// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec, written from the mod's calls.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A config: typed values with defaults (and ranges), in sections. {@link #load} reads them from a TOML file,
 * or writes the file with the defaults and comments when there is none.
 */
public class ForgeConfigSpec {
    private static final Logger LOG = LoggerFactory.getLogger(ForgeConfigSpec.class);

    private final List<ConfigValue<?>> values;
    private final Map<List<String>, List<String>> sectionComments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, List<String>> sectionComments) {
        this.values = List.copyOf(values);
        this.sectionComments = Map.copyOf(sectionComments);
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /**
     * Reads the file when it exists: a value missing, of the wrong type or out of range keeps its default (with a
     * warning), as do all values when the file isn't valid TOML. When it doesn't exist it is written with the
     * defaults, each key after its comment lines and, for ranges, a "Range: min ~ max" line.
     */
    public void load(Path file) {
        for (ConfigValue<?> v : values) {
            v.value = null;
        }
        if (!Files.exists(file)) {
            writeDefaults(file);
            return;
        }
        CommentedConfig config;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            config = new TomlParser().parse(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ParsingException e) {
            LOG.warn("Config file {} is not valid TOML ({}); using the defaults", file, e.getMessage());
            return;
        }
        // A bad or missing entry only logs a warning and the file is left unchanged; Forge's
        // loader instead corrects such entries to their defaults and saves the file.
        for (ConfigValue<?> v : values) {
            v.read(config.get(v.path), file);
        }
    }

    private void writeDefaults(Path file) {
        CommentedConfig config = CommentedConfig.of(LinkedHashMap::new, TomlFormat.instance());
        for (ConfigValue<?> v : values) {
            config.set(v.path, v.defaultValue);
            List<String> lines = new ArrayList<>(v.comment);
            lines.addAll(v.rangeComment());
            if (!lines.isEmpty()) {
                config.setComment(v.path, String.join("\n", lines));
            }
        }
        sectionComments.forEach((path, lines) -> config.setComment(path, String.join("\n", lines)));
        try {
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                new TomlWriter().write(config, writer);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private List<String> comment = List.of();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, List<String>> sectionComments = new LinkedHashMap<>();

        /** Comment lines for the next define or push. */
        public Builder comment(String... lines) {
            comment = List.of(lines);
            return this;
        }

        /** Opens a section (a TOML table). */
        public Builder push(String name) {
            currentPath.addAll(Arrays.asList(name.split("\\.")));
            if (!comment.isEmpty()) {
                sectionComments.put(List.copyOf(currentPath), comment);
                comment = List.of();
            }
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalStateException("pop() without a matching push()");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(path(key), defaultValue, takeComment()));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            checkRange(key, defaultValue, min, max);
            return add(new IntValue(path(key), defaultValue, takeComment(), min, max));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            checkRange(key, defaultValue, min, max);
            return add(new DoubleValue(path(key), defaultValue, takeComment(), min, max));
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Missing pop() for section " + String.join(".", currentPath));
            }
            return new ForgeConfigSpec(values, sectionComments);
        }

        private List<String> path(String key) {
            List<String> path = new ArrayList<>(currentPath);
            path.addAll(Arrays.asList(key.split("\\.")));
            for (ConfigValue<?> v : values) {
                if (v.path.equals(path)) {
                    throw new IllegalArgumentException("Config key " + String.join(".", path) + " defined twice");
                }
            }
            return List.copyOf(path);
        }

        private List<String> takeComment() {
            List<String> c = comment;
            comment = List.of();
            return c;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private static void checkRange(String key, double defaultValue, double min, double max) {
            if (min > max || defaultValue < min || defaultValue > max) {
                throw new IllegalArgumentException("Bad range for " + key + ": " + defaultValue + " in " + min + " ~ " + max);
            }
        }
    }

    /** One value: its default until the file is loaded, then the file's value if that is usable. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final List<String> comment;
        private volatile T value;

        ConfigValue(List<String> path, T defaultValue, List<String> comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        /**
         * Before load, or for an entry that could not be used, this gives the default; Forge's get
         * throws IllegalStateException while the config is not loaded yet.
         */
        @Override
        public T get() {
            T v = value;
            return v == null ? defaultValue : v;
        }

        public List<String> getPath() {
            return path;
        }

        /** The file's value as T; throws IllegalArgumentException saying why it can't be used. */
        @SuppressWarnings("unchecked")
        protected T convert(Object raw) {
            if (!defaultValue.getClass().isInstance(raw)) {
                throw new IllegalArgumentException("is not a " + defaultValue.getClass().getSimpleName().toLowerCase());
            }
            return (T) raw;
        }

        protected List<String> rangeComment() {
            return List.of();
        }

        private void read(Object raw, Path file) {
            String key = String.join(".", path);
            if (raw == null) {
                LOG.warn("Config {}: {} is missing; using the default {}", file, key, defaultValue);
                return;
            }
            try {
                value = convert(raw);
            } catch (IllegalArgumentException e) {
                LOG.warn("Config {}: {} = {} {}; using the default {}", file, key, raw, e.getMessage(), defaultValue);
            }
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, List<String> comment) {
            super(path, defaultValue, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, List<String> comment, int min, int max) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        protected Integer convert(Object raw) {
            if (!(raw instanceof Integer || raw instanceof Long)) {
                throw new IllegalArgumentException("is not an integer");
            }
            long v = ((Number) raw).longValue();
            if (v < min || v > max) {
                throw new IllegalArgumentException("is out of range " + min + " ~ " + max);
            }
            return (int) v;
        }

        @Override
        protected List<String> rangeComment() {
            return List.of("Range: " + min + " ~ " + max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, double defaultValue, List<String> comment, double min, double max) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        protected Double convert(Object raw) {
            if (!(raw instanceof Number)) {
                throw new IllegalArgumentException("is not a number");
            }
            double v = ((Number) raw).doubleValue();
            if (!(v >= min && v <= max)) {
                throw new IllegalArgumentException("is out of range " + min + " ~ " + max);
            }
            return v;
        }

        @Override
        protected List<String> rangeComment() {
            return List.of("Range: " + min + " ~ " + max);
        }
    }
}
