/*
 * Forwards lifecycle events to the module's activity tracker: init starts it, each created
 * activity goes to the tracker's workers, and resume, pause and destroy become worker resume,
 * pause and stop. The two application callbacks do nothing.
 */
package app.cache.store2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

// The module's start: its lifecycle service (AppBootstrap) hands it the app's and the activities' callbacks.
public class StartNode {
    private static final StartNode instance = new StartNode();

    public static StartNode getInstance() {
        return instance;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void init() {
        ActivityTracker.getInstance().init();
    }

    public void activityOnCreate(Activity activity) {
        ActivityTracker.getInstance().notifyWorkers(activity);
    }

    public void activityOnResume(Activity activity) {
        ActivityTracker.getInstance().resumeWorkers();
    }

    public void activityOnPause(Activity activity) {
        ActivityTracker.getInstance().pauseWorkers();
    }

    public void activityOnDestroy(Activity activity) {
        // The activity is not passed on, so the destroy of any activity calls stopWorkers.
        ActivityTracker.getInstance().stopWorkers();
    }
}
