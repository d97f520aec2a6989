/*
 * Robolectric tests of the feed template `CDKeyDialog` and the reward cache singleton `EmptyStub`.
 * The feed test borrows `BannerAdTest`'s `markWindowVisible` and `await` and records listener
 * callbacks as strings in `events`. The cache test works only on the singleton's listener and
 * bitmap stores.
 */
package app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app2.ad.mimo.internal.core.template.reward.EmptyStub;
import app2.ads.lib.core.impl.template.feed.CDKeyDialog;
import app2.sdk.core.base.common.util.AppContextProvider;
import start.GameTest;

// The feed video template (shown once its container is on screen; its layout is hidden) and the reward
// video cache (listeners by ad id, bitmaps trimmed to the newest).
@RunWith(RobolectricTestRunner.class)
public class FeedAndRewardTest extends GameTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void reset() {
        // The static context is cleared first so `init` keeps this test's application.
        AppContextProvider.appContext = null;
        AppContextProvider.init(app);
    }

    /**
     * The video start, pause and resume callbacks record nothing; only show, close, click and
     * render failures are asserted.
     */
    private final FeedAd.FeedInteractionListener listener = new FeedAd.FeedInteractionListener() {
        public void onAdShow() { events.add("show"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdClick() { events.add("click"); }
        public void onVideoStart() { }
        public void onVideoPause() { }
        public void onVideoResume() { }
        public void onRenderFail(int code, String message) { events.add("render failed " + code); }
    };

    @Test
    public void feedTemplateIsShownWhenOnScreenAndItsRenderStopsAtTheHiddenLayout() throws Exception {
        FrameLayout container = new FrameLayout(controller.get());
        controller.get().addContentView(container, new FrameLayout.LayoutParams(300, 200));
        // The window is made visible before `show`, so the container counts as on screen and
        // "show" can be reported.
        BannerAdTest.markWindowVisible(container);
        BaseAdInfo ad = new BaseAdInfo();
        ad.upId = "feed_1";
        CDKeyDialog feed = new CDKeyDialog();
        feed.show(controller.get(), container, ad, listener);
        BannerAdTest.await(events, 1);
        assertEquals("show", events.get(0));

        // Both calls return null and each reports 3001, once for a real ad and once for null. This
        // gives events 1 and 2 after "show" at index 0.
        assertNull(feed.render(ad));
        assertNull(feed.render(null));
        assertEquals("render failed 3001", events.get(1));
        assertEquals("render failed 3001", events.get(2));
        feed.setMute(true);
        // After `setMute(true)`, the boolean field `titleView` is expected to be true.
        assertTrue(feed.titleView);
        feed.hide();
        // `hide` leaves `hideRunnable` null.
        assertNull(feed.hideRunnable);
    }

    @Test
    public void rewardCacheKeepsListenersByIdAndTrimsBitmapsToTheNewest() {
        EmptyStub cache = EmptyStub.getInstance();
        assertSame(cache, EmptyStub.getInstance());
        RewardVideoAd.RewardVideoInteractionListener l = new RewardVideoAd.RewardVideoInteractionListener() {
            public void onAdShow() { }
        };
        // Listeners are stored under a long ad id; after `removeListener`, `getListener` for the
        // same id returns null.
        cache.putListener(5L, l);
        assertSame(l, cache.getListener(5L));
        cache.removeListener(5L);
        assertNull(cache.getListener(5L));

        Bitmap first = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        cache.addBitmap(100L, first);
        // Adding id 100 twice keeps a single entry in `executor`, the bitmap store.
        cache.addBitmap(100L, first);
        assertEquals(1, cache.executor.size());
        // Ids 101 to 119 add 19 more, 20 distinct ids in all. A size of 10 means only the newest
        // ten, 110 to 119, remain, so 100 is gone while 110 and 119 are present.
        for (long id = 101; id < 120; id++) {
            cache.addBitmap(id, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }
        assertEquals(10, cache.executor.size());
        assertNull(cache.getBitmap(100L));
        assertTrue(cache.getBitmap(119L) != null && cache.getBitmap(110L) != null);
    }
}
