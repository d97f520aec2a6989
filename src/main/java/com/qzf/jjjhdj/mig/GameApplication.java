package com.qzf.jjjhdj.mig;

import android.app.Application;

import com.xiaomi.ad.common.onetrack.OneTrackManager;

import app.router.AppContext;

/**
 * The app's start: fills the context holders and runs the start-up hooks of each part.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.appContext = this;
        AppContext.ready = true;
        OneTrackManager.getInstance().init(this);
    }
}
