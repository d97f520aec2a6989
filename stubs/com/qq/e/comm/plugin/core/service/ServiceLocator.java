// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): one service object per key and type.
package com.qq.e.comm.plugin.core.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {
    private static final Map<String, Object> services = new HashMap<>();

    public static synchronized <T> T get(String key, Class<T> type) {
        String id = key + "/" + type.getName();
        Object service = services.get(id);
        if (service == null) {
            try {
                service = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            services.put(id, service);
        }
        return type.cast(service);
    }
}
