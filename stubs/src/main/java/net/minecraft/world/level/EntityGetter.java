// Stand-in for Minecraft's EntityGetter.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    <T extends Entity> List<T> m_142425_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> filter); // getEntities
    List<? extends Player> players();

    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        return m_142425_(EntityTypeTest.forClass(clazz), box, filter);
    }
    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box) { return getEntitiesOfClass(clazz, box, entity -> true); }

    /**
     * Spectators count here, unlike Minecraft, which skips them when looking for the nearest
     * player.
     */
    default Player m_45930_(Entity entity, double distance) { // getNearestPlayer
        Player best = null;
        double bestDist = Double.MAX_VALUE;
        for (Player player : players()) {
            double dx = player.m_20185_() - entity.m_20185_(), dy = player.m_20186_() - entity.m_20186_(), dz = player.m_20189_() - entity.m_20189_();
            double distanceSquared = dx * dx + dy * dy + dz * dz;
            if ((distance < 0 || distanceSquared < distance * distance) && distanceSquared < bestDist) {
                bestDist = distanceSquared;
                best = player;
            }
        }
        return best;
    }
    default Player m_46003_(UUID id) { // getPlayerByUUID
        for (Player player : players()) {
            if (id.equals(player.m_20148_())) {
                return player;
            }
        }
        return null;
    }
}
