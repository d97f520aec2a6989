/*
 * Tests the Unity game activity that GameTest builds through its controller: how it wires to the
 * SdkBridge singleton at start and unwires on destroy, lifecycle and key handling, the exit
 * dialog, results that reach the game, the pay caches and the debug entry. Results posted to
 * EventBus or passed in from the system are delivered on the main looper, so the tests idle it
 * before reading unity(), the messages sent to the game so far, in order.
 */
package com.dorvebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qzf.jjjhdj.mig.GameApplication;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import app.router.AppContext;
import app.sdk.bridge.CodedArgs;
import app.sdk.bridge.SdkBridge;
import start.GameTest;

@RunWith(RobolectricTestRunner.class)
public class UnityGameActivityTest extends GameTest {
    @Test
    public void appStart() {
        assertTrue(AppContext.appContext instanceof GameApplication);
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, SdkBridge.getInstance().getActivity());
        assertSame(SdkBridge.getInstance(), activity.gameManager);
        // Destroying the activity clears the bridge's activity reference, so the bridge holds no
        // destroyed activity.
        controller.pause().stop().destroy();
        assertEquals(Lifecycle.State.DESTROYED, activity.getLifecycle().getCurrentState());
        assertNull(SdkBridge.getInstance().getActivity());
    }

    @Test
    public void lifecycleForwardingAndKeys() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        controller.pause();
        assertEquals(Lifecycle.State.STARTED, activity.getLifecycle().getCurrentState());
        // A volume key while paused returns false, so the system still handles it.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, down));
        controller.resume();
        // Keys stay disabled for a while after resume; 600 ms on the main looper is enough to turn
        // them on again.
        assertFalse(activity.getKeyEnable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.getKeyEnable());
        activity.setKeyEnable(false);
        // With keys turned off, key up returns false.
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, down));

        Intent intent = new Intent("again");
        controller.newIntent(intent);
        // A new Intent replaces the one getIntent returns.
        assertSame(intent, activity.getIntent());

        activity.onBackPressed();
        // The exit dialog is shown through the main looper, so it is idled before the dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        controller.pause().stop();
        // Paused and stopped but not destroyed, the activity rests in CREATED.
        assertEquals(Lifecycle.State.CREATED, activity.getLifecycle().getCurrentState());
    }

    @Test
    public void resultsReachTheGame() throws Exception {
        // Codes 0, 22 and 17 with their arguments; each one yields one message to the game, sent
        // in posting order.
        EventBus.getDefault().post(new CodedArgs(0, true));
        EventBus.getDefault().post(new CodedArgs(22, "wx-id", "https://qr"));
        EventBus.getDefault().post(new CodedArgs(17, "{\"ver\":2}"));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sent = unity();
        assertEquals(3, sent.size());
        assertTrue(sent.get(1).contains("wx-id"));
        assertTrue(sent.get(2).endsWith("{\"ver\":2}"));

        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        String json = unity().get(3);
        // The permission result goes to the game as text with JSON starting at its first '{'; the
        // JSON carries 3 and the request code 7.
        JSONObject result = new JSONObject(json.substring(json.indexOf('{')));
        assertEquals(3, result.getInt("B64_79"));
        assertEquals(7, result.getInt("HEX_57"));
    }

    @Test
    public void payCaches() {
        String success = Base64DecryptUtils.decrypt(new byte[]{}, 187);
        // Two success results (ids 3 and 5) and one failure: only the successes enter the pay
        // list, but all three are sent to the game.
        activity.PayResultCallUnity(success, 3, "ok", "order12");
        activity.PayResultCallUnity(success, 5, "ok", "order7");
        activity.PayResultCallUnity("failed", 9, "no", "order9");
        assertArrayEquals(new int[]{3, 5}, activity.GetPayList());
        assertEquals(3, unity().size());
        // ClearPayList removes just the given id.
        activity.ClearPayList(3);
        assertArrayEquals(new int[]{5}, activity.GetPayList());
        activity.ClearTradeIdList("order7");
        assertEquals(1, activity.GetLostTradeIdList().length);
        // Trade id entries begin with their order id; clearing order7 leaves only the order12
        // entry.
        assertTrue(activity.GetLostTradeIdList()[0].startsWith("order12"));
        activity.ClearTradeInfoList("order12");
        // Trade info entries are cleared by order id in the same way.
        assertEquals(1, activity.GetLostTradeInfoList().length);
    }

    @Test
    public void debugEntryAfterFiveTaps() {
        // With log output switched on, the failure caught during the tapped entry is written to
        // the log the loop scans; it is switched off again at the end.
        activity.setLogFlag(true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The tap zone is the last child added to the content view.
        View hotZone = content.getChildAt(content.getChildCount() - 1);
        for (int i = 0; i < 5; i++) {
            hotZone.performClick();
        }
        boolean failed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            failed |= item.msg.startsWith("HEX_62") && item.msg.contains("NullPointerException");
        }
        assertTrue("entry class name is hidden: the reflective call fails and is caught", failed);
        activity.setLogFlag(false);
    }
}
