// Stand-in for Minecraft's SynchedEntityData (client and server share the entity, so values are just stored).
package net.minecraft.network.syncher;

import java.util.*;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { }

    // ids continue from the nearest superclass that defined any
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) { // defineId
        int id = 0;
        for (Class<?> type = clazz; type != null; type = type.getSuperclass()) {
            if (ID_POOL.containsKey(type)) {
                id = ID_POOL.get(type) + 1;
                break;
            }
        }
        ID_POOL.put(clazz, id);
        return new EntityDataAccessor<>(id);
    }

    /**
     * Redefining an id overwrites it here; Minecraft throws on a duplicate id.
     */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { values.put(key.id(), value); } // define
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { return (T) values.get(key.id()); } // get
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { values.put(key.id(), value); } // set
}
