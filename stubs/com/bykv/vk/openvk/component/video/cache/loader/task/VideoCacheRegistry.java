// Stand-in for the bytedance video player SDK's cache types (outside code, not rebuilt): called members only.
package com.bykv.vk.openvk.component.video.cache.loader.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoCacheRegistry {
    public static final Map<String, VideoCacheEntry> entries = new ConcurrentHashMap<>();
}
