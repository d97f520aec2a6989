/*
 * Robolectric tests of an ad's APK download and of the activation popup that follows an install.
 * `ad()` builds a `BaseAdInfo` whose `actionUrl` points at loopback port 9. `install()` hands
 * `ACTION_PACKAGE_ADDED` to each receiver the package manager resolves, then idles the main
 * looper. The popup helpers `awaitPopup`, `installed` and `popupView` come from
 * `ActivationSchedulerTest`. `scheduler()` returns the activation `DownloadWorker` singleton whose
 * `currentPopup` and `pendingDialogs` the tests inspect.
 */
package app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.ActivationSchedulerTest.awaitPopup;
import static sdk.ActivationSchedulerTest.installed;
import static sdk.ActivationSchedulerTest.popupView;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app2.ads.sdk.core.base.download.AdManager;
import app2.ads.sdk.core.base.download.CDKeyDialog;
import app2.ads.sdk.core.base.download.DownloadWorker;
import app2.core.core.core.core.core.AdViewHelper;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import app2.sdk.core.base.common.util.AppContextProvider;
import start.GameTest;

// An ad's APK download through the download orchestration, then the system's install broadcast reaching the
// install receiver, which matches the download and has the activation scheduler show its popup.
@RunWith(RobolectricTestRunner.class)
public class InstallActivationTest extends GameTest {

    @Before
    public void reset() {
        AppContextProvider.appContext = null; // the SDK keeps the first Application it is given: this test's
        AppContextProvider.init(app);
        // Activity starts queued by earlier tests are dropped, so starts made here are not mixed
        // with theirs.
        shadowOf(app).clearNextStartedActivities();
        // `AdManager`'s `url` collection is emptied so download entries from earlier tests do not
        // carry over.
        AdManager.getInstance().url.clear();
        sdk.internal.core.ads.feature.activate.ActivityTracker.setLastShown(0); // no wait after another test's popup
    }

    private static BaseAdInfo ad(String pkg, long downloadStart) {
        BaseAdInfo ad = new BaseAdInfo();
        // Every ad built here shares id 7; tests tell them apart by package name.
        ad.id = 7;
        ad.packageName = pkg;
        ad.brand = "Game";
        ad.deeplink = "game://open/level";
        ad.actionUrl = "http://127.0.0.1:9/" + pkg + ".apk";
        // A start time of 0 marks an ad not yet downloaded; the click test checks that
        // `handleClick` makes it positive.
        ad.downloadStartTime = downloadStart;
        ad.parameters = new BaseAdInfo.Parameters();
        ad.parameters.popExposedTime = "3";
        ad.parameters.installCacheTime = "2"; // the popup shows again after its 15 s interval only while the install is fresh
        return ad;
    }

    /**
     * `Events` records callbacks in call order, and the latch lets a test block until `onFailed`
     * arrives.
     */
    private static class Events implements CDKeyDialog {
        final List<String> seen = new ArrayList<>();
        final CountDownLatch failed = new CountDownLatch(1);

        public void onStart() { seen.add("start"); }
        public void onProgress(int progress) { seen.add("progress " + progress); }
        public void onInstallStart() { seen.add("install"); }
        public void onInstallSuccess() { seen.add("installed"); }
        public void onFailed(DownloadWorker worker, String msg) { seen.add("failed"); failed.countDown(); }
        public void onPause(DownloadWorker worker) { }
        public void onDownloading(DownloadWorker worker, int percent) { }
        public void onCancel(DownloadWorker worker) { }
        public void onRetry(DownloadWorker worker, int count) { }
    }

    // The system hands the install broadcast to the receiver the manifest declares for it (Robolectric's own
    // receiver registry drops the filter's data scheme, so the receiver is resolved through the package manager).
    private void install(String pkg) throws Exception {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        // The "package:" URI carries the package name as the intent data. Each resolved receiver
        // is created by class name through reflection, so it needs a public no-argument
        // constructor.
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadReportsItsStartAndFailureToTheListener() throws Exception {
        Events events = new Events();
        // `obtainWorker` starts the download itself; the test then waits up to 5 s for the failure
        // callback.
        DownloadWorker worker = AdManager.getInstance().obtainWorker(app, ad("com.example.game", System.currentTimeMillis()), events);
        // the HTTP method is a hidden string, so the fetch ends in a failure that reaches the listener
        assertTrue(events.failed.await(5, TimeUnit.SECONDS));
        assertEquals("start", events.seen.get(0));
        assertEquals("failed", events.seen.get(1));
        // After the failure, the worker is not marked started, and its target path is the files
        // directory plus the package name and ".apk".
        assertFalse(worker.started);
        assertEquals(new File(app.getFilesDir(), "com.example.game.apk").getAbsolutePath(), worker.path);
    }

    @Test
    public void clickedDownloadThenInstallShowsTheActivationPopup() throws Exception {
        BaseAdInfo ad = ad("com.example.game", 0);
        // With no deeplink, the button click is checked to have started a download through the
        // positive start time below.
        ad.deeplink = null;
        new AdViewHelper<BaseAdInfo>(app, null).handleClick(ad, ClickAreaType.TYPE_BUTTON);
        assertTrue(ad.getDownloadStartTime() > 0);

        installed("com.example.game");
        // The newest dialog is captured before the broadcast so `awaitPopup` can tell a new popup
        // from an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        install("com.example.game");
        // The activity gets window focus before the wait for the popup.
        controller.windowFocusChanged(true);

        Dialog dialog = awaitPopup(before);
        assertTrue(dialog != null);
        ActivatePopupStyleViewA view = popupView(dialog);
        assertTrue(view.title.getText().toString().contains("Game"));
        // Tapping open dismisses the dialog, and the scheduler clears `currentPopup`.
        view.open.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(scheduler().currentPopup);
    }

    private static sdk.internal.core.ads.feature.activate.DownloadWorker scheduler() {
        return sdk.internal.core.ads.feature.activate.DownloadWorker.getInstance();
    }

    @Test
    public void installsThatMatchNoRecentDownloadScheduleNothing() throws Exception {
        // The old ad's download started two days ago: 2 × 24 × 3600 × 1000 = 172,800,000 ms before
        // now.
        scheduler().addAd(ad("com.example.old", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L));
        install("com.example.old");
        // This package was never added to the scheduler.
        install("com.example.unknown");
        assertTrue(scheduler().pendingDialogs.isEmpty());
        // `removeAd` for the old package returns null after its install broadcast.
        assertNull(scheduler().removeAd("com.example.old"));
    }
}
