/*
 * Feeds click and show events to the activity's xyxAdClickExposure and checks, through the
 * AnalyticsFacade log, which throttling and rate-limit events are reported. Each test starts from
 * zeroed AppBootstrap counters, slot states and timestamps and an empty log. AppBootstrap is a
 * singleton whose state persists from one test to the next.
 */
package app.ad.embed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.ad.agent.AppBootstrap;
import app.cache.core.base.util.PrefsStore;
import start.GameTest;

@RunWith(RobolectricTestRunner.class)
public class AdEventMonitorTest extends GameTest {

    @Before
    public void reset() {
        AppBootstrap m = AppBootstrap.getInstance();
        // Leftover counts from an earlier test would shift every threshold checked below, so all
        // of them are zeroed first.
        m.slotIndex = m.failCount = m.callCount = m.lastAdView = m.windowCount = 0;
        m.timestamps.clear();
        java.util.Arrays.fill(m.slotState, 0);
        ShadowLog.clear();
    }

    private static boolean reported(String id) {
        // A report is a log line under this tag that starts with "event " followed by the id.
        return ShadowLog.getLogsForTag("AnalyticsFacade").stream().anyMatch(l -> l.msg.startsWith("event " + id));
    }

    @Test
    public void sixClicksInTheRingAreThrottledAndNineFastClicksReported() {
        // Five clicks 100 ms apart, one show, then a sixth click: the report appears only with
        // that last click, and failCount stays 0.
        for (int i = 0; i < 5; i++) {
            activity.xyxAdClickExposure(true, "ad_click");
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        activity.xyxAdClickExposure(false, "ad_show");
        assertFalse(reported("B64_98"));
        activity.xyxAdClickExposure(true, "ad_click");
        assertTrue(reported("B64_98"));
        assertEquals(0, AppBootstrap.getInstance().failCount);

        ShadowLog.clear();
        // Ten clicks with no clock advance at all bring the other report.
        for (int i = 0; i < 10; i++) {
            activity.xyxAdClickExposure(true, "ad_click");
        }
        assertTrue(reported("B64_244"));
    }

    @Test
    public void moreThanAHundredEventsInAMinuteAreRateLimited() {
        // Exactly 100 events at one instant stay under the limit; the 101st is reported.
        for (int i = 0; i < 100; i++) {
            activity.xyxAdClickExposure(false, "ad_show");
        }
        assertFalse(reported("B64_152"));
        activity.xyxAdClickExposure(false, "ad_show");
        assertTrue(reported("B64_152"));

        ShadowLog.clear();
        for (int i = 0; i < 60; i++) {
            activity.xyxAdClickExposure(false, "ad_show");
        }
        // The 61 second jump takes the first 60 events out of the last minute. The second batch
        // therefore counts only 60, under 100, and nothing is reported.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        for (int i = 0; i < 60; i++) {
            activity.xyxAdClickExposure(false, "ad_show");
        }
        assertFalse(reported("B64_152"));
    }

    @Test
    public void dailyStatsResetTheCountersWhenTheGameRegainsFocus() {
        // A focus loss leaves the stored count at 7. Regaining focus resets it to 0 and stores
        // today's date, formatted with the same pattern, under the other key.
        PrefsStore.putInt("HEX_76", 7);
        activity.onWindowFocusChanged(false);
        assertEquals(7, PrefsStore.getInt("HEX_76", 0));
        activity.onWindowFocusChanged(true);
        assertEquals(0, PrefsStore.getInt("HEX_76", -1));
        assertEquals(new SimpleDateFormat("HEX_8").format(new Date()), PrefsStore.getString("B64_10", ""));
    }
}
