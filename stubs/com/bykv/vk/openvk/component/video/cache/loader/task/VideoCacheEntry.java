// Stand-in for the bytedance video player SDK's cache types (outside code, not rebuilt): called members only.
package com.bykv.vk.openvk.component.video.cache.loader.task;

import com.bykv.vk.openvk.component.video.api.model.DownloadInfo;

// A running play-through cache task.
public class VideoCacheEntry {
    private final DownloadInfo downloadInfo;

    public VideoCacheEntry(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }
}
