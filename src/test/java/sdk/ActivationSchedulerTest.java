/*
 * Exercises the activation popup scheduler. DownloadWorker receives ad infos for installed
 * packages and, from its worker-thread loop, shows an ActivatePopupStyleViewA dialog on the
 * focused game activity. Pressing open dismisses the dialog and clears the scheduler's current
 * popup and running flag. The helpers build ads with popup parameters, install their packages in
 * Robolectric's package manager, and pump the main looper while polling for a newly shown dialog.
 */
package sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import sdk.internal.core.ads.feature.activate.DownloadWorker;
import start.GameTest;

@RunWith(RobolectricTestRunner.class)
public class ActivationSchedulerTest extends GameTest {

    /**
     * The id drives the derived strings, so id 2 gives upId "slot_2" and brand "Game 2". As a side
     * effect, the package is installed so that the scheduler finds it.
     */
    private static BaseAdInfo ad(long id, String pkg, String scene) {
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = id;
        ad.upId = "slot_" + id;
        ad.packageName = pkg;
        ad.brand = "Game " + id;
        ad.parameters = new BaseAdInfo.Parameters();
        ad.parameters.popScene = scene;
        ad.parameters.installCacheTime = "2"; // the popup shows again after its 15 s interval only while the install is fresh
        installed(pkg);
        return ad;
    }

    public static void installed(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static ActivatePopupStyleViewA popupView(Dialog dialog) {
        // The popup view is taken as the first child of the dialog's content frame and cast
        // directly.
        return (ActivatePopupStyleViewA) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    // runs the main looper until the scheduler's loop (a worker thread) has shown a popup
    public static Dialog awaitPopup(Dialog before) throws Exception {
        // Polls against a 5-second deadline. Each round advances the main looper by 100 ms of
        // simulated time and sleeps 20 ms of real time so the worker thread can post its work.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
            Dialog latest = ShadowDialog.getLatestDialog();
            // The dialog must be a different object from before and must be showing, so a popup
            // left over from an earlier test is not taken; on timeout the method returns null.
            if (latest != null && latest != before && latest.isShowing()) {
                return latest;
            }
        }
        return null;
    }

    @Test
    public void installedAppGetsItsPopupOnTheFocusedActivityAndOpenReportsIt() throws Exception {
        DownloadWorker scheduler = DownloadWorker.getInstance();
        sdk.internal.core.ads.feature.activate.ActivityTracker.setLastShown(0); // no wait after another test's popup
        Dialog before = ShadowDialog.getLatestDialog();
        // an ad without popup parameters is not scheduled
        BaseAdInfo plain = ad(1, "com.example.plain", "1");
        // With null popup parameters, scheduleDialog queues nothing.
        plain.parameters = null;
        scheduler.scheduleDialog(plain, System.currentTimeMillis());
        assertTrue(scheduler.pendingDialogs.isEmpty());

        scheduler.scheduleDialog(ad(2, "com.example.game", "1"), System.currentTimeMillis());
        controller.windowFocusChanged(true); // the window the system shows gets the focus
        Dialog dialog = awaitPopup(before);
        assertTrue(dialog != null);
        ActivatePopupStyleViewA view = popupView(dialog);
        assertTrue(view.title.getText().toString().contains("Game 2"));
        // running stays true while the popup is the current one.
        assertTrue(scheduler.running);
        // the popup stays the scheduler's current one until it is acted on: open dismisses it
        view.open.performClick();
        // The idle processes the dismissal that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(scheduler.currentPopup);
        assertFalse(scheduler.running);
    }
}
