// Stand-in for Minecraft's ClientLevel (a view of the server level plus client-only entities).
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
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

    public void m_104630_(int id, AbstractClientPlayer player) { // addPlayer
        m_171642_(id, Entity.RemovalReason.DISCARDED);
        clientEntities.add(player);
    }

    public void m_171642_(int id, Entity.RemovalReason reason) { // removeEntity
        clientEntities.removeIf(entity -> entity.m_19879_() == id);
    }

    @Override
    public List<Entity> getAllEntities() {
        List<Entity> all = new ArrayList<>(viewed.getAllEntities());
        all.addAll(clientEntities);
        return all;
    }

    public void tickEntities() {
        clientEntities.removeIf(Entity::isRemoved);
        for (Entity entity : clientEntities) {
            // Only the tick counter moves here, whereas Minecraft's tickEntities runs each
            // entity's own tick logic.
            entity.f_19797_++;
        }
    }
}
