// Stand-in for Minecraft's Minecraft (client ticks, screens, a GLFW window, Java2D frames).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.*;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.joml.Vector3f;

public class Minecraft {
    private static Minecraft instance;
    public final File f_91069_; // gameDirectory
    public final Options f_91066_; // options
    public final Font f_91062_ = new Font(); // font
    public final Gui gui = new Gui(this);
    public final GameRenderer gameRenderer = new GameRenderer();
    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public Screen f_91080_; // screen
    private final Window window = new Window(854, 480, "Minecraft* 1.20.1");
    private final SoundManager soundManager;
    private EntityRenderDispatcher entityRenderDispatcher;
    private ClientPacketListener connection;
    private IntegratedServer singleplayerServer;
    private boolean running = true;
    private int lastGuiWidth = window.m_85445_(), lastGuiHeight = window.m_85446_();
    private double mouseX = -1, mouseY = -1;
    private Map<String, Integer> lastFrameVertexCounts = Map.of();
    private final Thread gameThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft(File gameDirectory) {
        instance = this;
        this.f_91069_ = gameDirectory;
        this.f_91066_ = new Options(this, gameDirectory);
        this.soundManager = new SoundManager(f_91066_);
    }

    public static Minecraft m_91087_() { // getInstance
        return instance;
    }

    public Window m_91268_() { // getWindow
        return window;
    }

    public ServerData m_91089_() { // getCurrentServer
        return null;
    }

    public IntegratedServer m_91092_() { // getSingleplayerServer
        return singleplayerServer;
    }

