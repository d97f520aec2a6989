/*
 * Checks that the game's stats calls on the shared test activity end up as log lines under the
 * analytics tag, which the tests read back through ShadowLog. Reporting may finish after the call
 * returns, so every read goes through a polling helper. Before each test the static level-tracking
 * state in the bridge and the captured logs are reset, so the first-level events can fire again.
 */
package com.app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.app.report.EventReporter;
import com.tp.analytics.AnalyticsFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.common.bridge.SdkBridge;
import start.GameTest;

@RunWith(RobolectricTestRunner.class)
public class StatsBridgeTest extends GameTest {

    @Before
    public void reset() {
        // lastLevel and startTime are static, so an earlier test's levels would otherwise stop the
        // first-level events from being reported here.
        SdkBridge.lastLevel = -1;
        SdkBridge.startTime = 0;
        ShadowLog.clear();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), rebuilding the list each pass until at least
     * atLeast messages exist. If time runs out it returns what it has, so the assertion shows the
     * real list.
     */
    private static List<String> reported(int atLeast) throws InterruptedException {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 250; i++) {
            out.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AnalyticsFacade.TAG)) {
                out.add(item.msg);
            }
            if (out.size() >= atLeast) {
                break;
            }
            Thread.sleep(20);
        }
        return out;
    }

    @Test
    public void gameStatsReachTheAnalytics() throws Exception {
        activity.TJBonus(12.5, 3);
        activity.TJBonus("gem", 2, 1.5, 4);
        activity.TJBuy("sword", 1, 9.9);
        activity.TJUse("potion", 3, 0.5);
        activity.TJCustomEvent("open_shop");
        activity.TJCustomEvent("tab", "weapons");
        activity.TJEventValue("win", "{\"stage\":\"4\"}", 7);
        activity.TJPay(6.0, 60.0, 1);
        activity.TJPayAndBuy(6.0, "pack", 1, 6.0, 2);
        activity.TJProfileSignIn("u42", "wx");
        activity.setAccountId("acc9");
        activity.TJProfileSignOff();
        // Messages come out in call order; the eventValue JSON argument is printed as a map,
        // {stage=4}.
        assertEquals(List.of("bonus 12.5 3", "bonus gem 2 1.5 4", "buy sword 1 9.9", "use potion 3 0.5",
                "event open_shop", "event tab weapons", "eventValue win {stage=4} 7", "pay 6.0 60.0 1",
                "pay 6.0 pack 1 6.0 2", "profileSignIn u42 wx", "profileSignIn acc9", "profileSignOff"), reported(12));
    }

    @Test
    public void levelsAndPagesReportTheFirstLevelsOnce() throws Exception {
        activity.onPageStart("shop");
        // A page start alone produces exactly one line.
        assertEquals(1, reported(1).size());
        activity.startLevel("1");
        List<String> out = reported(3);
        assertTrue(out.contains("onPageStart shop"));
        assertTrue(out.contains("startLevel 1"));
        // The first start of level "1" also sends one extra event whose map holds a zero-valued
        // entry.
        assertTrue(out.stream().anyMatch(s -> s.startsWith("event B64_150 {") && s.contains("HEX_28=0")));

        ShadowLog.clear();
        activity.startLevel("boss");
        // A non-numeric level adds no extra event.
        assertEquals(List.of("startLevel boss"), reported(1));
        ShadowLog.clear();
        activity.startLevel("1");
        // Starting level "1" again sends only the plain line, so its extra event goes out once.
        assertEquals(List.of("startLevel 1"), reported(1));
        ShadowLog.clear();
        activity.startLevel("3");
        assertEquals(2, reported(2).size());
        // Level "3" brings a second line, an event under a different name from the one sent for
        // level 1; once two lines exist the repeated reported(2) returns at once.
        assertTrue(reported(2).get(1).startsWith("event B64_8 {"));

        ShadowLog.clear();
        activity.finishLevel("3", "900");
        assertEquals(List.of("finishLevel 3 900"), reported(1));
        ShadowLog.clear();
        activity.failLevel("4", "time");
        activity.onPageEnd("shop");
        List<String> end = reported(2);
        assertTrue(end.contains("failLevel 4 time") && end.contains("onPageEnd shop"));
    }

    @Test
    public void startupEventAddsTheConfigValuesOnlyForItsCode() throws Exception {
        EventReporter.reportStartupEvent("launch");
        EventReporter.reportStartupEvent("HEX_173");
        List<String> out = reported(2);
        // Any other code is reported bare, with no values added.
        assertEquals("event launch", out.get(0));
        assertTrue(out.get(1).startsWith("event HEX_173 {"));
        for (String key : new String[]{"HEX_3=", "B64_198=", "B64_169=", "HEX_232="}) {
            assertTrue(out.get(1).contains(key));
        }
    }
}
