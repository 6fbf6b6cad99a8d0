// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer (plain host: owns the camera the frame is drawn from).
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Camera getMainCamera() {
        return mainCamera;
    }

    public Minecraft getMinecraft() {
        return minecraft;
    }
}
