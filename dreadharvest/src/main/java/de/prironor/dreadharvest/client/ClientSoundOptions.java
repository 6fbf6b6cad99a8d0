/*
 * Adds a Hushwalker horror volume slider to the sound options screen whenever that screen finishes
 * initialising. The slider starts from DreadHarvestClientConfig.horrorSoundVolume() and labels
 * itself with a rounded percentage or OFF. m_5697_ passes values to the runtime setter. The config
 * spec is written and saved only after m_6348_ or a handled m_7933_, so the saved file can lag
 * behind the runtime value.
 */
package de.prironor.dreadharvest.client;

import de.prironor.dreadharvest.DreadHarvest;
import de.prironor.dreadharvest.DreadHarvestClientConfig;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.screens.SoundOptionsScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dreadharvest", value = Dist.CLIENT)
public final class ClientSoundOptions {
    private ClientSoundOptions() {
    }

    @SubscribeEvent
    public static void onSoundOptionsInit(ScreenEvent.Init.Post event) {
        // The handler sees every screen's init event, so any screen other than SoundOptionsScreen
        // is skipped.
        if (!(event.getScreen() instanceof SoundOptionsScreen screen)) {
            return;
        }

        int width = 220;
        // Centres the 220-wide slider, e.g. a screen.f_96543_ of 427 gives x = 103. y is
        // screen.f_96544_ minus 84 but at least 44, so 240 gives 156 and 100 gives 44.
        int x = (screen.f_96543_ - width) / 2;
        int y = Math.max(44, screen.f_96544_ - 84);
        event.addListener(new HushwalkerVolumeSlider(x, y, width, 20));
    }

    private static final class HushwalkerVolumeSlider extends AbstractSliderButton {
        private HushwalkerVolumeSlider(int x, int y, int width, int height) {
            super(x, y, width, height, Component.m_237119_(), DreadHarvestClientConfig.horrorSoundVolume());
            // Builds the label from the starting value at once, rather than keeping the component
            // passed to super.
            this.m_5695_();
        }

        @Override
        protected void m_5695_() {
            // Rounds to the nearest percent, so 0.004 gives 0 and shows OFF, while 0.456 shows
            // 46%.
            int percent = (int) Math.round(this.f_93577_ * 100.0D);
            String displayValue = percent <= 0 ? "OFF" : percent + "%";

            this.m_93666_(Component.m_237113_("Hushwalker Horror: " + displayValue));
        }

        @Override
        protected void m_5697_() {
            DreadHarvestClientConfig.setHorrorSoundVolumeRuntime(this.f_93577_);
        }

        @Override
        public boolean m_6348_(double mouseX, double mouseY, int button) {
            // Saves after the superclass call whether or not it reported the event as handled.
            boolean handled = super.m_6348_(mouseX, mouseY, button);
            persistValue();
            return handled;
        }

        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
            boolean handled = super.m_7933_(keyCode, scanCode, modifiers);
            if (handled) {
                persistValue();
            }
            return handled;
        }

        private void persistValue() {
            try {
                DreadHarvestClientConfig.HORROR_SOUND_VOLUME.set(this.f_93577_);
                DreadHarvestClientConfig.SPEC.save();
            } catch (RuntimeException exception) {
                DreadHarvest.LOGGER.warn("Could not save Hushwalker horror sound volume; using runtime value for this session", exception);
            }
        }
    }
}
