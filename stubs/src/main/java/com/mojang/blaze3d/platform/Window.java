// Stand-in for Mojang's Window (a real GLFW window without a client API).
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public final class Window {
    private final long window;
    private final int width, height;

    public Window(int width, int height, String title) {
        this.width = width;
        this.height = height;
        long handle = 0L;
        try {
            if (System.getenv("DISPLAY") != null) {
                GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_X11);
                if (GLFW.glfwInit()) {
                    GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
                    handle = GLFW.glfwCreateWindow(width, height, title, 0L, 0L);
                    if (handle != 0L) {
                        GLFW.glfwSetWindowPos(handle, 0, 0);
                    }
                    GLFW.glfwPollEvents();
                }
            }
        } catch (Throwable throwable) {
            System.err.println("[window] GLFW unavailable, using a fixed " + width + "x" + height + " window: " + throwable);
        }
        this.window = handle;
    }

    public long m_85439_() { // getWindow
        return window;
    }

    public boolean m_85440_() { // isFullscreen
        return window != 0L && GLFW.glfwGetWindowMonitor(window) != 0L;
    }

    private int[] size() {
        int[] widthHolder = {width}, heightHolder = {height};
        if (window != 0L) {
            GLFW.glfwGetWindowSize(window, widthHolder, heightHolder);
        }
        return new int[] {Math.max(1, widthHolder[0]), Math.max(1, heightHolder[0])};
    }

    public int getScreenWidth() {
        return size()[0];
    }

    public int getScreenHeight() {
        return size()[1];
    }

    /**
     * This always works out the automatic scale from the current window size: the largest whole
     * factor that leaves at least 320x240. Minecraft's Window instead returns a stored scale that
     * the game sets from the player's GUI scale option.
     */
    public int getGuiScale() {
        int[] size = size();
        int scale = 1;
        while (size[0] / (scale + 1) >= 320 && size[1] / (scale + 1) >= 240) {
            scale++;
        }
        return scale;
    }

    public int m_85445_() { // getGuiScaledWidth
        int scale = getGuiScale();
        return (getScreenWidth() + scale - 1) / scale;
    }

    public int m_85446_() { // getGuiScaledHeight
        int scale = getGuiScale();
        return (getScreenHeight() + scale - 1) / scale;
    }

    public void pollEvents() {
        if (window != 0L) {
            GLFW.glfwPollEvents();
        }
    }

    public void close() {
        if (window != 0L) {
            GLFW.glfwDestroyWindow(window);
        }
        GLFW.glfwTerminate();
    }
}
