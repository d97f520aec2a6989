package com.miui.zeus.mimo.sdk.server.cache;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

// Stand-in for the mimo SDK's proxy to the system ad service's (MSA) disk cache (outside code, not rebuilt):
// a(key) hands a cached entry over to it, b(key) asks whether it holds the key (1) or not (0).
public class MsaDiskLruCacheProxyService {
    private static final Set<String> keys = Collections.synchronizedSet(new HashSet<String>());

    public MsaDiskLruCacheProxyService(Context context) {
    }

    public int a(String key) {
        return keys.add(key) ? 1 : 0;
    }

    public int b(String key) {
        return keys.contains(key) ? 1 : 0;
    }
}
