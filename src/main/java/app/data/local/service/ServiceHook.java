/*
 * Passes each application and activity lifecycle callback of LifecycleService straight to the
 * SdkBridge singleton, making one call per callback with its arguments unchanged. It holds no
 * state of its own.
 */
package app.data.local.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.data.local.store.SdkBridge;
import app.data.store.local.lifecycle.app.LifecycleService;

/**
 * 将生命周期回调转发给 SdkBridge.
 */
@ServiceImpl
public class ServiceHook implements LifecycleService {
    @Override
    public void prepare() {
        // This only fetches the singleton, so SdkBridge is already built before a later callback
        // uses it.
        SdkBridge.getInstance();
    }


    @Override
    public void onAttachContext(Context context) {
        // The context argument is not passed on, because init takes no arguments.
        SdkBridge.getInstance().init();
    }


    @Override
    public void onAttachBaseContext(Application application, Context baseContext) {
        SdkBridge.getInstance().applicationAttachBaseContext(application, baseContext);
    }

    @Override
    public void onApplicationCreate(Application application) {
        SdkBridge.getInstance().applicationOnCreate(application);
    }



    @Override
    public void onActivityCreate(Activity activity) {
        SdkBridge.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityStart(Activity activity) {
        SdkBridge.getInstance().activityOnStart(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        SdkBridge.getInstance().activityOnPause(activity);

    }

    @Override
    public void onActivityResume(Activity activity) {
        SdkBridge.getInstance().activityOnResume(activity);
    }

}
