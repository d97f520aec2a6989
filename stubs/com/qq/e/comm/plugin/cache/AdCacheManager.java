// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the ad cache; nothing is cached by this stand-in.
package com.qq.e.comm.plugin.cache;

import com.qq.e.comm.plugin.model.AdPolicy;

public class AdCacheManager {
    private static AdCacheManager instance;

    public static synchronized void init() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
    }

    public static synchronized AdCacheManager getInstance() {
        init();
        return instance;
    }

    public Object findCached(AdPolicy policy) {
        return null;
    }
}
