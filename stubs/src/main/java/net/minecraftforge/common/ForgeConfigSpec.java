// Stand-in for Forge's ForgeConfigSpec (backed by night-config).
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private CommentedConfig childConfig;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    @Override
    public void acceptConfig(CommentedConfig data) {
        childConfig = data;
    }

    public void save() {
        // A null config is skipped quietly here; Forge fails a null check instead.
        if (childConfig instanceof FileConfig file) {
            file.save();
            System.out.println("[file] " + file.getNioPath());
        }
    }

    @Override
    public int correct(CommentedConfig config) {
        int count = 0;
        for (ConfigValue<?> value : values) {
            if (!value.validator.test(config.get(value.path))) {
                // A bad value is reset to its default even when it is only out of range; Forge
                // clamps a number of the right type to the nearest bound.
                config.set(value.path, value.defaultValue);
                count++;
            }
            if (value.comment != null) {
                config.setComment(value.path, value.comment);
            }
        }
        return count;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        String comment;

        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            @SuppressWarnings("unchecked")
            Class<T> valueClass = (Class<T>) defaultValue.getClass();
            return add(new ConfigValue<>(path, defaultValue, valueClass::isInstance, valueClass::cast), null);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue), null);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max), "Range: " + min + " ~ " + max);
        }

        private <V extends ConfigValue<?>> V add(V value, String range) {
            value.comment = comment == null ? range : range == null ? comment : comment + "\n" + range;
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private final Function<Object, T> converter;
        String comment;
        private ForgeConfigSpec spec;

        ConfigValue(String path, T defaultValue, Predicate<Object> validator, Function<Object, T> converter) {
            this.path = List.of(path.split("\\."));
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.converter = converter;
        }

        public T get() {
            if (spec.childConfig == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            Object raw = spec.childConfig.get(path);
            return validator.test(raw) ? converter.apply(raw) : defaultValue;
        }

        public void set(T value) {
            spec.childConfig.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean, raw -> (Boolean) raw);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> raw instanceof Number number && number.doubleValue() >= min && number.doubleValue() <= max,
                    raw -> ((Number) raw).doubleValue());
        }
    }
}
