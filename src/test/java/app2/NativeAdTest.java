/*
 * Robolectric tests of the native ad loader `CDKeyDialog`. `load()` starts a request and waits
 * with `BannerAdTest.await` until its listener stores the `NativeAdData` in `data` and records
 * "loaded", or records a failure code. Tests then register a view, make its window visible with
 * `BannerAdTest.markWindowVisible`, and check show and click events, the release path, many
 * requests at once, and an empty placement.
 */
package app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app2.core.core.core.core.nativead.app2.CDKeyDialog;
import app2.core.core.core.core.nativead.app2.EmptyStub;
import app2.sdk.core.base.common.util.AppContextProvider;
import org.telrorix.w.AppActivity;
import start.GameTest;

// The native ad loader: load one ad for a placement through the shared ad request queue, register the app's view
// with the SDK's native ad manager (shown once visible, taps are clicks), release; a request without a position fails.
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest extends GameTest {
    private final List<String> events = new ArrayList<>();
    /**
     * `data` is set by the success callback of the latest `load`; it stays null if a load failed.
     */
    private NativeAdData data;

    @Before
    public void reset() {
        AppContextProvider.appContext = null;
        AppContextProvider.init(app);
    }

    /**
     * `load` returns once the first event is present, or after about 5 s; callers assert on
     * `events` themselves.
     */
    private CDKeyDialog load(String placement) throws InterruptedException {
        CDKeyDialog loader = new CDKeyDialog();
        loader.loadAd(placement, new NativeAd.NativeAdLoadListener() {
            public void onAdLoadSuccess(NativeAdData ad) { data = ad; events.add("loaded"); }
            public void onAdLoadFailed(int code, String message) { events.add("failed " + code); }
        });
        BannerAdTest.await(events, 1);
        return loader;
    }

    @Test
    public void loadedAdIsShownWhenItsViewIsVisibleAndTapsAreClicks() throws Exception {
        CDKeyDialog loader = load("native_feed");
        assertEquals("loaded", events.get(0));
        // The description starts with "ad ", and the data can be cast to `EmptyStub`, whose app
        // name is null here.
        assertTrue(data.getDesc().startsWith("ad "));
        assertNull(((EmptyStub) data).getAppName());

        View view = new View(controller.get());
        controller.get().addContentView(view, new FrameLayout.LayoutParams(300, 200));
        events.clear();
        // The window is made visible before `registerView`, so the show can be reported once the
        // view is registered.
        BannerAdTest.markWindowVisible(view);
        loader.registerView(view, new NativeAd.NativeAdInteractionListener() {
            public void onAdClick() { events.add("click"); }
            public void onAdShow() { events.add("show"); }
        });
        BannerAdTest.await(events, 1);
        assertEquals("show", events.get(0));
        // Two taps after the show give events show, click, click: three entries with "click" at
        // index 2, so each tap counts.
        view.performClick();
        view.performClick();
        assertEquals(3, events.size());
        assertEquals("click", events.get(2));
        // The ad info held by `executor` names the game's `AppActivity` as its launch activity.
        assertEquals(AppActivity.class.getName(), loader.executor.adInfo.launchActivityName);

        loader.release();
    }

    @Test
    public void aViewReleasedBeforeItIsVisibleReportsNoShow() throws Exception {
        CDKeyDialog loader = load("native_feed");
        View view = new View(controller.get());
        controller.get().addContentView(view, new FrameLayout.LayoutParams(300, 200));
        loader.registerView(view, new NativeAd.NativeAdInteractionListener() {
            public void onAdClick() { events.add("click"); }
            public void onAdShow() { events.add("show"); }
        });
        // Releasing before the window becomes visible means that, even after marking it visible
        // and idling 1 s, only the earlier "loaded" event exists.
        loader.release();
        BannerAdTest.markWindowVisible(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[loaded]", events.toString());
    }

    @Test
    public void moreRequestsThanTheSharedQueueRunsAtOnceAreAllAnswered() throws Exception {
        // Twelve loaders with distinct placements are started without waiting between them.
        for (int i = 0; i < 12; i++) {
            new CDKeyDialog().loadAd("native_" + i, new NativeAd.NativeAdLoadListener() {
                public void onAdLoadSuccess(NativeAdData ad) { events.add("loaded"); }
                public void onAdLoadFailed(int code, String message) { events.add("failed " + code); }
            });
        }
        BannerAdTest.await(events, 12);
        // `nCopies` expects exactly twelve "loaded" entries and no failures.
        assertEquals(Collections.nCopies(12, "loaded"), events);
    }

    @Test
    public void placementWithoutPositionFails() throws Exception {
        // An empty placement ends in code 2002.
        load("");
        assertEquals("failed 2002", events.get(0));
    }
}
