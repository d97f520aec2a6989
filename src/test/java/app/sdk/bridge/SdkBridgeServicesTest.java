/*
 * Calls the game activity's pay, server-feature, identity, system and device methods and checks
 * the strings sent back to the game through unity() from GameTest. Many answers arrive through
 * posted or background work, so awaitUnity polls while idling the main looper and then asserts the
 * exact count of messages. Package metadata is edited in place to feed the fee table, channel and
 * switches, while static flags and the SdkBridge server state are reset in finally blocks or at
 * the end of a test, because they outlive the test.
 */
package app.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import billing.BillingClient;
import start.GameTest;

// The game's pay, server-feature, identity, system and device calls, through the activity.
@RunWith(RobolectricTestRunner.class)
public class SdkBridgeServicesTest extends GameTest {

    /**
     * Polls up to 300 times, 10 ms apart, idling the main looper each time, then asserts the exact
     * count, so an extra message fails as well as a missing one.
     */
    private List<String> awaitUnity(int count) throws InterruptedException {
        for (int i = 0; i < 300 && unity().size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, unity().size());
        return unity();
    }

    private void setMetaData(String key, String value) {
        // The mutable package info lets metadata change after install; metaData can be null until
        // something is put in it.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putString(key, value);
    }

    /**
     * Sets the spending preference to "20" before paying, then to "7" to trigger the limit path.
     */
    @Test
    public void payIsAnsweredUnpaidOrStoppedByTheSpendingLimit() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("HEX_191", "20").apply();
        activity.orderPay(1); // the manifest's fee point
        String paid = awaitUnity(1).get(0);
        // Fee point 1 is answered as unpaid, and the order id ends with "_1".
        assertTrue(paid, paid.startsWith("HEX_119.B64_29: 1B64_10unpaidHEX_116order_") && paid.endsWith("_1")); // failed
        assertTrue(activity.isPayReady());
        // Nothing was paid, so the paid list is empty.
        assertEquals(0, activity.GetPayList().length);

        // a child's account: the limit shows its tip and the pay never reaches billing
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("HEX_191", "7").apply();
        activity.orderPay(4, 1, 100, "");
        String limited = awaitUnity(2).get(1);
        // Under the lower limit, the answer carries "spending limit", billing is not reached and a
        // tip dialog is shown.
        assertTrue(limited, limited.startsWith("HEX_119.B64_29: 4B64_210spending limitHEX_116") && limited.endsWith("_4"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip != null && tip.isShowing());

        // the fee table the queries serve
        setMetaData("fee_info", "[{\"id\":3,\"type\":1,\"price\":600,\"gift\":2},{\"id\":4,\"type\":2,\"price\":100}]");
        assertTrue(activity.isBillingPointExist("3"));
        assertFalse(activity.isBillingPointExist("9"));
        assertTrue(activity.getFeeInfoByType(2).contains("\"id\":4"));
        // Fee point 3 carries gift 2 in the table above.
        assertEquals(2, activity.getGiftCtrlFlagUse(3));
        activity.getUnshippedOrderListInThread();
        // No unshipped orders exist, so the third message carries "[]".
        assertTrue(awaitUnity(3).get(2).contains("[]"));
    }

    @Test
    public void aPaidOrderCountsAgainstTheMonthlyLimit() throws Exception {
        setMetaData("fee_info", "[{\"id\":3,\"type\":1,\"price\":600}]");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("HEX_191", "20").apply();
        // The static flag makes billing report success; finally resets it so that later tests see
        // unpaid again.
        BillingClient.paid = true;
        try {
            activity.orderPay(3);
            assertTrue(awaitUnity(1).get(0).startsWith("HEX_119.B64_29: 3HEX_122paidHEX_116order_"));
        } finally {
            BillingClient.paid = false;
        }
        assertEquals(3, activity.GetPayList()[0]);
        // The paid price of 600 is added to the spending total kept in the spending_limit
        // preferences.
        assertEquals(600, app.getSharedPreferences("spending_limit", Context.MODE_PRIVATE).getInt("HEX_71", 0));
    }

