// Stand-in for the bytedance video player SDK's cache types (outside code, not rebuilt): called members only.
package com.bykv.vk.openvk.component.video.cache.util;

import java.io.File;

public class CacheFileUtils {
    public static File getCacheFile(String dir, String name) {
        return new File(dir, name);
    }

    public static File getCacheTempFile(String dir, String name) {
        return new File(dir, name + ".temp");
    }

    public static long getCachedLength(String dir, String name) {
        File file = getCacheFile(dir, name);
        return file.exists() ? file.length() : getCacheTempFile(dir, name).length();
    }
}
