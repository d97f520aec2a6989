package app.data.store.local.lifecycle.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

// A lifecycle service: the Application hands it its own and its activities' callbacks.
public interface LifecycleService {
    void prepare();

    void onAttachContext(Context context);

    void onAttachBaseContext(Application application, Context baseContext);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResume(Activity activity);
}
