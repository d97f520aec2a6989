/*
 * Robolectric tests of the banner controller `EmptyStub`, whose listener callbacks append strings
 * to the shared `events` list that the tests index into. `await` pumps the main looper until
 * enough events exist, `markWindowVisible` makes the activity window visible through reflection,
 * and `cacheNextCreative` writes a file for the next creative URL into the image cache. `load`
 * chains these: it caches the creative, starts a load and waits for the first event, then returns
 * the banner for the tests to show, refresh or close. `NativeAdTest` and `FeedAndRewardTest` reuse
 * the static helpers.
 */
package app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adsdk.core.platform.module.service.request.AdServerClient;
import app2.ads.banner.internal.stub.loader.image.ImageLoaderProvider;
import app2.ads.banner.internal.stub.view.manager.EmptyStub;
import app2.sdk.core.base.common.util.AppContextProvider;
import start.GameTest;

// The banner controller: load (request, image into the cache), show with the classic and the template
// renderer, refresh, and close.
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest extends GameTest {
    /**
     * Tests clear this list between phases, so each index refers to an event since the last clear.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void reset() {
        // The static context is nulled before `init` so `init` takes this test's application
        // rather than one set by an earlier test.
        AppContextProvider.appContext = null;
        AppContextProvider.init(app);
    }

    /**
     * Up to 250 rounds of idling the main looper and sleeping 20 ms, about 5 s in all, ending
     * early once `count` events exist. The final idle runs anything posted late. A timeout does
     * not fail here; the caller's assertions do.
     */
    static void await(List<String> events, int count) throws InterruptedException {
        for (int i = 0; i < 250 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Robolectric leaves the activity's window GONE; the window manager would show it (app visibility)
    static void markWindowVisible(android.view.View view) throws Exception {
        // The parent of the root view is the view root; its `dispatchAppVisibility` method is
        // found with `getMethod` and called with true, then the looper is idled so the change is
        // handled.
        Object root = view.getRootView().getParent();
        root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the creative of the next ad the server answers is in the image cache already
    static void cacheNextCreative() throws Exception {
        String url = "http://127.0.0.1/ad/" + (AdServerClient.getInstance().requests.get() + 1) + ".png";
        try (FileOutputStream out = new FileOutputStream(ImageLoaderProvider.getImageLoader().fileOf(url))) {
            // Three bytes are enough, since the tests only check that a file exists at the
            // banner's local image path.
            out.write(new byte[]{1, 2, 3});
        }
    }

    private EmptyStub load(String placement) throws Exception {
        cacheNextCreative();
        EmptyStub banner = new EmptyStub();
        banner.load(placement, new BannerAd.BannerLoadListener() {
            public void onBannerAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String message) {
                // A failure delivered on another thread gets a suffix, so asserting exactly
                // "failed 2002" also asserts that it arrived on the main thread.
                events.add("failed " + code + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
            }
        });
        await(events, 1);
        return banner;
    }

    private final BannerAd.BannerInteractionListener shown = new BannerAd.BannerInteractionListener() {
        public void onAdShow() { events.add("show"); }
        public void onAdDismiss() { events.add("dismiss"); }
        public void onAdClick() { events.add("click"); }
        public void onRenderFail(int code, String message) { events.add("render failed " + code); }
        public void onRenderSuccess() { events.add("rendered"); }
    };

    private static boolean tracked(String text) {
        // `Tracker.tracked` is iterated while holding the `Tracker` class lock, so the scan is
        // serialised with other code that locks on `Tracker.class`.
        synchronized (Tracker.class) {
            for (String line : Tracker.tracked) {
                if (line.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void loadFetchesTheCreativeIntoTheCacheAndAPlacementWithoutPositionFails() throws Exception {
        EmptyStub banner = load("banner_main");
        assertEquals("loaded", events.get(0));
        // After a load, `timer` holds the ad's data: the placement id and the path of the cached
        // image.
        assertEquals("banner_main", banner.timer.getUpId());
        assertNotNull(banner.timer.getImgLocalPath());
        assertTrue(new java.io.File(banner.timer.getImgLocalPath()).isFile());

        events.clear();
        // An empty placement ends in code 2002; the second banner is not kept.
        load("");
        assertEquals("failed 2002", events.get(0));

        // an answer without ads fails on the main thread as well
        events.clear();
        // An empty ad list handed to the first banner yields code 2001.
        banner.handleAdList(new ArrayList<BaseAdInfo>());
        await(events, 1);
        assertEquals("failed 2001", events.get(0));
    }

    @Test
    public void showWithEitherRendererStopsAtTheHiddenLayoutAndCloseClearsTheContainer() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new FrameLayout.LayoutParams(-1, 200));
        EmptyStub banner = load("banner_main");
        events.clear();
        // classic renderer: the banner layout is looked up by a hidden name
        banner.show(activity, container, 1f, shown);
        await(events, 1);
        assertEquals("render failed 3000", events.get(0));
        // the failed render is reported to the analytics
        for (int i = 0; i < 100 && !tracked("banner_main"); i++) {
            Thread.sleep(20);
        }
        assertTrue(tracked("banner_main"));

        // a refresh renders the next ad the same way
        BaseAdInfo next = new BaseAdInfo();
        next.upId = "banner_main";
        // Caching a new ad on a banner that is already shown triggers a second render. The list
        // was not cleared, so the wait is for two events in total.
        banner.cacheAd(next);
        await(events, 2);
        assertEquals("render failed 3000", events.get(1));

        // template renderer: the template's layout is the SDK's own (not here)
        events.clear();
        EmptyStub template = load("banner_main");
        events.clear();
        // Setting `templateType` before `show` switches the banner to the template renderer.
        template.timer.templateType = "banner_template_1";
        template.show(activity, container, 1f, shown);
        await(events, 1);
        assertEquals("render failed 3000", events.get(0));

        // A child is added so the assertion below proves that `setTimerAdInstance` (the close)
        // removes the container's children.
        container.addView(new FrameLayout(activity));
        banner.setTimerAdInstance();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aRefreshTickWhileTheBannerIsOffScreenComesAgain() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new FrameLayout.LayoutParams(-1, 200));
        EmptyStub banner = load("banner_main");
        banner.show(activity, container, 1f, shown);
        // Two rounds at a 1000 ms interval, set after `show`.
        banner.timer.circulationMaxTime = 2;
        banner.timer.refreshInterval = 1000;
        // Calling `onAdShow` directly starts the refresh. Idling 1000 ms lets one tick run while
        // the window is not marked visible, and the assertion checks that `refreshRunnable` is
        // posted again on `mediaView`.
        banner.adListener.onAdShow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(banner.mediaView.hasCallbacks(banner.refreshRunnable));
        // Closing the banner here ends the refresh cycle left pending by the test.
        banner.setTimerAdInstance();
    }
}
