package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Stand-in for NeoForge's config spec, doing its work with night-config: each define records its
 * path under the pushed sections, its default, its range or element validator and its comment.
 */
public class ModConfigSpec {
    static {
        // Files list their entries in the order that they are defined.
        Config.setInsertionOrderPreserved(true);
    }

    private final ConfigSpec spec = new ConfigSpec();
    private final Map<List<String>, String> comments = new HashMap<>();
    private CommentedConfig config;

    /**
     * Loads the TOML file as the loader does: a missing file or entry is written with its default
     * and comment, and a value that breaks its range or validator is corrected to its default.
     */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.toAbsolutePath().getParent());
        CommentedFileConfig loaded = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build();
        loaded.load();
        if (spec.correct(loaded) > 0) {
            comments.forEach(loaded::setComment);
            loaded.save();
        }
        config = loaded;
    }

    public static class Builder {
        private final ModConfigSpec built;
        private final List<String> section = new ArrayList<>();
        private String comment;

        public Builder() {
            this(new ModConfigSpec());
        }

        protected Builder(ModConfigSpec built) {
            this.built = built;
        }

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        /** The comment for the next define, one line each. */
        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return define(new BooleanValue(), name, defaultValue, path -> built.spec.define(path, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return define(new IntValue(), name, defaultValue,
                    path -> built.spec.defineInRange(path, defaultValue, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                                                             Predicate<Object> elementValidator) {
            return define(new ConfigValue<>(), name, defaultValue,
                    path -> built.spec.defineList(path, defaultValue, elementValidator));
        }

        /** The supplier gives the element that an editor adds; loading needs only the validator. */
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                                                             Supplier<T> newElement, Predicate<Object> elementValidator) {
            return defineList(name, defaultValue, elementValidator);
        }

        public ModConfigSpec build() {
            return built;
        }

        private <V extends ConfigValue<?>> V define(V value, String name, Object defaultValue,
                                                    Consumer<List<String>> rule) {
            value.spec = built;
            value.path = new ArrayList<>(section);
            value.path.add(name);
            value.defaultValue = defaultValue;
            rule.accept(value.path);
            if (comment != null) {
                built.comments.put(value.path, comment);
                comment = null;
            }
            return value;
        }
    }

    public static class ConfigValue<T> {
        ModConfigSpec spec;
        List<String> path;
        Object defaultValue;

        /** The loaded value, or the default until a file is loaded. */
        @SuppressWarnings("unchecked")
        public T get() {
            return (T) (spec.config == null ? defaultValue : spec.config.get(path));
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }
}
