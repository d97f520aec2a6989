/*
 * Robolectric tests of static helpers: signed URL building in `CDKeyDialog`, query handling in
 * `AdManager`, network-type mapping in `EmptyStub`, text and visibility checks in `AdLoader`, and
 * the skip state of `VideoControls`. Each test calls the helpers directly with fixed inputs after
 * the application context is re-initialised.
 */
package app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.utils.network.NetState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import app2.ads.sdk.core.internal.model.request.QueryParam;
import app2.ads.sdk.core.internal.utils.helpers.AdManager;
import app2.ads.sdk.core.internal.utils.helpers.CDKeyDialog;
import app2.ads.sdk.core.internal.utils.helpers.EmptyStub;
import app2.sdk.ads.internal.common.utils.AdLoader;
import app2.sdk.core.ads.impl.view.video.VideoControls;
import app2.sdk.core.base.common.util.AppContextProvider;
import c.a.a.a.a.n.a_2;

// The URL, network, device and view helpers the ad parts use, and the video controls.
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        AppContextProvider.appContext = null;
        AppContextProvider.init(app);
    }

    @Test
    public void signedUrlDependsOnParamsNotTheirOrderAndOnTheKey() {
        QueryParam a = new QueryParam("b", "2");
        QueryParam b = new QueryParam("a", "1 1");
        // The params are passed as b then a, and one value contains a space. The result is a
        // 32-character string.
        String signed = CDKeyDialog.buildSignedUrl("game", "1.0", Arrays.asList(a, b), "key");
        assertEquals(32, signed.length());
        // Swapping the params gives the same string, while a different key or a missing param
        // changes it.
        assertEquals(signed, CDKeyDialog.buildSignedUrl("game", "1.0", Arrays.asList(b, a), "key"));
        assertNotEquals(signed, CDKeyDialog.buildSignedUrl("game", "1.0", Arrays.asList(b, a), "other"));
        assertNotEquals(signed, CDKeyDialog.buildSignedUrl("game", "1.0", Collections.singletonList(a), "key"));
        // `hasQueryParam` is true only when one of the listed names appears as a key in the URL's
        // query.
        assertTrue(AdManager.hasQueryParam("http://127.0.0.1/x?ad=1&slot=2", Arrays.asList("slot")));
        assertFalse(AdManager.hasQueryParam("http://127.0.0.1/x?ad=1", Arrays.asList("slot")));
        // A null param list builds an empty query.
        assertEquals("", AdManager.buildQuery(null));
        // a key with regex characters is taken literally (the param's hidden surroundings do not occur here)
        assertEquals("http://127.0.0.1/x?a(b=2", AdManager.replaceParam("http://127.0.0.1/x?a(b=2", "a(b", "$1"));
    }

    @Test
    public void signedUrlLeavesOutAParamWithoutValueAsTheQueryDoes() {
        QueryParam a = new QueryParam("b", "2");
        // A param with a null value changes nothing: the signature equals the one built without
        // it.
        assertEquals(CDKeyDialog.buildSignedUrl("game", "1.0", Collections.singletonList(a), "key"),
                CDKeyDialog.buildSignedUrl("game", "1.0", Arrays.asList(a, new QueryParam("c", null)), "key"));
    }

    @Test
    public void networkStatesAndTheOfflineCheck() {
        // The mapping as asserted: -1 gives WIFI, 2 gives 2G, 15 gives 3G, 13 gives 4G and 0 gives
        // NONE.
        assertEquals(NetState.WIFI, EmptyStub.toNetState(-1));
        assertEquals(NetState.MN2G, EmptyStub.toNetState(2));
        assertEquals(NetState.MN3G, EmptyStub.toNetState(15));
        assertEquals(NetState.MN4G, EmptyStub.toNetState(13));
        assertEquals(NetState.NONE, EmptyStub.toNetState(0));
        // the connectivity service is looked up by a hidden name: the state reads as offline
        assertFalse(EmptyStub.checkNetState(app));
    }

    @Test
    public void newerMobileNetworksAreOnline() {
        // Types 16 to 20 map as asserted: 16 to 2G, 17 to 3G, and 19 and 20 to 4G.
        assertEquals(NetState.MN2G, EmptyStub.toNetState(16));
        assertEquals(NetState.MN3G, EmptyStub.toNetState(17));
        assertEquals(NetState.MN4G, EmptyStub.toNetState(19));
        assertEquals(NetState.MN4G, EmptyStub.toNetState(20));
    }

    @Test
    public void longTitlesAreCutAlsoWithoutLayoutParams() {
        TextView title = new TextView(app);
        title.setText("a very long ad title");
        // `truncateText` works on a `TextView` with no layout params, and the cut text still
        // starts with "a very".
        AdLoader.truncateText(title);
        assertTrue(title.getText().toString().startsWith("a very"));
        // A detached `FrameLayout` is not visible at a 0.2 threshold.
        assertFalse(AdLoader.isVisible(new FrameLayout(app), 0.2));
    }

    @Test
    public void videoControlsCanSkipAtTheEndAndTheirLayoutIsHidden() {
        // The controls are built with a fresh `a_2` over the application.
        VideoControls controls = new VideoControls(app, new a_2(app));
        // Skipping is off at first, on after `onVideoEnd`, and off again once `onVideoStart` runs.
        assertFalse(controls.canSkip());
        controls.onVideoEnd();
        assertTrue(controls.canSkip());
        controls.onVideoStart();
        assertFalse(controls.canSkip());
        try {
            controls.inflate(new FrameLayout(app));
            throw new AssertionError("inflated");
        } catch (Resources.NotFoundException expected) {
            // the countdown layout is looked up by a hidden name
        }
    }
}
