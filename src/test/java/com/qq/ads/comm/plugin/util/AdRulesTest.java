/*
 * Checks the ad utilities under Robolectric against the shared SdkEnvironment singleton. setUp
 * resets its config to an empty object before each test, and a test that calls config mid-way
 * changes what every later assertion in that test sees. Reports are checked through
 * StartUpTest.logged, which searches the captured Android log by tag and text, so a message logged
 * by an earlier call in the same test still matches. The one package registered in setUp is the
 * only name that reads as installed; every other package name counts as missing.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.util.Pair;

import com.qq.e.comm.plugin.ad.AdBase;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.PositionInfo;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.AdEventParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

// Ad-list checks, install-state filtering, expiry, validators, request flags and limits.
// The JSON keys the code reads are hidden: the data here uses their placeholders.
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Replaces the whole configuration of the shared environment, so keys set by an earlier call
     * do not survive; malformed JSON makes the test throw.
     */
    private static void config(String json) throws Exception {
        SdkEnvironment.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject(json));
    }

    @Before
    public void setUp() throws Exception {
        config("{}");
        // Only this package is known to the shadow package manager, and the install-state filters
        // compare against it.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);
    }

    @Test
    public void parseAdListChecksEachLevel() throws Exception {
        AdEventParams params = new AdEventParams().setPosId("p1");
        // Each response reaches one level further into the JSON than the one before, and the
        // expected second value steps from 2001 to 2005 with that depth. The first value stays
        // 5004 unless the position object supplies its own. Here the top-level value 7 is also
        // logged as the list error.
        assertEquals(new Pair<>(5004, 2001), AdPluginUtil.parseAdList(new JSONObject("{\"HEX_134\":7}"), "p1", params, true).second);
        assertTrue(StartUpTest.logged("ReportSender", "ad list error 7"));
        assertEquals(new Pair<>(5004, 2002), AdPluginUtil.parseAdList(new JSONObject("{}"), "p1", params, false).second);
        assertEquals(new Pair<>(5004, 2003), AdPluginUtil.parseAdList(new JSONObject("{\"HEX_18\":{}}"), "p1", params, false).second);
        // The 9 under HEX_211 in the position object replaces 5004 as the first value of the pair.
        assertEquals(new Pair<>(9, 2004), AdPluginUtil.parseAdList(new JSONObject("{\"HEX_18\":{\"p1\":{\"HEX_211\":9}}}"), "p1", params, false).second);
        assertEquals(new Pair<>(5004, 2005), AdPluginUtil.parseAdList(new JSONObject("{\"HEX_18\":{\"p1\":{\"B64_170\":[]}}}"), "p1", params, false).second);
        // The two objects in the array come back as the list, and the status pair is 2000 with
        // 2000.
        Pair<JSONArray, Pair<Integer, Integer>> ok = AdPluginUtil.parseAdList(new JSONObject("{\"HEX_18\":{\"p1\":{\"B64_170\":[{},{}]}}}"), "p1", params, false);
        assertEquals(2, ok.first.length());
        assertEquals(new Pair<>(2000, 2000), ok.second);
    }

    /**
     * Builds one ad whose nested object holds the package name and whose filter value picks the
     * install rule; actionAd below puts the same two values under other keys.
     */
    private static JSONObject appAd(String pkg, int filter) throws Exception {
        return new JSONObject().put("B64_9", 1000).put("B64_8", new JSONObject().put("B64_150", pkg)).put("B64_144", filter);
    }

    private static JSONObject actionAd(String pkg, int filter) throws Exception {
        return new JSONObject().put("B64_9", 1000).put("B64_118", new JSONObject().put("HEX_181", pkg)).put("B64_145", filter);
    }

    @Test
    public void filterDropsAdsByInstallState() throws Exception {
        // Traced through the code, filter 1 drops an installed package and filter 2 drops a
        // missing one. Items 0 and 2 go, and items 1 and 3 and the empty object 4 stay, giving 3.
        JSONArray ads = new JSONArray().put(appAd("com.example.installed", 1)).put(appAd("com.example.installed", 2))
                .put(appAd("com.example.missing", 2)).put(appAd("com.example.missing", 1)).put(new JSONObject());
        // Needs one slot per ad; the call sets a slot to true for each ad it dropped.
        boolean[] filtered = new boolean[5];
        List<JSONObject> kept = AdPluginUtil.filterAdObjects(ads, new PositionInfo("p1", AdType.NATIVEEXPRESSAD), "ux", filtered);
        assertEquals(3, kept.size());
        assertTrue(filtered[0]);
        assertFalse(filtered[1]);
        assertTrue(filtered[2]);
        assertFalse(filtered[3]);
        // Some ads were dropped, so 100202 is logged, but 100222 only follows when every ad is
        // dropped.
        assertTrue(StartUpTest.logged("ReportSender", "event 100202"));
        assertFalse(StartUpTest.logged("ReportSender", "event 100222"));

        // The single installed ad with filter 1 is dropped and nothing is left, which is the case
        // that logs 100222.
        assertTrue(AdPluginUtil.filterAdObjects(new JSONArray().put(appAd("com.example.installed", 1)),
                new PositionInfo("p1", AdType.SPLASH), "ux").isEmpty());
        assertTrue("all filtered is reported", StartUpTest.logged("ReportSender", "event 100222"));
        // When the flag array's length differs from the ad count, the call returns an empty list
        // instead of filtering.
        assertTrue("flags of another length: nothing", AdPluginUtil.filterAdObjects(ads, new PositionInfo("p1", AdType.SPLASH), "ux", new boolean[1]).isEmpty());
        // resolveInstallAction reads the extra object and the filter value under other hidden keys
        assertEquals(2, AdPluginUtil.resolveInstallAction(app, actionAd("com.example.installed", 1)));
        assertEquals(1, AdPluginUtil.resolveInstallAction(app, actionAd("com.example.missing", 2)));
        assertEquals(0, AdPluginUtil.resolveInstallAction(app, actionAd("com.example.missing", 1)));
    }

    @Test
    public void allAdsDroppedForAPositionWithoutTypeAreReported() throws Exception {
        // A position with a null ad type still reaches the all-dropped report.
        assertTrue(AdPluginUtil.filterAdObjects(new JSONArray().put(appAd("com.example.installed", 1)),
                new PositionInfo("p1", null), "ux").isEmpty());
        assertTrue(StartUpTest.logged("ReportSender", "event 100222"));
    }

    @Test
    public void expiryComesFromTheAdThenTheConfig() throws Exception {
        // Every expected time is this one reading plus some minutes, so the asserts hold only
        // while the Robolectric clock stays still between calls.
        long now = SystemClock.elapsedRealtime();
        AdItem own = new AdItem("p1", AdType.SPLASH, new JSONObject("{\"expireMinutes\":10}"));
        // The ad's own expireMinutes wins: 10 minutes gives now plus 600000 ms.
        assertEquals(now + 10 * 60000L, AdPluginUtil.getTimeoutMillis(own));
        AdItem splash = new AdItem("p1", AdType.SPLASH, new JSONObject());
        // Without that value, a splash ad falls back to 1560 minutes, which is now plus 93600000
        // ms.
        assertEquals(now + 1560 * 60000L, AdPluginUtil.getTimeoutMillis(splash));
        config("{\"p1\":{\"HEX_26\":30}}");
        // A value under p1 overrides that default with 30 minutes.
        assertEquals(now + 30 * 60000L, AdPluginUtil.getTimeoutMillis(splash));
        // A global value above 10000 is not used as minutes; the code reads the entry keyed by
        // that number instead, here 45.
        config("{\"HEX_26\":20000,\"20000\":45}");
        assertEquals("above 10000 the experiment config answers", now + 45 * 60000L, AdPluginUtil.getTimeoutMillis(splash));

        // actionType 46 or adCategory 3 marks an ad as special; adCategory 4 does not.
        assertTrue(AdPluginUtil.isSpecialAd(new AdItem("p1", AdType.SPLASH, new JSONObject("{\"actionType\":46}"))));
        assertTrue(AdPluginUtil.isSpecialAd(new AdItem("p1", AdType.SPLASH, new JSONObject("{\"adCategory\":3}"))));
        assertFalse(AdPluginUtil.isSpecialAd(new AdItem("p1", AdType.SPLASH, new JSONObject("{\"adCategory\":4}"))));
        // A time in the future is not expired, nor is 0, while one millisecond in the past is.
        assertFalse(AdPluginUtil.isTimeExpired(now + 1000));
        assertFalse(AdPluginUtil.isTimeExpired(0));
        assertTrue(AdPluginUtil.isTimeExpired(now - 1));
    }

    /**
     * The policy text is spliced into the JSON unquoted, so callers must pass a valid JSON object.
     */
    private static AdItem withPolicy(String policy) throws Exception {
        return new AdItem("p1", AdType.SPLASH, new JSONObject("{\"policy\":" + policy + "}"));
    }

    @Test
    public void validatorsCheckPolicyTimeWindowAndInstall() throws Exception {
        // A policy with a package name passes; an ad with no policy, or with an empty policy,
        // fails.
        assertTrue(AdValidators.validateAll(withPolicy("{\"packageName\":\"com.x\"}")));
        assertFalse(AdValidators.validateAll(new AdItem("p1", AdType.SPLASH, new JSONObject())));
        assertFalse("no package and nothing cached", AdValidators.validateAll(withPolicy("{}")));

        // Once HEX_117 is 1, startTime and endTime are compared with the environment clock. A
        // window around now passes, one that has ended fails, and one not yet started fails.
        config("{\"HEX_117\":1}");
        int now = SdkEnvironment.getInstance().getClock().getCurrentTime();
        assertTrue(AdValidators.validateAll(withPolicy("{\"packageName\":\"com.x\",\"startTime\":" + (now - 100) + ",\"endTime\":" + (now + 100) + "}")));
        assertFalse(AdValidators.validateAll(withPolicy("{\"packageName\":\"com.x\",\"startTime\":" + (now - 200) + ",\"endTime\":" + (now - 100) + "}")));
        assertFalse(AdValidators.validateAll(withPolicy("{\"packageName\":\"com.x\",\"startTime\":" + (now + 100) + "}")));
    }

    @Test
    public void requestFlagsAndLimits() throws Exception {
        // These are the bits every request carries here: 60 is 4, 8, 16 and 32, plus 128, 512,
        // 1024 and bits 13 to 16.
        int base = 60 | 512 | 1024 | 128 | (1 << 13) | (1 << 14) | (1 << 15) | (1 << 16);
        // A splash ad adds 2 and 2048; a rewarded video ad adds 64.
        assertEquals(base | 2 | 2048, AdFlagUtil.buildRequestFlags(new AdBase("p1", AdType.SPLASH, 0)));
        assertEquals(base | 64, AdFlagUtil.buildRequestFlags(new AdBase("p1", AdType.REWARDVIDEOAD, 0)));
        // With HEX_132 at 1 the flags gain 1, and p1's HEX_13 at 0 clears 128.
        config("{\"HEX_132\":1,\"p1\":{\"HEX_13\":0}}");
        assertEquals((base & ~128) | 1 | 64, AdFlagUtil.buildRequestFlags(new AdBase("p1", AdType.REWARDVIDEOAD, 0)));

        // Without a per-position value, both types shown answer 50.
        assertEquals(50, AdLimitUtil.getMaxCountByType(AdType.SPLASH, "p1"));
        assertEquals(50, AdLimitUtil.getMaxCountByType(AdType.UNIFIED_BANNER, "p1"));
        // p1's B64_201 sets the limit to 3 for p1 only; p2 still gets 50.
        config("{\"p1\":{\"B64_201\":3}}");
        assertEquals(3, AdLimitUtil.getMaxCountByType(AdType.NATIVEEXPRESSAD, "p1"));
        assertEquals(50, AdLimitUtil.getMaxCountByType(AdType.NATIVEEXPRESSAD, "p2"));
    }
}
