/*
 * Fans the Application's start-up calls and the activity lifecycle callbacks out to a store, a
 * hook, a splash agent and the SocialManager singleton. The Application must call
 * attachBaseContext before onCreate. onCreate registers this object for activity callbacks, so
 * activity events reach the services only after that. Not every callback reaches every service:
 * stop and save-state go only to SocialManager, and start skips the store.
 */
package com.qzf.jjjhdj.mig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.np.social.SocialManager;

import app.cache.core.base.lifecycle.app.AppLifecycle;
import app.data.local.service.ServiceHook;
import app.data.store.local.lifecycle.app.LifecycleService;
import app.feature.core.service.SplashLauncher;
import sdk.core.base.common.service.api.AbstractAdAgent;

/**
 * The app's lifecycle services (the @ServiceImpl classes): the Application creates them, hands them its own
 * callbacks, and each activity's callbacks with the social agents'.
 */
final class LifecycleServices implements Application.ActivityLifecycleCallbacks {
    private final AppLifecycle store = new app.cache.store2.AppBootstrap();
    private final LifecycleService hook = new ServiceHook();
    private final AbstractAdAgent splash = new SplashLauncher();

    void attachBaseContext(Application application, Context base) {
        // The store is warmed up before it sees the base context, and the hook is prepared before
        // its two attach calls, which receive the same base context.
        store.warmUp();
        store.applicationAttachBaseContext(application, base);
        hook.prepare();
        hook.onAttachContext(base);
        hook.onAttachBaseContext(application, base);
    }

    void onCreate(Application application) {
        store.init(application);
        store.applicationOnCreate(application);
        hook.onApplicationCreate(application);
        splash.onInit();
        // Registered last, so the store, the hook and the splash agent are all initialised before
        // any activity callback reaches them.
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each activity callback keeps the same order: store, then hook, then SocialManager.
        store.activityOnCreate(activity);
        hook.onActivityCreate(activity);
        SocialManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        hook.onActivityStart(activity);
        SocialManager.getInstance().activityonStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        store.activityOnResume(activity);
        hook.onActivityResume(activity);
        SocialManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        store.activityOnPause(activity);
        hook.onActivityPause(activity);
        SocialManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SocialManager.getInstance().activityOnStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SocialManager.getInstance().activityOnSaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroy reaches the store and SocialManager but not the hook.
        store.activityOnDestroy(activity);
        SocialManager.getInstance().activityOnDestroy(activity);
    }
}
