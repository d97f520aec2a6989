/*
 * Runs SplashAdController end to end against the ad server client and the asset cache, collecting
 * listener callbacks as strings. The server answer is posted to the main looper, so awaitEvents
 * polls the event count while idling the looper. One test pre-caches the image so the splash
 * loads, shows, counts down and is dismissed. The other checks that server, download and renderer
 * errors each reach onAdLoadFailed with their codes.
 */
package adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import adsdk.core.base.impl.module.splash.view.CDKeyDialog;
import adsdk.core.platform.module.service.request.AdServerClient;
import adsdk.platform.sdk.internal.core.ad.splash.SplashAdController;
import sdk.ads.core.lib.module.download.cache.AdLoaderImpl;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    /**
     * A thread-safe list, since callbacks can be added while the test thread polls its size.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final SplashAd.SplashAdListener listener = new SplashAd.SplashAdListener() {
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onAdDismissed() { events.add("dismissed"); }
        public void onAdLoadFailed(int code, String message) { events.add("failed " + code); }
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdRenderFailed() { events.add("renderFailed"); }
    };

    // waits for the request queue's answer (a worker thread), then runs what it posted to the main thread
    private void awaitEvents(int count) throws Exception {
        // A ten second deadline bounds the poll, and the assertions that follow report any
        // shortfall. The trailing idle runs anything posted after the count was reached.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (events.size() < count && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cachedSplashIsLoadedShownCountedDownAndDismissed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // the image of the ad the server will answer is in the app's asset cache already
        String image = "http://127.0.0.1/ad/" + (AdServerClient.getInstance().requests.get() + 1) + ".png";
        // prepare gives the cache file path, three bytes are written there, and record marks the
        // image present. The splash can then load without a download.
        String path = AdLoaderImpl.getInstance().cache.prepare(image);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[]{1, 2, 3});
        }
        AdLoaderImpl.getInstance().cache.record(image, true);

        SplashAdController controller = new SplashAdController();
        controller.show(container, "splash_1", listener);
        awaitEvents(2);
        assertEquals("[loaded, show]", events.toString());
        assertTrue(container.getChildAt(0) instanceof EventRecordRelativeLayout);
        assertEquals(View.VISIBLE, container.getVisibility());

        // The renderer is read through reflection from the controller's private field named url.
        java.lang.reflect.Field field = SplashAdController.class.getDeclaredField("url");
        field.setAccessible(true);
        CDKeyDialog renderer = (CDKeyDialog) field.get(controller);
        // After 3000 ms the countdown is expected at 2, and by 5000 ms in all the splash has been
        // dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, renderer.countDown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("[loaded, show, dismissed]", events.toString());
    }

    @Test
    public void failuresReachTheListener() throws Exception {
        FrameLayout container = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        // no such position: the server's 300255 becomes 2002
        new SplashAdController().show(container, "", listener);
        awaitEvents(1);
        assertEquals("[failed 2002]", events.toString());
        // the image is not cached and its download fails (the fetcher's request method is hidden)
        new SplashAdController().show(container, "splash_2", listener);
        awaitEvents(2);
        assertEquals("failed 3000", events.get(1));
        // the renderer's early errors reach the listener too
        new CDKeyDialog().load(null, container, listener);
        assertEquals("failed 3001", events.get(2));
    }
}
