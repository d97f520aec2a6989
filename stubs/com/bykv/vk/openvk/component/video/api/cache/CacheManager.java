// Stand-in for the bytedance video player SDK's cache types (outside code, not rebuilt): called members only.
package com.bykv.vk.openvk.component.video.api.cache;

import com.bykv.vk.openvk.component.video.api.model.DownloadInfo;

public interface CacheManager {
    String getFirstCacheDir();

    String getSecondCacheDir();

    String getThirdCacheDir();

    String getFourthCacheDir();

    void cleanCache();

    void setRootDir(String rootDir);

    long getCacheSize(DownloadInfo info);

    boolean isCached(DownloadInfo info);
}
