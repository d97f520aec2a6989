package app.cache.core.base.module;

import java.util.HashMap;

// Base of the modules kept one per class: getInstance(Class) makes each on first use.
public class ModuleBase {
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
