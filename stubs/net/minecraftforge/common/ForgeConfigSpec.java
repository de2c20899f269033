// Stand-in for Forge's ForgeConfigSpec: values with defaults, ranges and validators, read from a TOML file with night-config.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

/**
 * Reads and rewrites a file only through load(path), which Forge's spec does not offer; Forge
 * loads specs through registered mod configs.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public void load(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build()) {
                config.load();
                values.forEach(v -> v.read(config));
                config.save();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) { this.comment = comment; return this; }
        public BooleanValue define(String path, boolean def) { return add(new BooleanValue(path, comment, def)); }
        public ConfigValue<String> define(String path, String def) { return add(new ConfigValue<>(path, comment, def, o -> o instanceof String s ? s : null)); }
        public IntValue defineInRange(String path, int def, int min, int max) { return add(new IntValue(path, comment, def, min, max)); }
        public DoubleValue defineInRange(String path, double def, double min, double max) { return add(new DoubleValue(path, comment, def, min, max)); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> def, Predicate<Object> validator) {
            return add(new ConfigValue<List<? extends T>>(path, comment, def, o -> o instanceof List<?> l && l.stream().allMatch(validator) ? (List<? extends T>) l : null));
        }

        private <V extends ConfigValue<?>> V add(V value) { values.add(value); comment = null; return value; }
    }

    public static class ConfigValue<T> {
        private final String path, comment;
        private final T def;
        private final Function<Object, T> check;
        private T value;

        ConfigValue(String path, String comment, T def, Function<Object, T> check) { this.path = path; this.comment = comment; this.def = def; this.check = check; value = def; }
        public T get() { return value; }
        /**
         * Changes only the value in memory; Forge's set also writes it into the loaded config.
         */
        public void set(T value) { this.value = value; }

        void read(CommentedConfig config) {
            T read = null;
            try { read = check.apply(config.get(path)); } catch (RuntimeException ignored) {}
            // Values of the wrong type or out of range fall back to the default here; Forge clamps
            // an out-of-range number to its nearest bound.
            value = read == null ? def : read;
            config.set(path, value);
            if (comment != null) config.setComment(path, " " + comment);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String comment, boolean def) { super(path, comment, def, o -> o instanceof Boolean b ? b : null); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, String comment, int def, int min, int max) {
            super(path, comment, def, o -> (o instanceof Integer || o instanceof Long) && o instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, String comment, double def, double min, double max) {
            super(path, comment, def, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }
    }
}
