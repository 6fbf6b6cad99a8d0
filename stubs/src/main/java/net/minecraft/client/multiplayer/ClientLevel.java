// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (plain host: the client's view of the server level plus client-only entities).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Minecraft minecraft;
    private final ServerLevel viewed;
    private final List<Entity> clientEntities = new ArrayList<>();

    public ClientLevel(Minecraft minecraft, ServerLevel viewed) {
        super(viewed, true);
        this.minecraft = minecraft;
        this.viewed = viewed;
    }

    /** Host: an entity that exists only on this client (never on the server). */
    public void addClientEntity(Entity entity) {
        if (!clientEntities.contains(entity)) clientEntities.add(entity);
    }

    public void removeClientEntity(Entity entity) {
        clientEntities.remove(entity);
    }

    public List<Entity> getClientEntities() {
        return clientEntities;
    }

    /** The server level's live entities plus the client-only ones. */
    public Iterable<Entity> entitiesForRendering() {
        List<Entity> all = new ArrayList<>();
        for (Entity entity : viewed.getAllEntities()) if (!entity.isRemoved()) all.add(entity);
        all.addAll(clientEntities);
        return all;
    }

    public int getEntityCount() {
        int n = 0;
        for (Entity ignored : entitiesForRendering()) n++;
        return n;
    }

    /** Client-only entities age here (the server ticks its own); removed ones are dropped. */
    public void tickEntities() {
        clientEntities.removeIf(Entity::isRemoved);
        for (Entity entity : clientEntities) entity.f_19797_++;
    }
}
