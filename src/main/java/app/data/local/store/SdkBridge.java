/*
 * Keeps the application and a weak reference to the activity last created, started or resumed, so
 * callers can find the front activity without keeping it alive.
 */
package app.data.local.store;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

// The data module's holder of the app and of the activity in front, filled by its lifecycle service (ServiceHook).
public class SdkBridge {
    private static final SdkBridge instance = new SdkBridge();
    private boolean initialized;
    private Application application;
    /**
     * Weak so that a destroyed activity can be garbage-collected; it starts empty, so
     * getCurrentActivity returns null before any activity callback.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static SdkBridge getInstance() {
        return instance;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void applicationAttachBaseContext(Application application, Context baseContext) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void activityOnCreate(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public void activityOnStart(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public void activityOnResume(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public void activityOnPause(Activity activity) {
        // Clears only when the paused activity is the one held, so a late pause from an outgoing
        // activity does not wipe a newer one. Example: if B is already held when A's pause
        // arrives, B stays.
        if (current.get() == activity) {
            current.clear();
        }
    }

    public Activity getCurrentActivity() {
        return current.get();
    }
}
