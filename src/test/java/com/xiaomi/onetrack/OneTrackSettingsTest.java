/*
 * Checks two settings applied through OneTrack: the network switch and the uncaught-exception
 * catcher. While network access is off, config refreshes never reach a local server. The catcher
 * must track a crash as an event and then hand it on to the handler installed before it. The class
 * hooks install a recording default handler before GameTest starts the app, so the app's catcher
 * wraps that handler, and they restore the JVM's previous handler after all tests.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.xiaomi.onetrack.cache.ConfigManager;
import com.xiaomi.onetrack.server.OneTrackServer;
import com.xiaomi.onetrack.util.AppInfoProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import start.GameTest;

// The analytics settings the app's start sets: network access, and the exception catcher.
@RunWith(RobolectricTestRunner.class)
public class OneTrackSettingsTest extends GameTest {
    /**
     * A thread-safe list, because the handler runs on the crashing worker thread.
     */
    private static final List<Throwable> handedOn = new CopyOnWriteArrayList<>();
    private static Thread.UncaughtExceptionHandler before;

    // the handler that is there before the program starts
    @BeforeClass
    public static void previousHandler() {
        before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
    }

    @AfterClass
    public static void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    /**
     * Both substrings must appear in the same log message.
     */
    private static boolean logged(String text, String also) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg != null && item.msg.contains(text)
                && item.msg.contains(also));
    }

    @Test
    public void networkSwitchAndExceptionCatcher() throws Exception {
        OneTrackServer server = new OneTrackServer();
        try {
            AppInfoProvider.getInstance().setUrls(server.url("/config"), server.url("/upload"));
            OneTrack.setAccessNetworkEnable(app, false);
            ConfigManager.forceRefresh();
            // While access is off, a forced refresh sends nothing (0 hits); once it is back on, a
            // refresh brings the count to 1.
            assertEquals(0, server.hits("/config"));
            OneTrack.setAccessNetworkEnable(app, true);
            ConfigManager.forceRefresh();
            assertEquals(1, server.hits("/config"));
        } finally {
            server.stop();
        }

        IllegalStateException crash = new IllegalStateException("worker crashed");
        Thread worker = new Thread(() -> {
            throw crash;
        }, "game-worker");
        worker.start();
        // The uncaught handler runs on the worker before it terminates, so join guarantees the
        // hand-on has happened.
        worker.join();
        // assertSame proves the exact exception object was passed on, not a wrapper or a copy.
        assertSame(crash, handedOn.get(0));
        // tracked as an event through track's path (its payload: the thread and the stack); the store
        // drops it at EventData.isValid, whose two keys are hidden
        await(() -> logged("game-worker", "worker crashed") && logged("HEX_31", "event"));
    }
}
