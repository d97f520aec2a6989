/*
 * Drives ad positions through the game activity's openAd and closeAd and checks what the game is
 * told, read from the message lines that GameTest's unity() returns. Ad views are found by their
 * content description, which holds the slot name, and results by parsing JSON out of logged lines.
 * The main looper is advanced by hand to cover delays and video length. The tests cover banner,
 * reward video, the daily video limit, a delayed interstitial, failures, an agent's load delay,
 * preloading and the query methods.
 */
package app.ad.core.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qzf.jjjhdj.mig.R;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.sdk.core.util.ui.DisplayUtils;
import start.GameTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AdAgentTest extends GameTest {
    /** The result the game got for the position (its JSON), or null. */
    private JSONObject result(String name) throws Exception {
        // Scans the lines in order and returns the first JSON object with this name whose event is
        // 3. A line counts only if ": {" appears after its first character.
        for (String line : unity()) {
            int i = line.indexOf(": {");
            if (i > 0) {
                // i + 2 skips the colon and space, so parsing starts at the opening brace.
                JSONObject json = new JSONObject(line.substring(i + 2));
                if (name.equals(json.optString("name")) && json.getInt("event") == 3) {
                    return json;
                }
            }
        }
        return null;
    }

    /**
     * Searches the decor view for views whose content description matches the slot name and takes
     * the first one. null means no such ad is on screen.
     */
    private View adView(String slot) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, slot, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Assumes the ad view is a ViewGroup whose first child is the control that closes it.
     */
    private static View closeButton(View ad) {
        return ((ViewGroup) ad).getChildAt(0);
    }

    @Test
    public void bannerOpensShowsClicksAndClosesWithTheGame() throws Exception {
        activity.openAd("banner_main");
        await(() -> adView("slot_banner_main") != null);
        View banner = adView("slot_banner_main");
        // The expected width is the screen width capped at 360 dp, converted to pixels. For
        // example, a 411 dp screen gives dpToPx of 360.
        int widthDp = Math.min(360, activity.getResources().getConfiguration().screenWidthDp);
        assertEquals(DisplayUtils.dpToPx(activity, widthDp),
                banner.getLayoutParams().width);
        // After the banner opens, a line ending with "true", that key and the position name is
        // expected.
        assertTrue(unity().stream().anyMatch(l -> l.endsWith("true" + "HEX_118" + "banner_main")));

        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A click is expected to produce a line ending with ": banner_main".
        assertTrue(unity().stream().anyMatch(l -> l.endsWith(": banner_main")));

        activity.closeAd("banner_main");
        await(() -> adView("slot_banner_main") == null);
        // Result 0 is what the game gets for a completed ad; the other tests show 1 for a failure.
        assertEquals(0, result("banner_main").getInt("result"));
    }

    @Test
    public void rewardVideoPaysOnlyWhenWatchedToTheEnd() throws Exception {
        // Closing before the video's length reports 1, yet it still uses one of the day's opens:
        // the count drops by exactly one.
        int left = activity.getVideoLimitOpenNum();
        activity.openAd("video_reward");
        await(() -> adView("slot_video_reward") != null);
        closeButton(adView("slot_video_reward")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(adView("slot_video_reward"));
        assertEquals(1, result("video_reward").getInt("result"));
        assertEquals(left - 1, activity.getVideoLimitOpenNum());

        // result() returns the first match, so clearing the log lets it see only the second run's
        // answer.
        ShadowLog.clear();
        activity.openAd("video_reward");
        await(() -> adView("slot_video_reward") != null);
        // Advancing by the full VIDEO_MILLIS lets the video finish before the close, so the result
        // is 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MMRewardVideoAd.VIDEO_MILLIS));
        closeButton(adView("slot_video_reward")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, result("video_reward").getInt("result"));
    }

    @Test
    public void videoDayLimitStartsAgainOnTheNextDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            // the same moment is a day later (by the calendar) at UTC+14 than at UTC-12
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
            activity.openAd("video_reward");
            await(() -> adView("slot_video_reward") != null);
            closeButton(adView("slot_video_reward")).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            int limit = activity.getResources().getInteger(R.integer.ad_video_day_limit);
            // One open at UTC-12 leaves fewer opens than the day limit. At UTC+14 the calendar day
            // is a later one, so the full limit is expected again.
            assertTrue(activity.getVideoLimitOpenNum() < limit);

            TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"));
            assertEquals(limit, activity.getVideoLimitOpenNum());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void interstitialShowsAfterItsDelayAndCompletesOnClose() throws Exception {
        activity.openAd("inters_pause", 0, 0, 0, 0);
        // the preloaded ad's show is under way: its 500 ms delay is the next task on the main thread
        await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()
                .equals(Duration.ofMillis(SystemClock.uptimeMillis() + 500)));
        // Before the 500 ms pass nothing is shown; after idleFor(500) the ad is attached.
        assertNull(adView("slot_inters_pause"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View ad = adView("slot_inters_pause");
        assertNotNull(ad);
        closeButton(ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(adView("slot_inters_pause"));
        assertEquals(0, result("inters_pause").getInt("result"));
        // Completing the ad also removes the position's tracker from AdCoreBridge.
        assertNull(AdCoreBridge.getInstance().findTracker("inters_pause"));
    }

    @Test
    public void unknownOrHiddenPositionFailsAtOnce() throws Exception {
        activity.openAd("no_such_ad");
        // await's condition cannot throw checked exceptions, so errors from result() are caught
        // and count as not yet answered.
        await(() -> {
            try {
                return result("no_such_ad") != null;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, result("no_such_ad").getInt("result"));

        // With the hide flag at 1, even a valid banner fails at once with result 1 and no view.
        // The flag is set back to 0 at the end.
        activity.setHideAdFlag(1);
        assertEquals(1, activity.getHideAdFlag());
        activity.openAd("banner_main");
        await(() -> {
            try {
                return result("banner_main") != null;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, result("banner_main").getInt("result"));
        assertNull(adView("slot_banner_main"));
        activity.setHideAdFlag(0);
    }

    @Test
    public void loadWithADelaySetGoesOnOnceTheDelayIsOver() throws Exception {
        // A bare agent whose checkAD does nothing, so only AbstractAdAgent's own load path runs.
        AbstractAdAgent agent = new AbstractAdAgent() {
            @Override
            public String getName() {
                return "delayed";
            }

            @Override
            public void checkAD(ActivityTracker url) {
            }
        };
        // A delay of 1 holds the load: nothing is reported at 900 ms, and the failure appears by
        // 1000 ms.
        agent.setDelayLoadAdTime(1);
        agent.loadAD(new ActivityTracker("delayed_ad", "no_such_type", "slot_delayed_ad"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(result("delayed_ad"));
        // after the delay the request goes on: no agent takes this type, so the game is told it failed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(result("delayed_ad"));
        assertEquals(1, result("delayed_ad").getInt("result"));
    }

    @Test
    public void startPreloadsTheVideoThatTheGameThenOpens() throws Exception {
        // The reward video is expected to be preloaded at start. openAd then shows that same
        // tracker, and afterwards the position is no longer ready.
        await(() -> activity.isAdReady("video_reward"));
        ActivityTracker preloaded = AdCoreBridge.getInstance().findTracker("video_reward");
        activity.openAd("video_reward");
        await(() -> adView("slot_video_reward") != null);
        assertTrue(preloaded.isShown());
        assertFalse(activity.isAdReady("video_reward"));
    }

    @Test
    public void readinessAndPositionQueries() {
        // For inters_pause, isAdBeOpenInLevel is false at level 2 and true at 3. An unknown
        // position gives an empty param, and a non-banner position gives height 0 where the banner
        // gives 54 dp in pixels.
        assertTrue(activity.isAdReady("banner_main"));
        assertFalse(activity.isAdReady("no_such_ad"));
        assertTrue(activity.isAdTypeExist("video"));
        assertFalse(activity.isAdTypeExist("native"));
        assertFalse(activity.isAdBeOpenInLevel("inters_pause", 2));
        assertTrue(activity.isAdBeOpenInLevel("inters_pause", 3));
        assertEquals("slot_video_reward", activity.getAdPositionParam("slot", "video_reward"));
        assertEquals("", activity.getAdPositionParam("slot", "no_such_ad"));
        assertEquals(DisplayUtils.dpToPx(activity, 54), activity.getBannerHeight("banner_main"));
        assertEquals(0, activity.getBannerHeight("video_reward"));
    }
}
