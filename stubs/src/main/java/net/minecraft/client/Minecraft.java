// Stand-in for Minecraft's net.minecraft.client.Minecraft (plain host for the mod: client ticks, screens, a real GLFW window, frames drawn with Java2D).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;
    public final File f_91069_; // gameDirectory
    public final Options f_91066_; // options
    public final Font f_91062_; // font
    public final Gui gui;
    public final GameRenderer gameRenderer;
    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public Screen f_91080_; // screen
    private final Window window;
    private final SoundManager soundManager;
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher;
    private boolean renderersLoaded;
    private ClientPacketListener connection;
    private IntegratedServer singleplayerServer;
    private ServerData currentServer;
    private volatile boolean running = true;
    private Runnable disconnectHandler = () -> { };
    private int lastGuiWidth, lastGuiHeight;
    private double mouseX = -1, mouseY = -1;
    private Map<String, Integer> lastFrameVertexCounts = Map.of();

    public Minecraft(File gameDirectory) {
        instance = this;
        this.f_91069_ = gameDirectory;
        this.f_91066_ = new Options(this, gameDirectory);
        this.f_91062_ = new Font();
        this.gui = new Gui(this);
        this.gameRenderer = new GameRenderer(this);
        this.window = new Window(854, 480, "Minecraft* 1.20.1");
        this.soundManager = new SoundManager(f_91066_);
        this.entityRenderDispatcher = new EntityRenderDispatcher(f_91062_, entityModels);
        this.lastGuiWidth = window.m_85445_();
        this.lastGuiHeight = window.m_85446_();
    }

    public static Minecraft m_91087_() { // getInstance
        return instance;
    }

    public Window m_91268_() { // getWindow
        return window;
    }

    public ServerData m_91089_() { // getCurrentServer
        return currentServer;
    }

    public void setCurrentServer(ServerData serverData) {
        this.currentServer = serverData;
    }

    public IntegratedServer m_91092_() { // getSingleplayerServer
        return singleplayerServer;
    }

    public void setSingleplayerServer(IntegratedServer server) {
        this.singleplayerServer = server;
    }

    public boolean hasSingleplayerServer() {
        return singleplayerServer != null;
    }

    public boolean isLocalServer() {
        return singleplayerServer != null;
    }

    public ClientPacketListener m_91403_() { // getConnection
        return connection;
    }

    public void setConnection(ClientPacketListener connection) {
        this.connection = connection;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        if (!renderersLoaded) {
            renderersLoaded = true;
            entityRenderDispatcher.onResourceManagerReload();
        }
        return entityRenderDispatcher;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
        System.out.println("[quit] the game is closing");
    }

    /** The host's part of leaving the world (log out, save, stop the server); set by the launcher. */
    public void setDisconnectHandler(Runnable handler) {
        this.disconnectHandler = handler;
    }

    public void disconnect() {
        Runnable handler = disconnectHandler;
        disconnectHandler = () -> { };
        handler.run();
        f_91074_ = null;
        f_91073_ = null;
        connection = null;
    }

    public void m_91152_(Screen screen) { // setScreen
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        Screen old = f_91080_;
        if (old != null && screen != old) old.removed();
        f_91080_ = screen;
        if (screen != null) {
            System.out.println("[screen] " + screen.getClass().getSimpleName() + " " + screen.getTitle().getString());
            screen.added();
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        window.pollEvents();
        resizeIfNeeded();
        if (f_91074_ != null) f_91074_.tick();
        if (f_91073_ != null) f_91073_.tickEntities();
        gui.tick();
        if (f_91080_ != null) f_91080_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void resizeIfNeeded() {
        int w = window.m_85445_(), h = window.m_85446_();
        if (w != lastGuiWidth || h != lastGuiHeight) {
            lastGuiWidth = w;
            lastGuiHeight = h;
            if (f_91080_ != null) f_91080_.resize(this, w, h);
        }
    }

    /** Host input: a left click on the open screen at GUI coordinates. */
    public boolean clickScreen(double x, double y) {
        mouseX = x;
        mouseY = y;
        if (f_91080_ == null) return false;
        Screen screen = f_91080_;
        boolean handled = screen.mouseClicked(x, y, 0);
        screen.m_6348_(x, y, 0);
        return handled;
    }

    /** Host input: a key press (GLFW key code, 256 = Escape) on the open screen. */
    public boolean pressKey(int keyCode) {
        return f_91080_ != null && f_91080_.m_7933_(keyCode, 0, 0);
    }

    public Map<String, Integer> getLastFrameVertexCounts() {
        return lastFrameVertexCounts;
    }

    /** Draws one frame: sky and ground, the entities through their renderers, the HUD and overlays, then the screen. */
    public BufferedImage renderFrame() {
        window.pollEvents();
        resizeIfNeeded();
        int w = window.getScreenWidth(), h = window.getScreenHeight();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Camera camera = gameRenderer.getMainCamera();
        camera.setup(f_91074_, 1.0F);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(gameRenderer, camera, 1.0D,
                camera.getYRot(), camera.getXRot(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        drawWorld(image, camera, angles.getYaw(), angles.getPitch(), angles.getRoll());
        GuiGraphics graphics = new GuiGraphics(image, window.getGuiScale());
        if (f_91073_ != null) {
            gui.render(graphics, 1.0F);
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, 1.0F, null));
        }
        if (f_91080_ != null) {
            f_91080_.m_88315_(graphics, (int) mouseX, (int) mouseY, 1.0F);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, graphics, (int) mouseX, (int) mouseY, 1.0F));
        }
        graphics.dispose();
        return image;
    }

    private void drawWorld(BufferedImage image, Camera camera, float yaw, float pitch, float roll) {
        int w = image.getWidth(), h = image.getHeight();
        Graphics2D g = image.createGraphics();
        if (f_91073_ == null) {
            g.setColor(Color.BLACK);
            g.fillRect(0, 0, w, h);
            g.dispose();
            lastFrameVertexCounts = Map.of();
            return;
        }
        long time = Math.floorMod(f_91073_.m_46468_(), 24000L);
        boolean night = time >= 13000L && time < 23000L;
        double focal = (h / 2.0D) / Math.tan(Math.toRadians(35.0D));
        g.translate(w / 2.0D, h / 2.0D);
        g.rotate(Math.toRadians(roll));
        int horizon = (int) Math.round(-Math.tan(Math.toRadians(Math.max(-89.0F, Math.min(89.0F, pitch)))) * focal);
        int big = 2 * (w + h);
        g.setColor(new Color(night ? 0xFF0A0C1E : 0xFF78A7FF, true));
        g.fillRect(-big, -big, 2 * big, big + horizon);
        g.setColor(new Color(night ? 0xFF1A2612 : 0xFF4F7A34, true));
        g.fillRect(-big, horizon, 2 * big, big);
        g.rotate(-Math.toRadians(roll));

        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        EntityRenderDispatcher dispatcher = getEntityRenderDispatcher();
        dispatcher.setCamera(camera);
        double range = f_91066_.m_231984_().m_231551_() * 16.0D;
        List<Entity> visible = new ArrayList<>();
        for (Entity entity : f_91073_.entitiesForRendering()) {
            if (f_91074_ != null && (entity == f_91074_ || entity.m_20148_().equals(f_91074_.m_20148_()))) continue;
            double dx = entity.m_20185_() - camera.x, dy = entity.m_20186_() - camera.y, dz = entity.m_20189_() - camera.z;
            if (dx * dx + dy * dy + dz * dz <= range * range) visible.add(entity);
        }
        visible.sort(Comparator.comparingDouble((Entity e) -> sq(e.m_20185_() - camera.x) + sq(e.m_20189_() - camera.z)).reversed());
        PoseStack poseStack = new PoseStack();
        for (Entity entity : visible) {
            dispatcher.render(entity, entity.m_20185_() - camera.x, entity.m_20186_() - camera.y, entity.m_20189_() - camera.z,
                    entity.m_146908_(), 1.0F, poseStack, buffers, 15728880);
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        buffers.getVertexCounts().forEach((type, n) -> counts.merge(type.toString(), n, Integer::sum));
        lastFrameVertexCounts = counts;

        double yawR = Math.toRadians(yaw), pitchR = Math.toRadians(pitch);
        double[] fwd = {-Math.sin(yawR) * Math.cos(pitchR), -Math.sin(pitchR), Math.cos(yawR) * Math.cos(pitchR)};
        double[] right = {-Math.cos(yawR), 0, -Math.sin(yawR)};
        double[] up = {right[1] * fwd[2] - right[2] * fwd[1], right[2] * fwd[0] - right[0] * fwd[2], right[0] * fwd[1] - right[1] * fwd[0]};
        g.rotate(Math.toRadians(roll));
        g.setStroke(new BasicStroke(1.0F));
        for (MultiBufferSource.BufferSource.Quad quad : buffers.getQuads()) {
            Polygon polygon = new Polygon();
            boolean inFront = true;
            for (int i = 0; i < 4 && inFront; i++) {
                double px = quad.xyz()[i * 3], py = quad.xyz()[i * 3 + 1], pz = quad.xyz()[i * 3 + 2];
                double z = px * fwd[0] + py * fwd[1] + pz * fwd[2];
                if (z < 0.05D) inFront = false;
                double x = px * right[0] + py * right[1] + pz * right[2];
                double y = px * up[0] + py * up[1] + pz * up[2];
                polygon.addPoint((int) Math.round(x / z * focal), (int) Math.round(-y / z * focal));
            }
            if (!inFront) continue;
            g.setColor(new Color(colorFor(quad.type()), true));
            g.fillPolygon(polygon);
        }
        g.dispose();
    }

    private static double sq(double v) {
        return v * v;
    }

    private static int colorFor(RenderType type) {
        return switch (type.name()) {
            case "eyes" -> 0x66FF2020;
            case "entity_translucent", "entity_translucent_cull" -> 0xB0D8D8E0;
            default -> 0xFF242424;
        };
    }
}
