// Stand-in for Mojang's com.mojang.blaze3d.platform.Window (plain host for the mod; a real GLFW window without a client API, written from the mod's calls).
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public final class Window implements AutoCloseable {
    private static final int FALLBACK_WIDTH = 854, FALLBACK_HEIGHT = 480;
    private final long window;
    private int fallbackWidth = FALLBACK_WIDTH, fallbackHeight = FALLBACK_HEIGHT;

    public Window(int width, int height, String title) {
        this.fallbackWidth = width;
        this.fallbackHeight = height;
        long handle = 0L;
        try {
            if (System.getenv("DISPLAY") != null) GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_X11);
            if (System.getenv("DISPLAY") != null && GLFW.glfwInit()) {
                GLFW.glfwDefaultWindowHints();
                GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
                GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_TRUE);
                handle = GLFW.glfwCreateWindow(width, height, title, 0L, 0L);
                if (handle != 0L) {
                    GLFW.glfwSetWindowPos(handle, 0, 0);
                    GLFW.glfwPollEvents();
                }
            }
        } catch (Throwable t) {
            System.err.println("[window] GLFW unavailable, using a fixed " + width + "x" + height + " window: " + t);
            handle = 0L;
        }
        this.window = handle;
    }

    public long m_85439_() { // getWindow
        return window;
    }

    public boolean m_85440_() { // isFullscreen
        return false;
    }

    public int getScreenWidth() {
        if (window == 0L) return fallbackWidth;
        int[] w = new int[1], h = new int[1];
        GLFW.glfwGetWindowSize(window, w, h);
        return Math.max(1, w[0]);
    }

    public int getScreenHeight() {
        if (window == 0L) return fallbackHeight;
        int[] w = new int[1], h = new int[1];
        GLFW.glfwGetWindowSize(window, w, h);
        return Math.max(1, h[0]);
    }

    public int getX() {
        if (window == 0L) return 0;
        int[] x = new int[1], y = new int[1];
        GLFW.glfwGetWindowPos(window, x, y);
        return x[0];
    }

    public int getY() {
        if (window == 0L) return 0;
        int[] x = new int[1], y = new int[1];
        GLFW.glfwGetWindowPos(window, x, y);
        return y[0];
    }

    /** Automatic GUI scale as Minecraft picks it: the largest that keeps at least 320x240 GUI pixels. */
    public int getGuiScale() {
        int w = getScreenWidth(), h = getScreenHeight(), scale = 1;
        while (w / (scale + 1) >= 320 && h / (scale + 1) >= 240) scale++;
        return scale;
    }

    public int m_85445_() { // getGuiScaledWidth
        int s = getGuiScale();
        return (getScreenWidth() + s - 1) / s;
    }

    public int m_85446_() { // getGuiScaledHeight
        int s = getGuiScale();
        return (getScreenHeight() + s - 1) / s;
    }

    public void pollEvents() {
        if (window != 0L) GLFW.glfwPollEvents();
    }

    @Override
    public void close() {
        if (window != 0L) {
            GLFW.glfwDestroyWindow(window);
            GLFW.glfwTerminate();
        }
    }
}
