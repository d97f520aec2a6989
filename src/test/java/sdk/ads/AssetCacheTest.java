/*
 * Tests the ad asset cache. An AdLoader is built over an ActivityTracker cache directory in a
 * temporary folder, with 1024 as its second argument, and over a LocalDownloader that writes bytes
 * from an in-memory map instead of fetching. A listener records "loaded" or "failed" per URL in
 * call order. The tests check which URLs the cache then serves as files and that nothing is left
 * pending. The last test uses the instance the app's start created, which runs over its own
 * fetcher.
 */
package sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.sdk.core.lib.impl.cache.loader.AdLoader;
import sdk.ads.core.lib.module.download.cache.ActivityTracker;
import sdk.ads.core.lib.module.download.cache.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AssetCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Maps each URL to its body; a URL that is absent makes the download fail.
     */
    private final Map<String, byte[]> served = new HashMap<>();
    /**
     * A thread-safe list, since the app's own loader in the last test reports while this thread
     * polls.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private ActivityTracker cache;
    private AdLoader loader;

    // Serves the bytes of known urls into the path it is given; unknown urls fail.
    private class LocalDownloader extends AdManager {
        @Override
        public void start(String source, String target, boolean isVideo, boolean isPreload) {
            byte[] body = served.get(source);
            if (body == null) {
                // A failure is reported as executor(source, -1), which the loader turns into
                // onFailed for that URL.
                executor(source, -1);
                return;
            }
            // try-with-resources closes the file before onResult, so the file is complete when it
            // is reported.
            try (FileOutputStream out = new FileOutputStream(target)) {
                out.write(body);
            } catch (Exception e) {
                executor(source, -1);
                return;
            }
            onResult(source, isVideo);
        }
    }

    private final AdLoader.Listener recorder = new AdLoader.Listener() {
        @Override
        public void onLoaded(String url) {
            events.add("loaded " + url);
        }

        @Override
        public void onFailed(String url) {
            events.add("failed " + url);
        }
    };

    @Before
    public void setUp() {
        cache = ActivityTracker.url(tmp.getRoot().getPath() + "/assets", 1024);
        loader = new AdLoader(cache, new LocalDownloader());
        loader.addListener(recorder);
    }

    @Test
    public void prefetchedFileIsServedFromTheCache() throws Exception {
        served.put("http://127.0.0.1/a.png", new byte[]{1, 2, 3});
        served.put("http://127.0.0.1/b.jpg", new byte[]{9});
        // Loading a URL that is not cached returns null and records no event; the list later holds
        // only the two loads.
        assertNull(loader.load("http://127.0.0.1/a.png", false));
        loader.prefetch("http://127.0.0.1/a.png", false);
        loader.fetch("http://127.0.0.1/b.jpg", false, true);
        // LocalDownloader calls back inside start, so these events arrive synchronously, in call
        // order.
        assertEquals("[loaded http://127.0.0.1/a.png, loaded http://127.0.0.1/b.jpg]", events.toString());
        String path = loader.load("http://127.0.0.1/a.png", false);
        // The cached files hold the served bytes: 3 for a.png and 1 for b.jpg.
        assertEquals(3, Files.readAllBytes(new File(path).toPath()).length);
        assertEquals(1, new File(loader.load("http://127.0.0.1/b.jpg", false)).length());
        // pending is emptied whether a download succeeds or fails.
        assertTrue(loader.pending.isEmpty());
    }

    @Test
    public void failedDownloadIsReported() {
        loader.prefetch("http://127.0.0.1/missing.png", false);
        assertEquals("[failed http://127.0.0.1/missing.png]", events.toString());
        assertNull(loader.load("http://127.0.0.1/missing.png", false));
        assertTrue(loader.pending.isEmpty());
    }

    @Test
    public void theAppStartsTheCacheOverItsFileFetcher() throws Exception {
        // the app's start made it; its fetcher's request method is hidden, so a loopback fetch fails
        sdk.ads.core.lib.module.download.cache.AdLoaderImpl started =
                sdk.ads.core.lib.module.download.cache.AdLoaderImpl.getInstance();
        assertTrue(started != null);
        started.addListener(recorder);
        started.prefetch("http://127.0.0.1:9/x.png", false);
        // Polls up to 300 times at 10 ms, about 3 seconds, for the asynchronous failure report.
        for (int i = 0; i < 300 && events.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals("[failed http://127.0.0.1:9/x.png]", events.toString());
    }
}
