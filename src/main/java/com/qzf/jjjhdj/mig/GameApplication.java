package com.qzf.jjjhdj.mig;

import android.app.Application;

import app.ads.platform.sdk.core.init.InitManager;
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
        InitManager.initAll(this);
    }
}
