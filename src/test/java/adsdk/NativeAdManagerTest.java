/*
 * Exercises AdManager's binding of an ad view. A show is reported once the bound view is visible,
 * clicks on it are reported, and release or rebinding ends the wait for visibility. Each test lays
 * views into a Robolectric activity registered in AppContext.activityRef. It then advances the
 * main looper with idleFor so scheduled checks can run, and compares the text of the events list.
 */
package adsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adsdk.core.internal.module.base.nativead.manager.AdManager;
import app.router.AppContext;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {
    /**
     * JUnit creates a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<String> events = new ArrayList<>();
    private ActivityController<Activity> controller;
    private Activity activity;
    private final NativeAd.NativeAdInteractionListener listener = new NativeAd.NativeAdInteractionListener() {
        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }
    };

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Set before any bind; the first test expects the activity's class name to end up in
        // launchActivityName. tearDown clears it, so no reference to a destroyed activity is left
        // behind.
        AppContext.activityRef = new WeakReference<>(activity);
    }

    @After
    public void tearDown() {
        AppContext.activityRef = null;
        controller.destroy();
    }

    /**
     * Puts a 300 x 200 view with the given visibility under a fresh content root. It idles the
     * looper so layout has run before any bind.
     */
    private View attach(int visibility) {
        View adView = new View(activity);
        adView.setVisibility(visibility);
        FrameLayout root = new FrameLayout(activity);
        root.addView(adView, new FrameLayout.LayoutParams(300, 200));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return adView;
    }

    @Test
    public void boundViewReportsItsShowOnceAndItsClicks() {
        View adView = attach(View.VISIBLE);
        BaseAdInfo info = new BaseAdInfo();
        AdManager manager = new AdManager();
        manager.setAdInfo(info);
        manager.bind(adView, listener);
        // One second of looper time lets any pending visibility check fire; only a single show is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[show]", events.toString());
        assertEquals(activity.getClass().getName(), info.launchActivityName);
        // performClick reports the click without any looper idling.
        adView.performClick();
        assertEquals("[show, click]", events.toString());
        manager.release();
    }

    @Test
    public void hiddenViewWaitsUntilShownAndReleaseStopsTheWait() {
        // The invisible view gets no show while it stays hidden. Making it visible lets the next
        // second of looper time report it.
        View adView = attach(View.INVISIBLE);
        AdManager manager = new AdManager();
        manager.setAdInfo(new BaseAdInfo());
        manager.bind(adView, listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[]", events.toString());
        adView.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[show]", events.toString());

        View other = attach(View.INVISIBLE);
        // Release right after bind must keep the later visibility change from producing a second
        // show. This manager gets no setAdInfo call.
        AdManager released = new AdManager();
        released.bind(other, listener);
        released.release();
        other.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[show]", events.toString());
    }

    @Test
    public void rebindingToAnotherViewDropsTheWaitOnTheOldOne() {
        FrameLayout root = new FrameLayout(activity);
        View oldView = new View(activity);
        View newView = new View(activity);
        oldView.setVisibility(View.INVISIBLE);
        newView.setVisibility(View.INVISIBLE);
        root.addView(oldView, new FrameLayout.LayoutParams(300, 200));
        root.addView(newView, new FrameLayout.LayoutParams(300, 200));
        activity.setContentView(root);
        AdManager manager = new AdManager();
        manager.setAdInfo(new BaseAdInfo());
        // Binding the same manager a second time replaces the first view. Only the second view
        // becoming visible triggers the show.
        manager.bind(oldView, listener);
        manager.bind(newView, listener);
        oldView.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[]", events.toString());
        newView.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[show]", events.toString());
        manager.release();
    }
}
