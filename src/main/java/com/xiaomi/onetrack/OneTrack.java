/*
 * Combines per-instance state (the Configuration and the privacy flag) with static, volatile
 * switches that every instance shares. createInstance has to run before any tracking, because it
 * fills AppContext and the stores that track writes into. Each event must pass two gates, the
 * shared disabled flag and the instance's privacy flag, before EventData builds its JSON and the
 * event is queued as a PendingEvent.
 */
package com.xiaomi.onetrack;

import android.content.Context;
import android.util.Log;

import com.xiaomi.onetrack.cache.ConfigManager;
import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.database.UploadManager;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.event2.ReceiverRegistrar;
import com.xiaomi.onetrack.pending.PendingEvent;
import com.xiaomi.onetrack.scheduler.UploadScheduler;
import com.xiaomi.onetrack.util.EventExtras;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

// The analytics pipeline's public facade: createInstance starts the stores, the upload and config
// managers and the receivers (and, with the exception catcher on, tracks uncaught exceptions);
// track turns an event into a PendingEvent stored through EventStore. HttpHelper sends nothing while
// network access is off.
public class OneTrack {
    public static final String CATEGORY_EVENT = "event";
    public static final String EVENT_EXCEPTION = "exception";
    private static final String TAG = "OneTrack";

    public enum Mode {
        APP("app"), SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum NetType {
        NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN
    }

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    /**
     * Static, so a switch set on any thread applies to every instance at once; volatile makes the
     * new value visible to other threads.
     */
    private static volatile boolean networkAccess;
    private static volatile boolean disabled;
    private final Configuration configuration;
    /**
     * Starts false, so a new instance drops every event until setCustomPrivacyPolicyAccepted(true)
     * is called.
     */
    private volatile boolean privacyAccepted;

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        networkAccess = enable;
    }

    public static boolean isAccessNetworkEnable() {
        return networkAccess;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        // AppContext is filled first, so the initializers that follow, and later helpers that read
        // AppContext's context or app id, find them set.
        AppContext.init(context, configuration.getAppId());
        EventStore.init(context);
        // The returned singletons are discarded; these calls only make sure the instances exist.
        UploadManager.getInstance();
        // A second EventStore from the db package, separate from the database one initialized
        // above.
        com.xiaomi.onetrack.db.EventStore.init(context);
        UploadScheduler.getInstance();
        ConfigManager.startSync();
        ReceiverRegistrar.initialize(context);
        OneTrack oneTrack = new OneTrack(configuration);
        // Each instance with the catcher on installs its own handler around the previous one, so
        // several such instances chain several handlers.
        if (configuration.isExceptionCatcherEnable()) {
            oneTrack.catchExceptions();
        }
        return oneTrack;
    }

    // Tracks each uncaught exception as the pipeline's own (internal) event, then hands it on.
    private void catchExceptions() {
        // The handler that was in place is captured so it still receives the exception after
        // tracking.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Map<String, Object> params = new HashMap<>();
            params.put("thread", thread.getName());
            params.put("exception", Log.getStackTraceString(e));
            // Passes through the same disabled and privacy gates as any event, so a crash before
            // consent is not recorded.
            track(EVENT_EXCEPTION, params, true);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        privacyAccepted = accepted;
    }

    public static void setDebugMode(boolean debug) {
        Logger.debugMode = debug;
    }

    public static void setDisable(boolean disable) {
        disabled = disable;
    }

    // Test mode uploads without the retry delays.
    public static void setTestMode(boolean testMode) {
        Logger.isDebug = testMode;
    }

    // Nothing is recorded while tracking is disabled or before the user accepted the privacy policy.
    public void track(String eventName, Map<String, Object> params) {
        track(eventName, params, false);
    }

    private void track(String eventName, Map<String, Object> params, boolean internal) {
        // For example, with tracking enabled but the privacy policy not yet accepted, the event is
        // still dropped and only its name is logged.
        if (disabled || !privacyAccepted) {
            Logger.warn(TAG, "event dropped: " + eventName);
            return;
        }
        // A failure while building or queueing the event is logged here and not passed to the
        // caller.
        try {
            JSONObject json = EventData.buildEventJson(eventName, configuration, null, new EventExtras(params),
                    internal, false);
            // The stored record carries the event name, the configuration's app id, CATEGORY_EVENT
            // and the JSON as text.
            EventStore.getInstance().insertAsync(
                    new PendingEvent(eventName, configuration.getAppId(), CATEGORY_EVENT, json.toString()));
        } catch (Exception e) {
            Logger.error(TAG, "track failed: " + eventName, e);
        }
    }
}
