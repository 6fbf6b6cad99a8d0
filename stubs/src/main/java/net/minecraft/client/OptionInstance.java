// Stand-in for Minecraft's net.minecraft.client.OptionInstance (plain host for the mod; a validated option value, with a slider for volumes).
package net.minecraft.client;

import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OptionInstance<T> {
    private static final Logger LOGGER = LoggerFactory.getLogger(OptionInstance.class);
    private final String caption;
    private final T initialValue;
    private final Predicate<T> valid;
    private final Function<T, String> toString;
    T value;

    public OptionInstance(String caption, T initialValue, Predicate<T> valid, Function<T, String> toString) {
        this.caption = caption;
        this.initialValue = initialValue;
        this.valid = valid;
        this.toString = toString;
        this.value = initialValue;
    }

    public static OptionInstance<Integer> intRange(String caption, int min, int max, int initial) {
        return new OptionInstance<>(caption, initial, v -> v != null && v >= min && v <= max, v -> caption + ": " + v);
    }

    public static OptionInstance<Double> volume(String caption) {
        return new OptionInstance<>(caption, 1.0D, v -> v != null && v >= 0.0D && v <= 1.0D,
                v -> caption + ": " + (v == 0.0D ? "OFF" : (int) Math.round(v * 100.0D) + "%"));
    }

    public T m_231551_() { // get
        return value;
    }

    public void m_231514_(T newValue) { // set
        if (!valid.test(newValue)) {
            LOGGER.error("Illegal option value {} for {}", newValue, caption);
            newValue = initialValue;
        }
        value = Objects.requireNonNull(newValue);
    }

    public String caption() {
        return caption;
    }

    public Component label() {
        return Component.m_237113_(toString.apply(value));
    }

    @SuppressWarnings("unchecked")
    public AbstractWidget createButton(Options options, int x, int y, int width) {
        if (!(value instanceof Double)) throw new UnsupportedOperationException("Only volume sliders are shown");
        OptionInstance<Double> self = (OptionInstance<Double>) this;
        return new AbstractSliderButton(x, y, width, 20, label(), self.value) {
            {
                m_5695_();
            }

            @Override
            protected void m_5695_() { // updateMessage
                m_93666_(self.label());
            }

            @Override
            protected void m_5697_() { // applyValue
                self.m_231514_(Math.round(f_93577_ * 100.0D) / 100.0D);
            }
        };
    }
}
