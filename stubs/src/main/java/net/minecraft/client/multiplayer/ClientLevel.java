// Stand-in for Minecraft's ClientLevel (a view of the server level plus client-only entities).
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel viewed;
    private final List<Entity> clientEntities = new ArrayList<>();

    public ClientLevel(Minecraft minecraft, ServerLevel viewed) {
        super(viewed, true);
        this.viewed = viewed;
    }

    public void addClientEntity(Entity entity) {
        if (!clientEntities.contains(entity)) clientEntities.add(entity);
    }

    public void removeClientEntity(Entity entity) {
        clientEntities.remove(entity);
    }

    @Override
    public List<Entity> getAllEntities() {
        List<Entity> all = new ArrayList<>(viewed.getAllEntities());
        all.addAll(clientEntities);
        return all;
    }

    public void tickEntities() {
        clientEntities.removeIf(Entity::isRemoved);
        for (Entity entity : clientEntities) entity.f_19797_++;
    }
}
