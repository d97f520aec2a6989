package app.core.sdk.base.manager;

import java.util.HashMap;

// One instance per manager class, made on first use.
public class BaseManager {
    private static final HashMap<Class<?>, Object> instances = new HashMap<>();

    public static synchronized Object getInstance(Class<?> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instances.put(type, instance);
        }
        return instance;
    }
}
