package adss;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Class-keyed singleton registry: one shared instance per class, made on first request by the class's
 * no-argument constructor. Subclasses (the tree's other registry names) inherit getInstance.
 */
public class deviceId {
    private static final ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Class<T> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            synchronized (instances) {
                instance = instances.get(type);
                if (instance == null) {
                    try {
                        java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
                        ctor.setAccessible(true);
                        instance = ctor.newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot create " + type.getName(), e);
                    }
                    instances.put(type, instance);
                }
            }
        }
        return (T) instance;
    }
}
