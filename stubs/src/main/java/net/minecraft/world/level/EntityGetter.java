// Stand-in for Minecraft's net.minecraft.world.level.EntityGetter (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter);
    <T extends Entity> List<T> m_142425_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> filter); // getEntities
    List<? extends Player> players();

    default List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> !e.isSpectator()); }

    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        return m_142425_(EntityTypeTest.forClass(clazz), box, filter);
    }
    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box) { return getEntitiesOfClass(clazz, box, e -> !e.isSpectator()); }

    default Player getNearestPlayer(double x, double y, double z, double distance, Predicate<Entity> filter) {
        Player best = null;
        double bestDist = -1;
        for (Player p : players()) {
            if (filter != null && !filter.test(p)) continue;
            double dx = p.m_20185_() - x, dy = p.m_20186_() - y, dz = p.m_20189_() - z;
            double d = dx * dx + dy * dy + dz * dz;
            if ((distance < 0 || d < distance * distance) && (bestDist == -1 || d < bestDist)) {
                bestDist = d;
                best = p;
            }
        }
        return best;
    }
    default Player getNearestPlayer(double x, double y, double z, double distance, boolean creativePlayers) {
        return getNearestPlayer(x, y, z, distance, e -> !e.isSpectator());
    }
    default Player m_45930_(Entity entity, double distance) { // getNearestPlayer
        return getNearestPlayer(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), distance, false);
    }
    default Player m_46003_(UUID id) { // getPlayerByUUID
        for (Player p : players()) if (id.equals(p.m_20148_())) return p;
        return null;
    }
}
