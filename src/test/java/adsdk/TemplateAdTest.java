/*
 * Loads template ads with the EmptyStub loader and waits on a latch that the load listener counts
 * down from either callback. It then shows the ad into a FrameLayout and drives the page's
 * template listener directly. Load and interaction callbacks append to one list, so the assertions
 * check the full order across both.
 */
package adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.TemplateAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import adsdk.internal.core.impl.base.template.loader.EmptyStub;
import app.ad.template.web.TemplateWebView;

// The H5 template ad: the loader asks the ad server for one ad, the renderer shows its template in TemplateWebView.
@RunWith(RobolectricTestRunner.class)
public class TemplateAdTest {
    /**
     * Copy-on-write, because load answers may be added from another thread than the test's.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    final FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());

    /**
     * Both callbacks count down, so a failed load also ends the wait.
     */
    TemplateAd.TemplateAdLoadListener loadListener(final CountDownLatch done) {
        return new TemplateAd.TemplateAdLoadListener() {
            public void onAdLoaded() { events.add("loaded"); done.countDown(); }
            public void onAdLoadFailed(int code, String message) { events.add("failed " + code); done.countDown(); }
        };
    }

    final TemplateAd.TemplateAdInteractionListener shown = new TemplateAd.TemplateAdInteractionListener() {
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onAdDismissed() { events.add("dismissed"); }
        public void onAdRenderFailed(int code, String message) { events.add("render failed " + code); }
    };

    @Test
    public void loadsShowsClicksAndClosesATemplateAd() throws Exception {
        EmptyStub loader = new EmptyStub();
        CountDownLatch done = new CountDownLatch(1);
        loader.loadAd("template_main", loadListener(done));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // force holds the loaded ad, whose up id is expected to match the requested position.
        assertEquals("template_main", loader.force.getUpId());

        loader.show(container, shown);
        // Idling runs the posted show, so the TemplateWebView is the container's first child.
        shadowOf(Looper.getMainLooper()).idle();
        TemplateWebView page = (TemplateWebView) container.getChildAt(0);
        page.templateListener.onClick("TYPE_BUTTON");
        page.templateListener.onClick("TYPE_BUTTON"); // a second tap at once is not a click
        // Closing removes the page from the container and reports "dismissed" once the looper is
        // idled.
        page.templateListener.onClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("loaded", "show", "click", "dismissed"), events);
    }

    @Test
    public void reportsAMissingPositionAndARenderFailureOnItsShow() throws Exception {
        EmptyStub loader = new EmptyStub();
        CountDownLatch done = new CountDownLatch(1);
        loader.loadAd("", loadListener(done));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(List.of("failed 2002"), events);

        // Calling show after a failed load still reaches the interaction listener, as a render
        // failure with code 3008. Nothing is added to the container.
        loader.show(container, shown);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed 2002", "render failed 3008"), events);
        assertEquals(0, container.getChildCount());
    }
}
