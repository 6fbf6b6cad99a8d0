// Stand-in for Minecraft's OptionInstance (an option value; volumes get a slider).
package net.minecraft.client;

import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.Component;

public final class OptionInstance<T> {
    private final String caption;
    private T value;

    public OptionInstance(String caption, T value) {
        this.caption = caption;
        this.value = value;
    }

    public T m_231551_() { // get
        return value;
    }

    public void m_231514_(T value) { // set
        this.value = value;
    }

    /**
     * Always builds a percentage slider treating the value as a Double, whatever T is, unlike
     * Minecraft, which picks the widget per option.
     */
    @SuppressWarnings("unchecked")
    public AbstractWidget createButton(Options options, int x, int y, int width) {
        OptionInstance<Double> self = (OptionInstance<Double>) this;
        return new AbstractSliderButton(x, y, width, 20, Component.m_237119_(), self.value) {
            {
                m_5695_();
            }

            @Override
            protected void m_5695_() { // updateMessage
                long percent = Math.round(f_93577_ * 100.0D);
                m_93666_(Component.m_237113_(caption + ": " + (percent == 0 ? "OFF" : percent + "%")));
            }

            @Override
            protected void m_5697_() { // applyValue
                self.value = Math.round(f_93577_ * 100.0D) / 100.0D;
            }
        };
    }
}
