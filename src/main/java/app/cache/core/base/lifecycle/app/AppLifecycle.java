package app.cache.core.base.lifecycle.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

// A lifecycle service: the Application hands it its own and its activities' callbacks.
public interface AppLifecycle {
    void applicationOnCreate(Application application);

    void warmUp();

    void applicationAttachBaseContext(Application application, Context base);

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnDestroy(Activity activity);

    void init(Context context);

    void activityOnPause(Activity activity);
}
