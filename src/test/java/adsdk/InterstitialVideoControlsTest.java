/*
 * Drives EmptyStub directly with video events and records each listener call as a label in calls.
 * It then checks the label order and the video's stopped, released and visibility state.
 */
package adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adsdk.internal.core.common.ui.video.interstitial.EmptyStub;

// The interstitial video controls turn the video's events into the overlay listener's calls.
@RunWith(RobolectricTestRunner.class)
public class InterstitialVideoControlsTest {
    /**
     * Both halves of the test share this list, so it is cleared before the second controls object
     * is exercised.
     */
    final List<String> calls = new ArrayList<>();

    /**
     * Wraps the video and ad in an EmptyStub whose listener appends one label per callback; the
     * assertions compare these labels.
     */
    EmptyStub controls(InterstitialVideoView video, BaseAdInfo ad) {
        EmptyStub controls = new EmptyStub(RuntimeEnvironment.getApplication(), video, ad);
        controls.setListener(new InterstitialVideoView.d_2() {
            public void onVideoStart() { calls.add("start"); }
            public void onVideoPause() { calls.add("pause"); }
            public void onVideoResume() { calls.add("resume"); }
            public void onVideoEnd() { calls.add("end"); }
            public void a(View view) { calls.add("click"); }
            public void a() { calls.add("close"); }
        });
        return controls;
    }

    @Test
    public void videoEndClosesAtOnceOrCompletesByTheSkipMode() {
        InterstitialVideoView video = new InterstitialVideoView(RuntimeEnvironment.getApplication());
        // With a default BaseAdInfo, the end of the video is reported as "close" rather than
        // "end". The video is stopped but not released, and it is hidden.
        EmptyStub closing = controls(video, new BaseAdInfo());
        closing.onVideoStart();
        closing.onVideoPause();
        closing.onVideoEnd();
        assertEquals("[start, pause, close]", calls.toString());
        assertTrue(video.stopped);
        assertFalse(video.released);
        assertEquals(View.GONE, video.getVisibility());

        calls.clear();
        InterstitialVideoView other = new InterstitialVideoView(RuntimeEnvironment.getApplication());
        BaseAdInfo ad = new BaseAdInfo();
        // skipMode 1 with rewardAutoSkip set changes the outcome: "end" then "click" are recorded,
        // and the video is both stopped and released.
        ad.skipMode = 1;
        ad.rewardAutoSkip = true;
        controls(other, ad).onVideoEnd();
        assertEquals("[end, click]", calls.toString());
        assertTrue(other.stopped && other.released);
    }
}