    @Test
    public void anUnknownFeePointFailsWithoutBilling() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("HEX_191", "20").apply();
        activity.orderPay(99);
        assertTrue(awaitUnity(1).get(0).startsWith("HEX_119.B64_29: 99B64_10unknown fee pointHEX_116"));
        // An empty fee point is read as 0 and also fails as unknown.
        activity.orderPay("");
        assertTrue(awaitUnity(2).get(1).startsWith("HEX_119.B64_29: 0B64_10unknown fee pointHEX_116"));
    }

    @Test
    public void serverFeaturesAnswerTheGameUnderTheirCodes() throws Exception {
        activity.netCashLogin();
        activity.getInviteInfo();
        activity.useCDKey("KEY-1");
        activity.initGameConfig(5);
        activity.getAccountLevel();
        List<String> sent = awaitUnity(5);
        int failures = 0;
        for (String line : sent) {
            failures += line.contains("no game server") ? 1 : 0;
        }
        // The fifth message, from initGameConfig, carries a code rather than the text, which is
        // why at least 3, not 5, are counted.
        assertTrue(failures >= 3); // cash, invite, cd key and account level carry the message; game param sends its code
        activity.setNodeInfo("node-7");
        awaitUnity(6); // the node answer, before the next test
        assertEquals("node-7", activity.getAutoNodeInfo());
        // No word list is loaded, so the text comes back unchanged.
        assertEquals("plain words", activity.wordFilter("plain words"));
    }

    @Test
    public void cashAnswersCarryTheAuthStateAndReportsTheirTag() throws Exception {
        app.getSharedPreferences("realname", Context.MODE_PRIVATE).edit().putString("certified_name", "Li").apply();
        activity.getCashConfig();
        // A stored certified name makes the cash answer end with auth state "1".
        assertTrue(awaitUnity(1).get(0).endsWith("B64_1991"));
        activity.reportUserData("lvl_up");
        assertTrue(awaitUnity(2).get(1).startsWith("B64_18.B64_201: lvl_up#"));
    }

    @Test
    public void keptServerAnswersServeTheStatesAndTheWordList() throws Exception {
        activity.openQuestionH5("https://q.example");
        activity.wordFilterUpdate();
        awaitUnity(1); // the stand-in's failures keep the empty start
        assertEquals(0, activity.getQuestionResState());
        ServerCalls server = SdkBridge.getInstance().server;
        // The arguments are the path, a body, a code, a status and the data; status 0 with data
        // "2" gives the survey a state of 1.
        server.answer("question/state", "", 27, 0, "");
        server.answer("survey/version", "", 16, 0, "2");
        server.answer("words/filter", "", ServerCalls.NONE, 0, "darn,heck");
        assertEquals(1, activity.getQuestionResState());
        assertEquals(1, activity.getSurveyResState());
        // Each listed word becomes asterisks of its own length: "darn" becomes "****".
        assertEquals("oh **** ****", activity.wordFilter("oh darn heck"));
        // The bridge singleton outlives the test, so its word list and states are reset here.
        server.answer("words/filter", "", ServerCalls.NONE, 0, ""); // the bridge outlives the test
        server.answer("question/state", "", 27, -1, "");
        server.answer("survey/version", "", 16, -1, "");
        awaitUnity(5);
    }

    @Test
    public void identityAndConfigGetters() {
        assertEquals("com.qzf.jjjhdj.mig", activity.getPkgName());
        assertEquals(app.getString(com.qzf.jjjhdj.mig.R.string.app_name), activity.getAppName());
        assertEquals("", activity.getChannel());
        String uuid = activity.getUuid();
        assertFalse(uuid.isEmpty());
        // The uuid is stable within an install, so a second call returns the same value.
        assertEquals("one id per install", uuid, activity.getUuid());
        setMetaData("channel", "store-a");
        setMetaData("market_type", "4");
        setMetaData("audit_switch", "true");
        assertEquals("store-a", activity.getChannel());
        assertEquals(4, activity.getMarketType());
        assertTrue(activity.getAuditSwitch());
        setMetaData("market_type", "x");
        // A market_type that is not a number gives 0.
        assertEquals(0, activity.getMarketType());
    }

    @Test
    public void toastVibrationNotificationAndPermissions() throws Exception {
        activity.showToast("hello");
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        activity.shockPhoneTime(120);
        // The vibrator shadow records the 120 ms duration asked for.
        assertEquals(120, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // The notification has a 1000 ms delay; the loop moves the clock on 50 ms per pass, up to
        // 5000.
        activity.notifyNotification(7, "come back", 1000, 0, new HashMap<>());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long idled = 0;
        while (shadowOf(nm).getNotification(7) == null && idled < 5000) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            idled += 50;
        }
        assertNotNull(shadowOf(nm).getNotification(7));
        // At least 1000 ms of clock time passed, so the notification was not shown early.
        assertTrue("shown after its delay", idled >= 1000);

        assertFalse(activity.grantedPermission(Manifest.permission.CAMERA));
        activity.requestPermissions(Manifest.permission.CAMERA);
        // The permission request is made with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(activity.grantedPermission(Manifest.permission.CAMERA));
    }

    @Test
    public void deviceInfoGetters() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertEquals(5, activity.getMusicVolume());
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        assertEquals(64, activity.getCurBatteryLev());
        assertTrue(activity.getElapsedRealtime() >= 0);
        assertNotNull(activity.getAndroidId());
        assertEquals(0, activity.getIsHarmonyOs());
        // The task list comes back as text that starts with "[".
        assertTrue(activity.getTasksActvitys().startsWith("["));
    }
}
