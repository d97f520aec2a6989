/*
 * Robolectric tests of the version-update check and the logging facade, built on the `activity`
 * and `GameTest.await` helpers inherited from `GameTest`. One test starts a network version query
 * and waits for its JSON answer in the "Unity" log. A second test drives
 * `VersionUtils.needsUpdate` through stored preferences. A third checks that `CDKeyDialog`'s `log`
 * splits a long message and drops an empty one.
 */
package app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.data.store.local.content.PreferenceStore;
import app.data.store.local.helper.util.VersionUtils;
import app.data.store.local.logging.CDKeyDialog;
import app.router.AppContext;
import start.GameTest;

@RunWith(RobolectricTestRunner.class)
public class VersionAndLoggingTest extends GameTest {

    @Before
    public void reset() {
        // `sVersionCode` is a static field, so it is put back to -1 before each test and every
        // test starts from the same cached value.
        VersionUtils.sVersionCode = -1;
    }

    @Test
    public void updateAnswerReachesTheGame() throws Exception {
        assertEquals("1.0", activity.getVerName());
        activity.getVerForNet();
        // The answer arrives asynchronously after `getVerForNet`, so this polls until any "Unity"
        // log line mentions needUpdate.
        GameTest.await(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
                if (item.msg.contains("needUpdate")) {
                    return true;
                }
            }
            return false;
        });
        List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
        // The newest "Unity" line is used, and the JSON is parsed from its first '{', so any text
        // in front of the object is skipped.
        String line = unity.get(unity.size() - 1).msg;
        JSONObject info = new JSONObject(line.substring(line.indexOf('{')));
        assertTrue(info.getBoolean("needUpdate"));
        assertEquals("1.0", info.getString("versionName"));
        // the version the answer was given for is kept
        GameTest.await(() -> PreferenceStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 138), "", -1) == 1);
    }

    @Test
    public void versionCheckComparesTheSavedVersion() {
        PreferenceStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 253), "", 1);
        PreferenceStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 174), "", "1.0");
        assertTrue(VersionUtils.needsUpdate(AppContext.appContext)); // flags not set yet
        // The two flags are written straight into the named preferences file with `commit()`, so
        // they are stored before the next `needsUpdate` call reads them.
        AppContext.appContext.getSharedPreferences("com.qzf.jjjhdj.mig_preferences", 0).edit()
                .putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 91), true)
                .putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 233), true).commit();
        assertFalse(VersionUtils.needsUpdate(AppContext.appContext));
        // With the saved string now "0.9" instead of the current "1.0", `needsUpdate` returns true
        // again even though both flags stay set.
        PreferenceStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 174), "", "0.9");
        assertTrue(VersionUtils.needsUpdate(AppContext.appContext));
    }

    @Test
    public void loggingFacadeSplitsLongMessages() {
        StringBuilder msg = new StringBuilder();
        // The message is 7000 letters cycling through a to z; for example, i = 27 gives 'b'.
        for (int i = 0; i < 7000; i++) {
            msg.append((char) ('a' + i % 26));
        }
        // The expected tag is whatever the decrypt call yields followed by "Net", the tag passed
        // to `log`.
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 10) + "Net";
        ShadowLog.clear();
        CDKeyDialog.getInstance().log(Log.WARN, "Net", msg.toString(), null);
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag(tag);
        // The 7000 characters arrive as two entries: the first ends with characters 0–2999 and the
        // second with the remaining 4000. `endsWith` allows a prefix in front of each piece.
        assertEquals(2, logged.size());
        assertTrue(logged.get(0).msg.endsWith(msg.substring(0, 3000)));
        assertTrue(logged.get(1).msg.endsWith(msg.substring(3000)));

        ShadowLog.clear();
        // An empty message produces no log entry, even at ERROR level.
        CDKeyDialog.getInstance().log(Log.ERROR, "Net", "", null);
        assertTrue(ShadowLog.getLogsForTag(tag).isEmpty());
    }
}
