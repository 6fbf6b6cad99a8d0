// Stand-in for Minecraft's Screen (widgets, clicks, Escape, Forge init events).
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private GuiEventListener focused;
    protected Minecraft minecraft;
    public int f_96543_; // width
    public int f_96544_; // height
    protected Font f_96547_; // font

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        for (Renderable renderable : List.copyOf(renderables)) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * Unlike the game, a click here sets no dragging state on the screen.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : children) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                focused = child;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) { // mouseReleased
        return focused != null && focused.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Only Escape (GLFW key 256) is handled in this stub; the game's screen also moves focus with
     * Tab and the arrow keys.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed
        if (keyCode != 256 || !m_6913_()) {
            return false;
        }
        m_7379_();
        return true;
    }

    public boolean m_6913_() { // shouldCloseOnEsc
        return true;
    }

    public void m_7379_() { // onClose
        minecraft.m_91152_(null);
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) { // addRenderableWidget
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected Button addButton(String label, int x, int y, int width, int height, Button.OnPress onPress) {
        return m_142416_(Button.m_253074_(Component.m_237113_(label), onPress).m_252987_(x, y, width, height).m_253136_());
    }

    private void addEventWidget(GuiEventListener listener) {
        if (listener instanceof Renderable renderable) {
            renderables.add(renderable);
        }
        children.add(listener);
    }

    private void removeWidget(GuiEventListener listener) {
        renderables.remove(listener);
        children.remove(listener);
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Pre(this, children, this::addEventWidget, this::removeWidget))) {
            renderables.clear();
            children.clear();
            focused = null;
            m_7856_();
        }
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children, this::addEventWidget, this::removeWidget));
    }

    protected void m_7856_() { // init
    }

    /**
     * A flat colour stands in for the game's dark gradient over the world and its tiled dirt
     * texture when no world is loaded.
     */
    public void m_280273_(GuiGraphics graphics) { // renderBackground
        graphics.m_280509_(0, 0, f_96543_, f_96544_, minecraft.f_91073_ != null ? 0xC8101010 : 0xFF3B2B20);
    }
}
