// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData, written from the mod's calls.
package net.minecraft.network.syncher;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** An entity's values that its client copies see. */
public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final Map<Integer, Object> values = new LinkedHashMap<>();
    private final Map<Integer, EntityDataSerializer<?>> serializers = new LinkedHashMap<>();

    /** defineId: every key gets its own id */
    public static <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id());
        values.put(key.id(), value);
        serializers.put(key.id(), key.serializer());
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data item " + key.id());
        return (T) values.get(key.id());
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data item " + key.id());
        values.put(key.id(), value);
    }

    /** Copies every value, as the server sends them to a client copy. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyFrom(SynchedEntityData from) {
        from.values.forEach((id, v) -> values.put(id, ((EntityDataSerializer) from.serializers.get(id)).copy(v)));
    }
}
