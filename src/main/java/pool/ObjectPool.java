package pool;

import base.BaseData;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * Keeps released data objects per class for reuse. obtain returns a pooled instance, or a new one
 * when the pool for that class is empty.
 */
public final class ObjectPool {
    private static final int MAX_PER_CLASS = 16;
    private static final HashMap<Class<?>, ArrayDeque<Object>> pools = new HashMap<>();

    public static synchronized <T> T obtain(Class<T> type) {
        ArrayDeque<Object> pool = pools.get(type);
        if (pool != null && !pool.isEmpty()) return type.cast(pool.poll());
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type + " has no public no-argument constructor", e);
        }
    }

    public static synchronized void release(BaseData data) {
        if (data == null) return;
        data.clear();
        ArrayDeque<Object> pool = pools.computeIfAbsent(data.getClass(), k -> new ArrayDeque<>());
        if (pool.size() < MAX_PER_CLASS && !pool.contains(data)) pool.add(data);
    }
}
