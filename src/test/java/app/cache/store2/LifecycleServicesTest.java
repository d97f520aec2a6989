/*
 * Registers a recording DownloadWorker with the ActivityTracker singleton, then drives the
 * application and activity lifecycles and event calls to see what reaches it. calls keeps each
 * callback in arrival order, so the tests check both which callbacks came and their sequence.
 * Events are counted in PrefsStore under a key made of a prefix and the param value, but they are
 * handed to workers only when their id is in the list given to AdLoader.setUrls.
 */
package app.cache.store2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cache.core.base.util.PrefsStore;
import app.cache.store2.impl.worker.DownloadWorker;
import org.telrorix.w.AppActivity;

@RunWith(RobolectricTestRunner.class)
public class LifecycleServicesTest {
    /**
     * Records each worker callback in the order it arrives.
     */
    private final List<String> calls = new ArrayList<>();

    private final DownloadWorker worker = new DownloadWorker() {
        public void start() {
            calls.add("start");
        }

        public void resume() {
            calls.add("resume");
        }

        public void pause() {
            calls.add("pause");
        }

        public void stop() {
            calls.add("stop");
        }

        public void handle(String eventId, HashMap<String, String> params) {
            // Records the id joined to the map's toString, so the test can compare against the
            // same concatenation.
            calls.add(eventId + params);
        }
    };

    @Before
    public void register() {
        // The tracker is a singleton that outlives each test, so its workers are cleared before
        // registering again to avoid duplicate calls.
        ActivityTracker.getInstance().workers.clear();
        ActivityTracker.getInstance().register(worker);
    }

    @Test
    public void appAndActivityCallbacksReachTheServices() {
        Context application = RuntimeEnvironment.getApplication();
        assertSame(application, app.data.local.store.SdkBridge.getInstance().getApplication());
        assertTrue(app.data.local.store.SdkBridge.getInstance().isInitialized());
        assertTrue(app.feature.core.EmptyStub.getInstance().isInitialized());

        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(controller.get(), app.data.local.store.SdkBridge.getInstance().getCurrentActivity());
        controller.pause();
        // Pausing clears the current activity on the bridge.
        assertNull(app.data.local.store.SdkBridge.getInstance().getCurrentActivity());
        controller.stop().destroy();
        // The game activity's full cycle yields start, resume, pause and stop, in that order.
        assertEquals(List.of("start", "resume", "pause", "stop"), calls);

        calls.clear();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        other.pause().stop().destroy();
        // A second, plain Activity adds resume, pause and stop but no start.
        assertEquals(List.of("resume", "pause", "stop"), calls);
    }

    @Test
    public void eventsAreCountedAndHandedToTheRegisteredWorkers() {
        HashMap<String, String> shown = new HashMap<>();
        shown.put("B64_8", "reward");
        shown.put("HEX_50", "ad7");
        shown.put("B64_56", "ok");
        // Counts are stored under prefix + value, e.g. "reward" and "ad7" each reach 1; the worker
        // gets nothing, because the id is not yet forwarded.
        ActivityTracker.getInstance().event("B64_184", shown);
        assertEquals(1, PrefsStore.getInt("B64_131reward", 0));
        assertEquals(1, PrefsStore.getInt("B64_162ad7", 0));
        assertTrue(calls.isEmpty());

        ArrayList<String> forwarded = new ArrayList<>();
        forwarded.add("B64_184");
        // From here on, this event id is handed to the registered workers.
        AdLoader.getInstance().setUrls(forwarded);
        HashMap<String, String> failed = new HashMap<>(shown);
        failed.put("B64_56", "HEX_172");
        new com.talmetec.EventReporter().sendEvent(RuntimeEnvironment.getApplication(), "B64_184", failed);
        assertEquals(List.of("B64_184" + failed), calls);
        // With the changed status the ad7 count stays at 1, so this send is not counted again.
        assertEquals(1, PrefsStore.getInt("B64_162ad7", 0));

        calls.clear();
        new com.talmetec.EventReporter().sendSimpleEvent(RuntimeEnvironment.getApplication(), "other");
        // An unlisted id and a call with null params both reach no worker.
        ActivityTracker.getInstance().event("B64_184", null);
        assertTrue(calls.isEmpty());
    }
}
