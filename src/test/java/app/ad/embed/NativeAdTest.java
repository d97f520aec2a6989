/*
 * Drives the game's ad entry points on the shared test activity and checks both the ad views that
 * appear and the messages logged under the "Unity" tag. The helpers read back that state: log
 * gathers the messages for one tag, result picks the JSON event-3 entry for a named ad, adView
 * finds a view by its content description, and embedded finds an EmbeddedAdView among the content
 * root's direct children. Each test waits with await or runs the main looper with idle or idleFor,
 * so that posted UI work has run before it asserts. ShadowLog.clear is called between phases so
 * that a second lookup sees only the newer lines.
 */
package app.ad.embed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qzf.jjjhdj.mig.R;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adsdk.core.platform.module.service.request.PictureServer;
import start.GameTest;
import app.ad.core.agent.AdCoreBridge;
import app.ad.core.agent.FeeItem;
import app.ad.embed.agent.MainHandler;
import app.ad.view.image.AdContent;
import app.ad.view.image.widget.AdOverlayView;
import app.ad.view.image.widget.EmbeddedAdView;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest extends GameTest {
    /**
     * Keeps only the message text of each item, in log order, so callers can match it with
     * startsWith or endsWith.
     */
    private static List<String> log(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    private JSONObject result(String name) {
        for (String line : log("Unity")) {
            // The payload starts at the first ": {"; i + 2 skips the colon and the space. For
            // example, in "x: {...}" i is 1 and the substring starts at index 3, the brace.
            // Because of the i > 0 check, a line that starts with the marker is ignored.
            int i = line.indexOf(": {");
            try {
                JSONObject json = i > 0 ? new JSONObject(line.substring(i + 2)) : null;
                // Only event 3 counts, and the first match in log order wins, so a repeated run
                // must clear the log first. A tail that is not valid JSON, or that has no "event",
                // throws and is skipped.
                if (json != null && name.equals(json.optString("name")) && json.getInt("event") == 3) {
                    return json;
                }
            } catch (Exception e) {
                // not an ad event
            }
        }
        // Null means no event-3 line exists for that name; overlayAdReachingBelowTheScreen relies
        // on this to show that nothing was reported.
        return null;
    }

    private View adView(String slot) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole decor view by content description, so the slot view is found wherever
        // it is attached; when several match, the first one found is used.
        activity.getWindow().getDecorView().findViewsWithText(found, slot, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    private EmbeddedAdView embedded() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the direct children of the content root are checked, so a nested EmbeddedAdView
        // would not be found.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof EmbeddedAdView) {
                return (EmbeddedAdView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void splashShowsOverTheGameAndEndsByTimeOrSkip() throws Exception {
        activity.openAd("splash_main");
        await(() -> adView("slot_splash_main") != null);
        // Waits for the line that ends with "true", the fixed marker and the ad name, before
        // clicking, so that the click reaches a splash that is already shown.
        await(() -> log("Unity").stream().anyMatch(l -> l.endsWith("true" + "HEX_118" + "splash_main")));
        adView("slot_splash_main").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A click on the splash root logs a line that ends with ": splash_main".
        assertTrue(log("Unity").stream().anyMatch(l -> l.endsWith(": splash_main")));
        // Moving the clock on by SPLASH_MILLIS lets the splash timer run out; the view is then
        // gone and the result is 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MMAdSplash.SPLASH_MILLIS));
        assertNull(adView("slot_splash_main"));
        assertEquals(0, result("splash_main").getInt("result"));

        // Second round: clearing the log keeps result from returning the first round's event.
        ShadowLog.clear();
        activity.openAd("splash_main");
        await(() -> adView("slot_splash_main") != null);
        ((ViewGroup) adView("slot_splash_main")).getChildAt(0).performClick();
        // The first child's click ends the splash before its timeout; idle runs the removal it
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(adView("slot_splash_main"));
        assertEquals(0, result("splash_main").getInt("result"));
    }

    @Test
    public void embeddedNativeAdShowsClicksAndClosesWithTheGame() throws Exception {
        activity.openAutoPos("auto_pos");
        await(() -> embedded() != null);
        EmbeddedAdView view = embedded();
        // The tracker id is the key under which MainHandler stores this position's native data.
        int id = AdCoreBridge.getInstance().findTracker("auto_pos").getId();
        // the content is the ad app2's native loader got from the ad server
        assertTrue(((AdContent) MainHandler.getInstance().getNativeData(id)).getDescription().startsWith("ad "));
        assertTrue(log("Unity").stream().anyMatch(l -> l.endsWith("true" + "HEX_118" + "auto_pos")));
        // the view shows the served ad's picture, fetched from the ad server's picture host
        String picture = new URL(((AdContent) MainHandler.getInstance().getNativeData(id)).getImageUrl()).getPath();
        await(() -> showsPicture(view, 320));
        // Exactly one hit: the picture was fetched once for the shown view.
        assertEquals(1, PictureServer.getInstance().hits(picture));

        // Clicking the child with this id logs the same ": auto_pos" click line as a click on the
        // body.
        view.findViewById(R.id.dqi).performClick();
        assertTrue(log("Unity").stream().anyMatch(l -> l.endsWith(": auto_pos")));
        // a tap on the ad's body runs the SDK's native ad manager's click handling, which tells the game
        ShadowLog.clear();
        view.performClick();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("click handled")));
        assertTrue(log("Unity").stream().anyMatch(l -> l.endsWith(": auto_pos")));

        // Closing reports result 0 and drops both the native data and the tracker stored under the
        // id.
        activity.closeAutoPos("auto_pos");
        await(() -> embedded() == null);
        assertEquals(0, result("auto_pos").getInt("result"));
        assertNull(MainHandler.getInstance().getNativeData(id));
        assertNull(AdCoreBridge.getInstance().findTracker(id));
    }

    @Test
    public void clickForANativeAdThatIsGoneIsDropped() {
        // the ad's view was closed and removed (or never stored) when its click arrives
        MainHandler.getInstance().nativeAdManager.eventCallBack(12345, 1, null);
        assertNull(MainHandler.getInstance().nativeAdManager.getBaseNativeViewById(12345));
    }

    @Test
    public void embeddedOpenOnAnotherPositionFailsAndRegistersNothing() throws Exception {
        // The existing tracker is kept so the test can check that the failed open does not replace
        // it.
        Object banner = AdCoreBridge.getInstance().findTracker("banner_main");
        activity.openAutoPos("banner_main");
        activity.openAutoPos("no_such_ad");
        await(() -> result("banner_main") != null && result("no_such_ad") != null);
        assertEquals(1, result("banner_main").getInt("result"));
        assertEquals(1, result("no_such_ad").getInt("result"));
        // assertSame shows that the failed open left the same tracker object under this name.
        assertSame(banner, AdCoreBridge.getInstance().findTracker("banner_main"));
    }

    @Test
    public void nativeContentWithoutARequestReleasesItsCreative() {
        app.ad.view.image.CDKeyDialog content = new app.ad.view.image.CDKeyDialog();
        Bitmap creative = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        content.adRoot(creative);
        // release without a request must still recycle the bitmap passed to adRoot.
        content.release();
        assertTrue(creative.isRecycled());
    }

    @Test
    public void msgAdTellsTheGameItsShowFailedOnTheHiddenOpenType() throws Exception {
        activity.showMsgAD("msg_main", "hello");
        await(() -> result("msg_main") != null);
        // The line ending in "|1" and the result of 1 both report the failed show, and no tracker
        // stays for the name.
        assertTrue(log("Unity").stream().anyMatch(l -> l.endsWith("msg_main|1")));
        assertEquals(1, result("msg_main").getInt("result"));
        assertNull(AdCoreBridge.getInstance().findTracker("msg_main"));

        // Closing names that are not open must not throw; idle runs anything that was posted.
        activity.closeMSGAD("no_such_ad");
        activity.closeAutoPos("no_such_ad");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void overlayAdWithoutItsSizeTellsTheGameItFailed() throws Exception {
        // This ad has no size parameters, so setContent reports result 1.
        app.ad.view.core.ActivityTracker ad = new app.ad.view.core.ActivityTracker("overlay_ad", "msg", "slot_overlay_ad");
        AdOverlayView view = new AdOverlayView(activity, new AdContent(activity, ad, "title", "ad", "go", "", null));
        view.setContent(new FeeItem(activity, 0, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, result("overlay_ad").getInt("result"));
    }

    /** An overlay ad shown at the size and place (pixels) that its bind data gives. */
    private AdOverlayView overlay(String name, int w, int h, int l, int t) {
        // Four parameters, under decrypted keys, carry width, height, left and top (in that order)
        // as decimal text.
        app.ad.view.core.ActivityTracker ad = new app.ad.view.core.ActivityTracker(name, "msg", "slot_" + name);
        ad.setParam(HexDecryptUtils.decrypt(new byte[]{}, 30), "" + w);
        ad.setParam(HexDecryptUtils.decrypt(new byte[]{}, 109), "" + h);
        ad.setParam(HexDecryptUtils.decrypt(new byte[]{}, 114), "" + l);
        ad.setParam(HexDecryptUtils.decrypt(new byte[]{}, 197), "" + t);
        AdOverlayView view = new AdOverlayView(activity, new AdContent(activity, ad, "title", "ad", "go", "", null));
        view.setContent(new FeeItem(activity, 0, 0, 0, 0));
        // Idling runs the posted layout or failure report before the caller inspects the view or
        // the log.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void overlayAdBelowTheScreenTellsTheGameItFailed() throws Exception {
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // A top margin 10 px below the screen leaves nothing visible, so the failure result 1 is
        // logged.
        overlay("overlay_ad", 100, 100, 0, screenHeight + 10);
        assertNotNull(result("overlay_ad"));
        assertEquals(1, result("overlay_ad").getInt("result"));
    }

    @Test
    public void overlayAdReachingBelowTheScreenIsShrunkToEndAtItsBottom() throws Exception {
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Example: top = screenHeight - 100 with a 200 px height leaves 100 px on screen, so the
        // height becomes 100, the width also becomes 100, and the top margin is kept.
        AdOverlayView view = overlay("overlay_ad", 200, 200, 0, screenHeight - 100);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(screenHeight - 100, params.topMargin);
        assertEquals(100, params.height);
        assertEquals(100, params.width);
        // No result means no failure was reported for the shrunk overlay.
        assertNull(result("overlay_ad"));
    }
}
