package app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app2.core.core.core.core.nativead.app2.CDKeyDialog;
import app2.core.core.core.core.nativead.app2.EmptyStub;
import app2.sdk.core.base.common.util.AppContextProvider;
import org.telrorix.w.AppActivity;

// The native ad loader: load one ad for a placement, register the app's view (shown once visible, taps are
// clicks), release; a placement without fill fails.
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private ActivityController<AppActivity> controller;
    private final List<String> events = new ArrayList<>();
    private NativeAdData data;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.appContext = null;
        AppContextProvider.init(app);
    }

    @After
    public void finish() {
        controller.pause().stop().destroy();
    }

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
        assertEquals("native_feed", data.getTitle());
        assertNull(((EmptyStub) data).getAppName());

        View view = new View(controller.get());
        controller.get().addContentView(view, new FrameLayout.LayoutParams(300, 200));
        events.clear();
        BannerAdTest.markWindowVisible(view);
        loader.registerView(view, new NativeAd.NativeAdInteractionListener() {
            public void onAdClick() { events.add("click"); }
            public void onAdShow() { events.add("show"); }
        });
        BannerAdTest.await(events, 1);
        assertEquals("show", events.get(0));
        view.performClick();
        view.performClick();
        assertEquals(3, events.size());
        assertEquals("click", events.get(2));

        loader.release();
        assertTrue(!view.performClick() || events.size() == 3);
        assertEquals(3, events.size());
    }

    @Test
    public void placementWithoutFillFailsAndAnUnloadedAdHasNoAppElements() throws Exception {
        load("empty_native");
        assertEquals("failed 2001", events.get(0));
        assertNull(new EmptyStub().getAppName());
    }
}
