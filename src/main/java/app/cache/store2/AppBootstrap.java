/*
 * Implements AppLifecycle by passing each application and activity callback unchanged to the
 * StartNode singleton, so the behaviour behind every callback lives in StartNode. The class is
 * marked @ServiceImpl and has no state of its own.
 */
package app.cache.store2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.cache.core.base.lifecycle.app.AppLifecycle;

@ServiceImpl
public class AppBootstrap implements AppLifecycle {
    @Override
    public void applicationOnCreate(Application application) {
        StartNode.getInstance().applicationOnCreate(application);
    }

    @Override
    public void warmUp() {
        // Only fetches the instance; no method is called on it here.
        StartNode.getInstance();
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        StartNode.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        StartNode.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        StartNode.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        StartNode.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void init(Context context) {
        // The context argument is dropped, because StartNode.init takes no parameters.
        StartNode.getInstance().init();
    }

    @Override
    public void activityOnPause(Activity activity) {
        StartNode.getInstance().activityOnPause(activity);
    }
}
