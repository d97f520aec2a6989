// Stand-in for the bytedance video player SDK's cache types (outside code, not rebuilt): called members only.
package com.bykv.vk.openvk.component.video.cache.loader;

import com.bykv.vk.openvk.component.video.api.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// A running preload task, registered while it runs.
public class VideoCacheType {
    public static final Map<String, VideoCacheType> instances = new ConcurrentHashMap<>();
    private final DownloadInfo downloadInfo;

    public VideoCacheType(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }
}
