package appsdk.core.base.common.singleton;

import java.util.HashMap;
import java.util.Map;

// One instance per subclass, made on first use.
public class BaseSingleton {
    private static final Map<Class<?>, BaseSingleton> instances = new HashMap<>();

    public static synchronized BaseSingleton getInstance(Class<? extends BaseSingleton> clazz) {
        BaseSingleton instance = instances.get(clazz);
        if (instance == null) {
            try {
                instance = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            instances.put(clazz, instance);
        }
        return instance;
    }
}
