// Stand-in for the bytedance video player SDK's cache types (outside code, not rebuilt): called members only.
package com.bykv.vk.openvk.component.video.api.model;

public class DownloadInfo {
    private final String cacheDir;
    private final String fileName;

    public DownloadInfo(String cacheDir, String fileName) {
        this.cacheDir = cacheDir;
        this.fileName = fileName;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getFileName() {
        return fileName;
    }
}
