/*
 * Tests for DialogRuleManager, which takes a JSON rule list and shows rule dialogs one at a time,
 * and for the dialogs around it. A DownloadWorker spending limit is checked against an age string
 * stored in default shared preferences, along with two dialog constructors and a confirm dialog
 * that writes to Prefs. Rule dialogs appear asynchronously, so shownAfterRules polls the main
 * looper for them. DialogRuleManager's instance is shared across tests, and only its static
 * descView is cleared before each one.
 */
package app.sdk.bridge.launch.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.qzf.jjjhdj.mig.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.carrier.module.detect.DownloadWorker;
import app.sdk.core.base.launch.Prefs;
import start.GameTest;

// The launch rule dialogs (rules keyed by their placeholder names), the minor spending limit, the promo and price dialogs.
@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends GameTest {

    @Before
    public void reset() {
        // descView is static, so without this a view set by an earlier test would still be there
        // in the next.
        DialogRuleManager.descView = null;
    }

    private static JSONObject rule(int id, int action, int type, String title) throws Exception {
        return new JSONObject().put("HEX_239", String.valueOf(id)).put("B64_61", String.valueOf(id))
                .put("B64_37", String.valueOf(action)).put("B64_85", String.valueOf(type)).put("HEX_180", "2")
                .put("HEX_127", "rule" + id).put("B64_246", title).put("B64_212", "desc " + id);
    }

    /**
     * Keeps the dialog that was latest before the call, so a dialog still open from an earlier
     * step is not taken for the new one. Each of up to 100 rounds moves the main looper clock 1 s
     * ahead and sleeps 20 ms so background work can post. The first new dialog that is showing is
     * returned, and the loop fails after about 100 simulated seconds.
     */
    private static Dialog shownAfterRules() throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest != before && latest.isShowing()) {
                return latest;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no rule dialog");
    }

    @Test
    public void rulesShowInIdOrderAndNextGoesOn() throws Exception {
        // Rule 1 is listed first with action 1003, and rule 2 second with action 1001.
        JSONArray rules = new JSONArray().put(rule(1, 1003, 2, "first")).put(rule(2, 1001, 2, "second"));
        // The rule array sits inside a nested object, and two top-level fields are set to 1.
        String json = new JSONObject().put("HEX_192", new JSONObject().put("B64_179", rules))
                .put("B64_181", 1).put("HEX_122", 1).toString();
        DialogRuleManager rulesManager = DialogRuleManager.getInstance();
        rulesManager.show(json);
        Dialog second = shownAfterRules();
        // the highest id first; a "show once" rule is remembered under its key
        assertEquals("second", ((TextView) second.findViewById(R.id.t91)).getText().toString());
        // The an4 button must carry the doo string resource, and the executor must hold no entry
        // under "rule2".
        assertEquals(activity.getString(R.string.doo), ((TextView) second.findViewById(R.id.an4)).getText().toString());
        assertFalse(rulesManager.executor.containsKey("rule2"));

        // Clicking an4 closes rule 2's dialog and should bring up the next rule, rule 1.
        second.findViewById(R.id.an4).performClick();
        Dialog first = shownAfterRules();
        assertFalse(second.isShowing());
        assertEquals("first", ((TextView) first.findViewById(R.id.t91)).getText().toString());
        assertEquals("desc 1", ((TextView) first.findViewById(R.id.pye)).getText().toString());
    }

    @Test
    public void aSlotThatNoRuleHoldsShowsNothingAndTheNextShowGoesOn() throws Exception {
        // Rule 2 now comes first in the array, and rule 1's second id field is changed from "1" to
        // "5".
        JSONArray rules = new JSONArray().put(rule(2, 1001, 2, "second")).put(rule(1, 1001, 2, "first").put("B64_61", "5"));
        String json = new JSONObject().put("HEX_192", new JSONObject().put("B64_179", rules))
                .put("B64_181", 1).put("HEX_122", 1).toString();
        DialogRuleManager rulesManager = DialogRuleManager.getInstance();
        rulesManager.show(json);
        // The first show leaves no current dialog. Showing the same JSON again then brings up rule
        // 2.
        assertNull(rulesManager.current);
        rulesManager.show(json);
        assertEquals("second", ((TextView) shownAfterRules().findViewById(R.id.t91)).getText().toString());
    }

    @Test
    public void rulesWithoutTheMarkerShowNothing() throws Exception {
        // JSON without the nested rule structure leaves executor empty, and an empty string shows
        // no dialog at all.
        DialogRuleManager.getInstance().show(new JSONObject().put("rules", 1).toString());
        assertTrue(DialogRuleManager.getInstance().executor.isEmpty());
        DialogRuleManager.getInstance().show("");
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void minorSpendingLimitFollowsAge() {
        // The age is written after load and before each tryConsume. At "15", 4000 returns false
        // and 6000 returns true and posts a tip dialog.
        DownloadWorker limit = new DownloadWorker();
        limit.load("spending");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("HEX_191", "15").apply();
        assertFalse(limit.tryConsume(4000));
        assertTrue(limit.tryConsume(6000));
        // The tip dialog is posted to the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("HEX_15200.0B64_86", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        tip.findViewById(R.id.tv_OK).performClick();
        assertFalse(tip.isShowing());

        // Each age gets a fresh worker, so earlier amounts don't count. At "20", 50000 returns
        // false, and at "7" even 1 returns true.
        DownloadWorker adult = new DownloadWorker();
        adult.load("spending");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("HEX_191", "20").apply();
        assertFalse(adult.tryConsume(50000));
        DownloadWorker child = new DownloadWorker();
        child.load("spending");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("HEX_191", "7").apply();
        assertTrue(child.tryConsume(1));
    }

    @Test
    public void promoAndPriceDialogsStopOnHiddenLayoutNames() {
        // no promo layout under its hidden name: the dialog is built without it
        assertNull(new app.carrier.app.detect.SdkBridge(activity).closeView);
        // The constructor with 600 and "gift" must throw Resources.NotFoundException rather than
        // return a dialog.
        assertThrows(Resources.NotFoundException.class, () -> new app.carrier.dialog.detect.EmptyStub(activity, 600, "gift"));
    }

    @Test
    public void confirmDialogRemembersTheConfirmAndCloses() {
        // The flag is read with a default of false, so the last assertion passes only if the
        // confirm click actually stored true.
        u6b1au6b1au7e92u7e92u7e92.dialog.ConfirmDialog confirm =
                new u6b1au6b1au7e92u7e92u7e92.dialog.ConfirmDialog(activity, android.R.style.Theme_Dialog);
        confirm.show();
        assertFalse(shadowOf(confirm).isCancelable());
        confirm.findViewById(R.id.confirm_button).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(Prefs.getBoolean("HEX_89", "HEX_205", false));
    }
}
