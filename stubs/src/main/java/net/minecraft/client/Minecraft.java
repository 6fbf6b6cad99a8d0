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

    /**
     * Always null here, unlike Minecraft, which gives the server entry while connected to a
     * multiplayer server.
     */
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
        if (f_91074_ != null) {
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(null, f_91074_, null));
        }
        if (singleplayerServer != null) {
            singleplayerServer.halt();
        }
        singleplayerServer = null;
        f_91074_ = null;
        f_91073_ = null;
        connection = null;
    }

    public void m_91152_(Screen screen) { // setScreen
        if (screen == null && f_91073_ == null) {
            screen = new TitleScreen();
        }
        // Unlike Minecraft, the screen being replaced gets no removed() call before the new one is
        // set and initialised.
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
        if (f_91074_ != null) {
            f_91074_.tick();
        }
        if (f_91073_ != null) {
            f_91073_.tickEntities();
        }
        gui.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void resizeIfNeeded() {
        window.pollEvents();
        int guiWidth = window.m_85445_(), guiHeight = window.m_85446_();
        if (guiWidth != lastGuiWidth || guiHeight != lastGuiHeight) {
            lastGuiWidth = guiWidth;
            lastGuiHeight = guiHeight;
            if (f_91080_ != null) {
                f_91080_.init(this, guiWidth, guiHeight);
            }
        }
    }

    public void clickScreen(double x, double y) {
        mouseX = x;
        mouseY = y;
        if (f_91080_ == null) {
            return;
        }
        Screen screen = f_91080_;
        screen.mouseClicked(x, y, 0);
        screen.m_6348_(x, y, 0);
    }

    public void pressKey(int keyCode) {
        if (f_91080_ != null) {
            f_91080_.m_7933_(keyCode, 0, 0);
        }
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

    /**
     * Draws with Java2D instead of OpenGL: a flat sky and ground split at the horizon, then the
     * entities painted farthest first with no depth buffer, and no blocks at all, unlike
     * Minecraft's world rendering.
     */
    private void drawWorld(BufferedImage image, Camera camera, float yaw, float pitch, float roll) {
        int imageWidth = image.getWidth(), imageHeight = image.getHeight();
        Graphics2D canvas = image.createGraphics();
        lastFrameVertexCounts = Map.of();
        if (f_91073_ == null) {
            canvas.setColor(Color.BLACK);
            canvas.fillRect(0, 0, imageWidth, imageHeight);
            canvas.dispose();
            return;
        }
        long time = Math.floorMod(f_91073_.m_46468_(), 24000L);
        boolean night = time >= 13000L && time < 23000L;
        double focal = imageHeight / 2.0D / Math.tan(Math.toRadians(35.0D));
        canvas.translate(imageWidth / 2.0D, imageHeight / 2.0D);
        canvas.rotate(Math.toRadians(roll));
        int horizon = (int) Math.round(-Math.tan(Math.toRadians(Math.max(-89.0F, Math.min(89.0F, pitch)))) * focal);
        int big = 2 * (imageWidth + imageHeight);
        canvas.setColor(new Color(night ? 0x0A0C1E : 0x78A7FF));
        canvas.fillRect(-big, -big, 2 * big, big + horizon);
        canvas.setColor(new Color(night ? 0x1A2612 : 0x4F7A34));
        canvas.fillRect(-big, horizon, 2 * big, big);

        if (entityRenderDispatcher == null) {
            entityRenderDispatcher = new EntityRenderDispatcher(new EntityModelSet());
            entityRenderDispatcher.onResourceManagerReload();
        }
        double range = f_91066_.m_231984_().m_231551_() * 16.0D;
        List<Entity> visible = new ArrayList<>();
        for (Entity entity : f_91073_.getAllEntities()) {
            if (entity.isRemoved() || f_91074_ != null && entity.m_20148_().equals(f_91074_.m_20148_())) {
                continue;
            }
            if (square(entity.m_20185_() - camera.x) + square(entity.m_20186_() - camera.y) + square(entity.m_20189_() - camera.z) <= range * range) {
                visible.add(entity);
            }
        }
        visible.sort(Comparator.comparingDouble((Entity entity) -> square(entity.m_20185_() - camera.x) + square(entity.m_20189_() - camera.z)).reversed());
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack poseStack = new PoseStack();
        for (Entity entity : visible) {
            entityRenderDispatcher.render(entity, entity.m_20185_() - camera.x, entity.m_20186_() - camera.y,
                    entity.m_20189_() - camera.z, entity.m_146908_(), 1.0F, poseStack, buffers, 15728880);
        }
        lastFrameVertexCounts = buffers.getVertexCounts();

        double yawRadians = Math.toRadians(yaw), pitchRadians = Math.toRadians(pitch);
        double[] forward = {-Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians), Math.cos(yawRadians) * Math.cos(pitchRadians)};
        double[] right = {-Math.cos(yawRadians), 0, -Math.sin(yawRadians)};
        double[] up = {right[1] * forward[2] - right[2] * forward[1], right[2] * forward[0] - right[0] * forward[2], right[0] * forward[1] - right[1] * forward[0]};
        for (MultiBufferSource.BufferSource.Quad quad : buffers.getQuads()) {
            Polygon polygon = new Polygon();
            boolean inFront = true;
            for (int i = 0; i < 12 && inFront; i += 3) {
                double vertexX = quad.xyz()[i], vertexY = quad.xyz()[i + 1], vertexZ = quad.xyz()[i + 2];
                double z = vertexX * forward[0] + vertexY * forward[1] + vertexZ * forward[2];
                inFront = z >= 0.05D;
                double x = vertexX * right[0] + vertexY * right[1] + vertexZ * right[2], y = vertexX * up[0] + vertexY * up[1] + vertexZ * up[2];
                polygon.addPoint((int) Math.round(x / z * focal), (int) Math.round(-y / z * focal));
            }
            if (!inFront) {
                continue;
            }
            // Each quad gets one flat color chosen by its render type, with no textures or
            // lighting, and a quad with any vertex behind or too close to the camera is dropped
            // whole rather than clipped as in Minecraft.
            canvas.setColor(new Color(colorFor(quad.type().name()), true));
            canvas.fillPolygon(polygon);
        }
        for (MultiBufferSource.BufferSource.NameTag tag : buffers.getNameTags()) {
            Vector3f anchor = tag.anchor();
            double z = anchor.x * forward[0] + anchor.y * forward[1] + anchor.z * forward[2];
            if (z < 0.05D) {
                continue;
            }
            Graphics2D label = (Graphics2D) canvas.create();
            label.translate((anchor.x * right[0] + anchor.y * right[1] + anchor.z * right[2]) / z * focal, -(anchor.x * up[0] + anchor.y * up[1] + anchor.z * up[2]) / z * focal);
            label.scale(0.025D * focal / z, 0.025D * focal / z); // a text pixel is 0.025 blocks
            GuiGraphics graphics = new GuiGraphics(label, 0, 0);
            int width = f_91062_.m_92895_(tag.text());
            graphics.m_280509_(-width / 2 - 1, -1, width - width / 2 + 1, 9, 0x40000000);
            graphics.m_280056_(f_91062_, tag.text(), -width / 2, 0, 0xFFFFFFFF, false);
            graphics.dispose();
        }
        canvas.dispose();
    }

    private static double square(double value) {
        return value * value;
    }

    private static int colorFor(String renderType) {
        return switch (renderType) {
            case "eyes" -> 0x66FF2020;
            case "entity_translucent", "entity_translucent_cull" -> 0xB0D8D8E0;
            default -> 0xFF242424;
        };
    }
}
