/*
 * Tests that cleanCache trims the first cache directory, oldest files first, while sparing any
 * file a running video task still uses and leaving the second directory alone. The set of running
 * tasks is the static VideoCacheType.instances map, so the test fills it just for the clean and
 * always empties it afterwards. It then checks the lookups isCached and getCacheSize against what
 * is left on disk.
 */
package com.bykv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.component.video.api.model.DownloadInfo;
import com.bykv.vk.openvk.component.video.cache.file.FileCacheManager;
import com.bykv.vk.openvk.component.video.cache.loader.VideoCacheType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileCacheManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cleanCacheDropsTheOldestFilesButKeepsFilesInUse() throws Exception {
        FileCacheManager cache = new FileCacheManager();
        cache.setRootDir(tmp.getRoot().getPath());
        // Both cache directories are under the temporary root, and they must differ so that
        // trimming one cannot touch the other.
        String dir = cache.getFirstCacheDir();
        assertNotEquals(dir, cache.getSecondCacheDir());
        File[] files = new File[12];
        for (int i = 0; i < files.length; i++) {
            // File i holds i+1 bytes and is one second newer than file i-1, so v0 is the oldest
            // and v11, with 12 bytes, the newest.
            files[i] = write(dir, "v" + i, i + 1);
            files[i].setLastModified(1_000_000L + i * 1000L);
        }
        write(cache.getSecondCacheDir(), "other", 3);
        // A task registered on v0 marks the oldest file as in use.
        VideoCacheType.instances.put("playing", new VideoCacheType(new DownloadInfo(dir, "v0")));
        try {
            cache.cleanCache();
        } finally {
            // The map is static and would carry over into other tests, so it is cleared even if
            // the clean throws.
            VideoCacheType.instances.clear();
        }
        // 10 allowed: the 8 newest stay, and the oldest one that a task still plays.
        assertEquals(9, new File(dir).listFiles().length);
        assertTrue(files[0].exists());
        // v1, the oldest file not in use, is removed.
        assertFalse(files[1].exists());
        assertTrue(files[11].exists());
        assertTrue(cache.isCached(new DownloadInfo(cache.getSecondCacheDir(), "other")));
        // getCacheSize gives the file's length; v11 was written with 12 bytes.
        assertEquals(12, cache.getCacheSize(new DownloadInfo(dir, "v11")));
        assertFalse(cache.isCached(new DownloadInfo(dir, "v1")));
        // An empty directory path finds nothing and gives 0.
        assertEquals(0, cache.getCacheSize(new DownloadInfo("", "v11")));
    }

    private static File write(String dir, String name, int size) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
