// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec (plain host for the mod; backed by night-config; written from the mod's calls).
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private CommentedConfig childConfig;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    @Override
    public void acceptConfig(CommentedConfig data) {
        childConfig = data;
        if (data != null) {
            comments.forEach((path, text) -> data.setComment(path, text));
        }
        values.forEach(ConfigValue::clearCache);
    }

    public boolean isLoaded() {
        return childConfig != null;
    }

    public void save() {
        if (childConfig == null) {
            throw new IllegalStateException("Cannot save config value before config is loaded.");
        }
        if (childConfig instanceof FileConfig file) {
            file.save();
            System.out.println("[file] " + file.getNioPath());
        }
    }

    @Override
    public boolean isCorrect(CommentedConfig config) {
        for (ConfigValue<?> value : values) {
            if (!value.validator.test(config.get(value.path))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int correct(CommentedConfig config) {
        int count = 0;
        for (ConfigValue<?> value : values) {
            if (!value.validator.test(config.get(value.path))) {
                config.set(value.path, value.defaultValue);
                count++;
            }
        }
        comments.forEach((path, text) -> config.setComment(path, text));
        return count;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String[] pendingComment;

        public Builder comment(String... comment) {
            pendingComment = comment;
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(split(path));
            takeComment(List.copyOf(currentPath), null);
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) {
                throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            }
            for (int i = 0; i < count; i++) {
                currentPath.remove(currentPath.size() - 1);
            }
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) defaultValue.getClass();
            return add(new ConfigValue<T>(this, path, defaultValue, cls::isInstance, cls::cast), null);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(this, path, defaultValue), null);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(this, path, defaultValue, min, max), "Range: " + min + " ~ " + max);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(this, path, defaultValue, min, max), "Range: " + min + " ~ " + max);
        }

        private <V extends ConfigValue<?>> V add(V value, String extra) {
            takeComment(value.getPath(), extra);
            values.add(value);
            return value;
        }

        private void takeComment(List<String> path, String extra) {
            List<String> lines = new ArrayList<>();
            if (pendingComment != null) {
                lines.addAll(Arrays.asList(pendingComment));
            }
            if (extra != null) {
                lines.add(extra);
            }
            if (!lines.isEmpty()) {
                comments.put(path, String.join("\n", lines));
            }
            pendingComment = null;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values), new LinkedHashMap<>(comments));
            values.forEach(v -> v.spec = spec);
            return spec;
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private final Function<Object, T> converter;
        private ForgeConfigSpec spec;
        private T cachedValue;

        ConfigValue(Builder parent, String path, T defaultValue, Predicate<Object> validator, Function<Object, T> converter) {
            List<String> full = new ArrayList<>(parent.currentPath);
            full.addAll(Builder.split(path));
            this.path = List.copyOf(full);
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.converter = converter;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        public T get() {
            if (spec == null) {
                throw new NullPointerException("Cannot get config value before spec is built");
            }
            if (spec.childConfig == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            if (cachedValue == null) {
                Object raw = spec.childConfig.get(path);
                cachedValue = validator.test(raw) ? converter.apply(raw) : defaultValue;
            }
            return cachedValue;
        }

        public void set(T value) {
            if (spec == null || spec.childConfig == null) {
                throw new IllegalStateException("Cannot set config value before config is loaded.");
            }
            spec.childConfig.set(path, value);
            cachedValue = value;
        }

        public void save() {
            spec.save();
        }

        public void clearCache() {
            cachedValue = null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder parent, String path, boolean defaultValue) {
            super(parent, path, defaultValue, raw -> raw instanceof Boolean, raw -> (Boolean) raw);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder parent, String path, double defaultValue, double min, double max) {
            super(parent, path, defaultValue,
                    raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max,
                    raw -> ((Number) raw).doubleValue());
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder parent, String path, int defaultValue, int min, int max) {
            super(parent, path, defaultValue,
                    raw -> raw instanceof Number n && n.longValue() == n.doubleValue() && n.longValue() >= min && n.longValue() <= max,
                    raw -> ((Number) raw).intValue());
        }
    }
}
