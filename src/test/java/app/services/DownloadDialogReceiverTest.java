/*
 * Hands state intents straight to an SdkBridge receiver bound to key "k1" and records which
 * CDKeyDialog callbacks each state triggers. state builds an intent whose action and four extra
 * names (key, type, status, error) come from the decrypt utilities. States for another key must
 * not reach the dialog, and once clearDialog is called, states for "k1" must not either.
 */
package app.services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.sdk.ad.core.download.receiver.CDKeyDialog;
import app.sdk.ad.core.download.receiver.SdkBridge;
import start.GameTest;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogReceiverTest {
    /**
     * Each callback appends its name, with any number argument, to a list that is thread-safe
     * because callbacks come from a worker thread while the test reads.
     */
    static class Dialog implements CDKeyDialog {
        final List<String> calls = new CopyOnWriteArrayList<>();

        public void dismiss() { calls.add("dismiss"); }
        public void onComplete(String key, String path) { calls.add("complete"); }
        public void onInstallStart() { calls.add("installStart"); }
        public void onInstallSuccess() { calls.add("installed"); }
        public void onFinish(String key) { calls.add("finish"); }
        public void showError(String message) { calls.add("error"); }
        public void setProgress(int progress) { calls.add("progress " + progress); }
        public void onCode(String key, int code) { calls.add("code " + code); }
        public void onStatus(String key, int status) { calls.add("status " + status); }
    }

    private static Intent state(String key, int type, int status, int error) {
        return new Intent(HexDecryptUtils.decrypt(new byte[]{}, 70))
                .putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 169), key)
                .putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 63), type)
                .putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 143), status)
                .putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 156), error);
    }

    @Test
    public void statesOfItsOwnKeyReachTheDialog() throws Exception {
        Dialog dialog = new Dialog();
        SdkBridge receiver = new SdkBridge("k1");
        receiver.setDialog(dialog);

        // Type 4 should produce two calls, "other" none, and type 5 with status 60 one, so the
        // wait ends at 3.
        receiver.onReceive(RuntimeEnvironment.getApplication(), state("k1", 4, 0, 0));
        receiver.onReceive(RuntimeEnvironment.getApplication(), state("other", 2, 0, 0));
        receiver.onReceive(RuntimeEnvironment.getApplication(), state("k1", 5, 60, -2));
        GameTest.await(() -> dialog.calls.size() == 3);
        // install success also reports the install start; another key's state is ignored
        // each state is handed on from a worker thread: their order may vary
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList("installed", "installStart", "status 60")),
                new java.util.TreeSet<>(dialog.calls));

        // A missing call can only be shown by waiting: the 100 ms pause gives the worker time to
        // deliver, and the count must still be 3.
        receiver.clearDialog();
        receiver.onReceive(RuntimeEnvironment.getApplication(), state("k1", -8, 0, 0));
        Thread.sleep(100);
        assertEquals(3, dialog.calls.size());
    }
}
