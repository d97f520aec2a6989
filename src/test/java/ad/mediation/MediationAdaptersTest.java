/*
 * Robolectric tests for the mediation layer. They check that the native and draw adapters turn
 * platform ad callbacks into listener events, and that the native adapter also copies image lists
 * and records tracked actions. A third test checks that AdManager answers both init calls and ends
 * ready after a first call with an empty app id. Each test records listener callbacks into the
 * shared events list in call order and compares its printed form.
 */
package ad.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xiaomi.ad.mediation.drawad.MMDrawAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.nativead.MMNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.core.common.common.mediation.AdSdkContext;
import ads.mediation.mediation.AdManager;

import ad.mediation.draw.DrawAdAdapter;
import ad.mediation.draw.NativeAdAdapter;

@RunWith(RobolectricTestRunner.class)
public class MediationAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    /**
     * Builds a fake platform native ad with a fixed icon and the given image list; null stands for
     * an ad without images.
     */
    private static TTNativeAd ttAd(final List<TTImage> images) {
        return new TTNativeAd() {
            @Override
            public TTImage getIcon() {
                return new TTImage(64, 64, "http://127.0.0.1/icon.png");
            }

            @Override
            public List<TTImage> getImageList() {
                return images;
            }
        };
    }

    @Test
    public void nativeAdapterCopiesImagesAndTurnsCallbacksIntoEventsAndTracking() {
        TTNativeAd tt = ttAd(Arrays.asList(new TTImage(720, 405, "http://127.0.0.1/a.jpg"), new TTImage(405, 720, "http://127.0.0.1/b.jpg")));
        NativeAdAdapter ad = new NativeAdAdapter(tt, app, new AdInternalConfig("native_1"));
        ad.setInteractionListener(new MMNativeAd.NativeAdInteractionListener() {
            @Override
            public void onAdClicked(MMNativeAd a) {
                events.add("click");
            }

            @Override
            public void onAdShown(MMNativeAd a) {
                events.add("show");
            }
        });
        // Two images come in, so two are copied, and the second keeps its portrait size of 405
        // wide by 720 high.
        assertEquals(2, ad.images.size());
        assertEquals("http://127.0.0.1/b.jpg", ad.images.get(1).url);
        assertEquals(720, ad.images.get(1).height);
        ad.onAdShow(tt);
        ad.onAdClicked(new View(app), tt);
        ad.onAdCreativeClick(new View(app), tt);
        // onAdClicked and onAdCreativeClick both count as a click, so one show is followed by two
        // clicks.
        assertEquals("[show, click, click]", events.toString());
        assertEquals("[VIEW, CLICK, CLICK]", ad.trackedActions.toString());

        // A null image list yields an empty list of images, not an exception.
        assertEquals(0, new NativeAdAdapter(ttAd(null), app, new AdInternalConfig("native_2")).images.size());
    }

    @Test
    public void drawAdapterTurnsVideoAndInteractionCallbacksIntoEvents() {
        DrawAdAdapter ad = new DrawAdAdapter(app, new AdInternalConfig("draw_1"));
        ad.setInteractionListener(new MMDrawAd.DrawAdInteractionListener() {
            @Override
            public void onAdClick(MMDrawAd a) {
                events.add("click");
            }

            @Override
            public void onAdShow(MMDrawAd a) {
                events.add("show");
            }

            @Override
            public void onAdClickRetry(MMDrawAd a) {
                events.add("retry");
            }
        });
        TTNativeAd tt = ttAd(null);
        ad.onAdShow(tt);
        ad.onClick();
        ad.onClickRetry();
        ad.onAdClicked(new View(app), tt);
        ad.onAdCreativeClick(new View(app), tt);
        // The draw adapter reports show, its own click and retry, then both platform click
        // callbacks as clicks, all in call order.
        assertEquals("[show, click, retry, click, click]", events.toString());
    }

    @Test
    public void mediationInitThatFailedOnceSucceedsOnTheNextCall() throws Exception {
        AdSdkContext.getSdkInstance().setApplication(app);
        AdManager manager = new AdManager();
        // A count of 2 requires both init calls to invoke their callback, the call with the empty
        // id included.
        CountDownLatch answered = new CountDownLatch(2);
        manager.init("", answered::countDown);
        manager.init("mediation_app", answered::countDown);
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        // After the second call, made with a real id, the manager reports ready.
        assertTrue(manager.isReady());
    }
}
