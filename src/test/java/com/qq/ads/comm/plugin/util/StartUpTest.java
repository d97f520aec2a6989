/*
 * Runs SdkInitializer.initSdkWithConfig the way the app does and checks its effects through
 * Robolectric's captured log, because the start work runs on another thread and ends with a
 * "Bootstrap run" line. start waits for the app's own start to finish, clears the log, starts
 * again with the given config, waits for that line and then drains the main looper, so each test
 * sees only its own run. The static logged and waitForLog helpers are also used by the other test
 * classes to check reports by tag and text.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.core.SdkEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

// The ad plugin's start-up sequence as the app runs it (SdkInitializer.initSdkWithConfig), and the jobs it starts.
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Waits at most 100 times 50 ms, or 5 s, for the earlier run; otherwise its log lines could
     * land after the clear and be taken for this run's.
     */
    private void start(String config) throws Exception {
        // the app's own start runs it too, off the main thread: let that run end first
        for (int i = 0; i < 100 && !logged("Bootstrap", "run"); i++) {
            Thread.sleep(50);
        }
        ShadowLog.clear();
        SdkInitializer.initSdkWithConfig(app, new JSONObject(config));
        waitForLog("Bootstrap", "run");
        // Idling runs the tasks the start posted to the main thread, which the asserts then read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches any message under the tag that contains the text, among entries logged since the
     * last ShadowLog.clear.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls for up to 5 s and then asserts, so a missing line fails with the tag and text as the
     * message.
     */
    static void waitForLog(String tag, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !logged(tag, text); i++) {
            Thread.sleep(50);
        }
        assertTrue(tag + ": " + text, logged(tag, text));
    }

    @Test
    public void startUpRunsItsSteps() throws Exception {
        // Without consent the module init still runs, but no ids are logged.
        GlobalSetting.setAgreePrivacyStrategy(false);
        start("{}");
        assertTrue(logged("ModuleInitializer", "init"));
        assertFalse("no ids without privacy consent", logged("AllIdProvider", "ids"));
        // EventLogger.getInstance() is hidden code (null): the steps after it do not run
        assertFalse(logged("TaskScheduler", "start"));

        ShadowLog.clear();
        GlobalSetting.setAgreePrivacyStrategy(true);
        // Clears the value the first start cached, so this start reads its own config.
        AdSwitchCache.cachedValue = null;
        start("{\"B64_182\":2}");
        assertTrue(logged("AllIdProvider", "ids"));
        assertNotNull("user agent read when the main looper idles", SdkEnvironment.getInstance().getDeviceInfo().getUserAgent());
    }

    @Test
    public void foregroundBackgroundAndListeners() throws Exception {
        // The 500 ms waits below match this configured HEX_49 value.
        start("{\"HEX_49\":500}");
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(tracker.isForeground());

        final boolean[] timedOut = new boolean[2];
        ActivityLifecycleTracker.Listener removeOnBackground = new ActivityLifecycleTracker.Listener() {
            public boolean shouldRemoveOnForeground() {
                return false;
            }

            public boolean shouldRemoveOnBackground() {
                return true;
            }
        };
        // One listener is removed on going to the background and one timed listener stays; both
        // count once the looper idles.
        tracker.addListener(removeOnBackground);
        assertTrue(tracker.addListenerWithTimeout(new ActivityLifecycleTracker.TimedListener() {
            public void onTimeout() {
                timedOut[0] = true;
            }

            public boolean shouldRemoveOnForeground() {
                return false;
            }

            public boolean shouldRemoveOnBackground() {
                return false;
            }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tracker.listeners.size());

        // Stopping the only activity moves the tracker to the background, which drops the first
        // listener.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tracker.isForeground());
        assertEquals(1, tracker.listeners.size());
        // In the background, a null listener is refused with false.
        assertFalse(tracker.addListenerWithTimeout(null));

        // After 500 ms the timed listener's onTimeout runs and the listener leaves the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(timedOut[0]);
        assertTrue(tracker.listeners.isEmpty());

        // Restarting brings the app back to the foreground, so a timed listener is accepted again.
        controller.restart();
        assertTrue(tracker.addListenerWithTimeout(new ActivityLifecycleTracker.TimedListener() {
            public void onTimeout() {
                timedOut[1] = true;
            }

            public boolean shouldRemoveOnForeground() {
                return false;
            }

            public boolean shouldRemoveOnBackground() {
                return true;
            }
        }));
        // This listener asks for removal on going to the background, so it is gone before its
        // timeout could run.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse("removed on going to the background: no timeout after", timedOut[1]);
    }

    @Test
    public void crashIsKeptAndReportedOnTheNextStart() throws Exception {
        start("{}");
        // Only a throwable whose stack text holds the marker is written, so the first one leaves
        // no file.
        File crashFile = CrashReporter.getCrashFile();
        CrashReporter.saveCrash(new IllegalStateException("outside the SDK"));
        assertFalse(crashFile.exists());
        // B64_195 is the hidden marker an SDK stack holds
        CrashReporter.saveCrash(new IllegalStateException("B64_195 failed"));
        assertTrue(crashFile.exists());

        // The handler is kept and restored because the start with HEX_88 at 1 can replace the
        // default handler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            start("{\"HEX_88\":1}");
            // The next start reports the saved crash as event 9120017 with its message, then
            // deletes the file.
            waitForLog("ReportSender", "event 9120017");
            assertTrue(logged("ReportSender", "B64_195 failed"));
            assertFalse(crashFile.exists());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /**
     * setLength makes a file of exactly kb KB. Old files are dated 100 hours back plus kb more ms,
     * so files of different sizes get distinct times.
     */
    private static File file(File dir, int kb, boolean old) throws Exception {
        dir.mkdirs();
        File f = new File(dir, "f" + System.nanoTime());
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(kb * 1024L);
        }
        f.setLastModified(old ? System.currentTimeMillis() - 100 * 3600 * 1000L - kb : System.currentTimeMillis());
        return f;
    }

    private static void clear(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing dir, which is treated as empty.
        for (File f : files == null ? new File[0] : files) {
            clear(f);
            f.delete();
        }
    }

    @Test
    public void cacheTrimFreesExpiredFilesOverTheLimit() throws Exception {
        SdkEnvironment.getInstance().init(app, new JSONObject());
        for (File dir : new File[]{FileUtil.getConfigDir(), FileUtil.getTempDir(), FileUtil.getResourceDir()}) {
            clear(dir); // what the app's own start left there
        }
        // By age, a is the oldest, then b1, then b2, which is set 1 s after b1; fresh is new.
        File a = file(FileUtil.getConfigDir(), 600, true);
        File b1 = file(FileUtil.getTempDir(), 300, true);
        File b2 = file(FileUtil.getTempDir(), 300, true);
        b2.setLastModified(b1.lastModified() + 1000);
        File fresh = file(FileUtil.getResourceDir(), 600, false);
        // 1.8 MB against a 1 MB limit: 0.8 MB of the oldest expired files go
        start("{\"B64_104\":1}");
        // Trimming goes oldest first. Removing a frees 600 KB, short of the 0.8 MB needed, so b1
        // goes too for 900 KB in all. b2 then survives, and fresh is never a candidate because it
        // is not expired.
        assertFalse(a.exists());
        assertFalse(b1.exists());
        assertTrue(b2.exists());
        assertTrue(fresh.exists());

        // With the same files and the default limit, nothing more is trimmed.
        start("{}");
        assertTrue("under the default limit nothing goes", b2.exists());
    }
}