    public void setSingleplayerServer(IntegratedServer server) {
        this.singleplayerServer = server;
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

    // runs the task now on the game's thread; from another thread it waits for the next tick
    public void execute(Runnable task) {
        if (Thread.currentThread() == gameThread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
        System.out.println("[quit] the game is closing");
    }

    public void close() {
        window.close();
    }

    public void disconnect() {
        if (f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(null, f_91074_, null));
        if (singleplayerServer != null) singleplayerServer.halt();
        singleplayerServer = null;
        f_91074_ = null;
        f_91073_ = null;
        connection = null;
    }

    public void m_91152_(Screen screen) { // setScreen
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        f_91080_ = screen;
        if (screen != null) {
            System.out.println("[screen] " + screen.getClass().getSimpleName() + " " + screen.getTitle().getString());
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }

    public void tick() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        resizeIfNeeded();
        if (f_91074_ != null) f_91074_.tick();
        if (f_91073_ != null) f_91073_.tickEntities();
        gui.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void resizeIfNeeded() {
        window.pollEvents();
        int w = window.m_85445_(), h = window.m_85446_();
        if (w != lastGuiWidth || h != lastGuiHeight) {
            lastGuiWidth = w;
            lastGuiHeight = h;
            if (f_91080_ != null) f_91080_.init(this, w, h);
        }
    }

    public void clickScreen(double x, double y) {
        mouseX = x;
        mouseY = y;
        if (f_91080_ == null) return;
        Screen screen = f_91080_;
        screen.mouseClicked(x, y, 0);
        screen.m_6348_(x, y, 0);
    }

    public void pressKey(int keyCode) {
        if (f_91080_ != null) f_91080_.m_7933_(keyCode, 0, 0);
    }

    public Map<String, Integer> getLastFrameVertexCounts() {
        return lastFrameVertexCounts;
    }

    public BufferedImage renderFrame() {
        resizeIfNeeded();
        BufferedImage image = new BufferedImage(window.getScreenWidth(), window.getScreenHeight(), BufferedImage.TYPE_INT_ARGB);
        Camera camera = gameRenderer.getMainCamera();
        camera.setup(f_91074_, 1.0F);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(gameRenderer, camera, 1.0D,
                camera.getYRot(), camera.getXRot(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        drawWorld(image, camera, angles.getYaw(), angles.getPitch(), angles.getRoll());
        GuiGraphics graphics = new GuiGraphics(image, window.getGuiScale());
        if (f_91073_ != null) {
            gui.render(graphics, 1.0F);
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, graphics, 1.0F));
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
        lastFrameVertexCounts = Map.of();
        if (f_91073_ == null) {
            g.setColor(Color.BLACK);
            g.fillRect(0, 0, w, h);
            g.dispose();
            return;
        }
        long time = Math.floorMod(f_91073_.m_46468_(), 24000L);
        boolean night = time >= 13000L && time < 23000L;
        double focal = h / 2.0D / Math.tan(Math.toRadians(35.0D));
        g.translate(w / 2.0D, h / 2.0D);
        g.rotate(Math.toRadians(roll));
        int horizon = (int) Math.round(-Math.tan(Math.toRadians(Math.max(-89.0F, Math.min(89.0F, pitch)))) * focal);
        int big = 2 * (w + h);
        g.setColor(new Color(night ? 0x0A0C1E : 0x78A7FF));
        g.fillRect(-big, -big, 2 * big, big + horizon);
        g.setColor(new Color(night ? 0x1A2612 : 0x4F7A34));
        g.fillRect(-big, horizon, 2 * big, big);

        if (entityRenderDispatcher == null) {
            entityRenderDispatcher = new EntityRenderDispatcher(new EntityModelSet());
            entityRenderDispatcher.onResourceManagerReload();
        }
        double range = f_91066_.m_231984_().m_231551_() * 16.0D;
        List<Entity> visible = new ArrayList<>();
        for (Entity entity : f_91073_.getAllEntities()) {
            if (entity.isRemoved() || f_91074_ != null && entity.m_20148_().equals(f_91074_.m_20148_())) continue;
            if (sq(entity.m_20185_() - camera.x) + sq(entity.m_20186_() - camera.y) + sq(entity.m_20189_() - camera.z) <= range * range) {
                visible.add(entity);
            }
        }
        visible.sort(Comparator.comparingDouble((Entity e) -> sq(e.m_20185_() - camera.x) + sq(e.m_20189_() - camera.z)).reversed());
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack poseStack = new PoseStack();
        for (Entity entity : visible) {
            entityRenderDispatcher.render(entity, entity.m_20185_() - camera.x, entity.m_20186_() - camera.y,
                    entity.m_20189_() - camera.z, entity.m_146908_(), 1.0F, poseStack, buffers, 15728880);
        }
        lastFrameVertexCounts = buffers.getVertexCounts();

        double yawR = Math.toRadians(yaw), pitchR = Math.toRadians(pitch);
        double[] fwd = {-Math.sin(yawR) * Math.cos(pitchR), -Math.sin(pitchR), Math.cos(yawR) * Math.cos(pitchR)};
        double[] right = {-Math.cos(yawR), 0, -Math.sin(yawR)};
        double[] up = {right[1] * fwd[2] - right[2] * fwd[1], right[2] * fwd[0] - right[0] * fwd[2], right[0] * fwd[1] - right[1] * fwd[0]};
        for (MultiBufferSource.BufferSource.Quad quad : buffers.getQuads()) {
            Polygon polygon = new Polygon();
            boolean inFront = true;
            for (int i = 0; i < 12 && inFront; i += 3) {
                double px = quad.xyz()[i], py = quad.xyz()[i + 1], pz = quad.xyz()[i + 2];
                double z = px * fwd[0] + py * fwd[1] + pz * fwd[2];
                inFront = z >= 0.05D;
                double x = px * right[0] + py * right[1] + pz * right[2], y = px * up[0] + py * up[1] + pz * up[2];
                polygon.addPoint((int) Math.round(x / z * focal), (int) Math.round(-y / z * focal));
            }
            if (!inFront) continue;
            g.setColor(new Color(colorFor(quad.type().name()), true));
            g.fillPolygon(polygon);
        }
        for (MultiBufferSource.BufferSource.NameTag tag : buffers.getNameTags()) {
            Vector3f at = tag.anchor();
            double z = at.x * fwd[0] + at.y * fwd[1] + at.z * fwd[2];
            if (z < 0.05D) {
                continue;
            }
            Graphics2D label = (Graphics2D) g.create();
            label.translate((at.x * right[0] + at.y * right[1] + at.z * right[2]) / z * focal, -(at.x * up[0] + at.y * up[1] + at.z * up[2]) / z * focal);
            label.scale(0.025D * focal / z, 0.025D * focal / z); // a text pixel is 0.025 blocks
            GuiGraphics graphics = new GuiGraphics(label, 0, 0);
            int width = f_91062_.m_92895_(tag.text());
            graphics.m_280509_(-width / 2 - 1, -1, width - width / 2 + 1, 9, 0x40000000);
            graphics.m_280056_(f_91062_, tag.text(), -width / 2, 0, 0xFFFFFFFF, false);
            graphics.dispose();
        }
        g.dispose();
    }

    private static double sq(double v) {
        return v * v;
    }

    private static int colorFor(String renderType) {
        return switch (renderType) {
            case "eyes" -> 0x66FF2020;
            case "entity_translucent", "entity_translucent_cull" -> 0xB0D8D8E0;
            default -> 0xFF242424;
        };
    }
}
