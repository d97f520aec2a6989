// Stand-in for the bytedance video player SDK's cache types (outside code, not rebuilt): called members only.
package com.bykv.vk.openvk.component.video.api.cache;

import java.io.File;

public class CacheFileGroup {
    private final File[] files;
    private final int maxFileCount;

    public CacheFileGroup(File[] files, int maxFileCount) {
        this.files = files;
        this.maxFileCount = maxFileCount;
    }

    public File[] getFiles() {
        return files;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }
}
