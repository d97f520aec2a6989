/*
 * Robolectric tests of downloads started by activity.downloadApp, from a file URI or a loopback
 * HTTP server. DownloadNotificationHelper tracks each download by a notification id and file
 * derived from its URL, and on success an install intent is started. A tap on the finished
 * notification reaches DownloadCompleteReceiver. DownloadManager2's receiver turns status
 * broadcasts into DownloadListener calls and entries in its statuses table, and a package-install
 * broadcast reaches the listeners through work on AppContext.workHandler. Both singletons are
 * reset so each test starts from a fresh instance.
 */
package app.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.download.DownloadCompleteReceiver;
import com.miui.zeus.landingpage.sdk.DownloadListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.router.AppContext;
import app.sdk.download.core.internal.manager.DownloadManager2;
import app.ui.notify.progress.helper.DownloadNotificationHelper;
import start.GameTest;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends GameTest {
    /**
     * A new helper is built in reset for every test.
     */
    private DownloadNotificationHelper notifier;

    @Before
    public void reset() {
        // After this, peekNextStartedActivity sees only what the download starts.
        shadowOf(app).clearNextStartedActivities(); // the launch's agreement screen
        // Dropping the singleton makes getInstance build a helper for this test's application,
        // with empty id and file maps.
        DownloadNotificationHelper.mInstance = null;
        notifier = DownloadNotificationHelper.getInstance(app);
        // the helper looks its service up by a hidden name (null here): hand it the real one
        notifier.nm = app.getSystemService(NotificationManager.class);
    }

    @Test
    public void apkDownloadShowsNotificationAndOpensInstaller() throws Exception {
        // A 20000-byte file with byte 7 set to 42, served through its file: URI, so the saved copy
        // can be compared byte for byte.
        File source = new File(app.getFilesDir(), "game.apk");
        byte[] apk = new byte[20000];
        apk[7] = 42;
        Files.write(source.toPath(), apk);
        String url = source.toURI().toString();

        activity.downloadApp(url);
        // The download runs off the test thread, so the test waits until some activity has been
        // started.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI under the app's downloads authority, not as a
        // file path.
        assertEquals("com.qzf.jjjhdj.mig.downloads", install.getData().getAuthority());
        File saved = notifier.getFile(url);
        // getFile maps the URL to the saved file, whose bytes must equal the source.
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));

        List<Notification> shown = shadowOf(notifier.nm).getAllNotifications();
        // Exactly one notification, filed under the id that toNotificationId derives from the URL.
        assertEquals(1, shown.size());
        assertNotNull(shadowOf(notifier.nm).getNotification(notifier.toNotificationId(url)));

        // a tap on the finished notification hands the APK to the installer again
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        new DownloadCompleteReceiver().onReceive(app, tap);
        assertEquals(install.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void failedDownloadDropsItsNotification() throws Exception {
        // Port 0 lets the system pick a free port. Every path answers 404 with length -1, meaning
        // no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.apk";
            activity.downloadApp(url);
            // Waits until the failed URL is gone from both maps and no notification remains. The
            // notification channel must still exist, so it was created before the failure.
            await(() -> notifier.mIdMap.isEmpty() && !notifier.mFileMap.containsKey(url)
                    && shadowOf(notifier.nm).size() == 0 && !notifier.nm.getNotificationChannels().isEmpty());
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // Stopping in finally frees the port even if the wait or assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void progressOfTheEarlierDownloadKeepsItsOwnNotification() {
        // Two downloads are shown, and progress and completion then arrive for the earlier one.
        // Its notification must keep the title "first", and its pending intent must use the
        // notification id as request code.
        notifier.showNotification("first", "a", "https://a/first.apk", 0, 2);
        notifier.showNotification("second", "b", "https://b/second.apk", 0, 2);
        notifier.updateProgress(40, "https://a/first.apk");
        notifier.showComplete(new File(app.getCacheDir(), "first.apk"), "https://a/first.apk");
        int id = notifier.toNotificationId("https://a/first.apk");
        Notification first = shadowOf(notifier.nm).getNotification(id);
        assertEquals("first", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(id, shadowOf(first.contentIntent).getRequestCode());
    }

    /**
     * Records each DownloadListener call as text in a thread-safe list, so order and arguments can
     * be compared as one string.
     */
    static class Recorder implements DownloadListener {
        final List<String> calls = new CopyOnWriteArrayList<>();

        public void onCancelDownload(String key) { calls.add("cancel " + key); }
        public void onDownloadStarted(String key) { calls.add("started " + key); }
        public void onInstallStart(String key) { calls.add("installStart " + key); }
        public void onInstallSuccess(String key) { calls.add("installed " + key); }
        public void onInstallFailed(String key, int reason) { calls.add("installFailed " + key + " " + reason); }
        public void onDownloadFailed(String key, int reason) { calls.add("failed " + key + " " + reason); }
        public void onDownloadFinished(String key) { calls.add("finished " + key); }
        public void onDownloadProgressUpdated(String key, int progress) { calls.add("progress " + key + " " + progress); }
        public void onDownloadPaused(String key) { calls.add("paused " + key); }
    }

    /**
     * Builds a status broadcast whose action and extra names (key, status, progress, reason) come
     * from the decrypt utilities.
     */
    private static Intent status(String key, int status, int progress, int reason) {
        return new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 195))
                .putExtra(HexDecryptUtils.decrypt(new byte[]{}, 56), key)
                .putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 110), status)
                .putExtra(HexDecryptUtils.decrypt(new byte[]{}, 154), progress)
                .putExtra(HexDecryptUtils.decrypt(new byte[]{}, 6), reason);
    }

    @Test
    public void statusBroadcastsReachListenersAndStatusTable() throws Exception {
        // A new manager starts with no listeners and an empty statuses table.
        DownloadManager2.instance = null;
        Recorder listener = new Recorder();
        DownloadManager2 manager = DownloadManager2.getInstance();
        manager.addListener(listener);

        // Status 1 gives "started a". Status 5 with progress 40 gives a progress call, and the
        // table stores status 3 with progress 40 for "a".
        manager.downloadReceiver.onReceive(app, status("a", 1, 0, 0));
        manager.downloadReceiver.onReceive(app, status("a", 5, 40, -2));
        await(() -> listener.calls.size() == 2);
        assertEquals("[started a, progress a 40]", listener.calls.toString());
        assertEquals(3, manager.statuses.get("a").status);
        assertEquals(40, manager.statuses.get("a").progress);

        // Status -2 with reason 7 reports "failed a 7" and removes "a" from the table. The intent
        // with a foreign action adds nothing, so the wait stops at exactly three calls.
        manager.downloadReceiver.onReceive(app, status("a", -2, 40, 7));
        manager.downloadReceiver.onReceive(app, new Intent("other.action"));
        await(() -> listener.calls.size() == 3);
        assertEquals("failed a 7", listener.calls.get(2));
        assertFalse(manager.statuses.containsKey("a"));

        // an installed package reaches the listeners through the registered package receiver
        app.sendBroadcast(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 251))
                .setData(android.net.Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 161) + ":com.example.game")));
        // Idling the work handler's looper on each poll lets the package receiver's queued work
        // run until the fourth call arrives.
        await(() -> {
            shadowOf(AppContext.workHandler.getLooper()).idle();
            return listener.calls.size() == 4;
        });
        assertEquals("installed com.example.game", listener.calls.get(3));
        // Removes the listener so the manager keeps no reference to this test's recorder.
        manager.removeListener(listener);
    }
}
