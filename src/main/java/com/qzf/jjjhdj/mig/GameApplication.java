package com.qzf.jjjhdj.mig;

import android.app.Application;
import android.content.Context;

import com.np.social.SocialManager;
import com.qq.ads.comm.plugin.util.SdkInitializer;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.xiaomi.ad.common.onetrack.OneTrackManager;

import org.json.JSONObject;

import app.ad.core.agent.AbstractAdAgent;
import app.ad.core.agent.AdCoreBridge;
import app.ads.platform.sdk.core.init.InitManager;
import app.launch.LaunchHelper;
import app.router.AppContext;
import sdk.ads.core.lib.module.download.cache.AdLoaderImpl;

/**
 * The app's start: fills the context holders and runs the start-up hooks of each part.
 */
public class GameApplication extends Application {
    private final LifecycleServices services = new LifecycleServices();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        services.attachBaseContext(this, base);
        for (AbstractAdAgent agent : AdCoreBridge.getInstance().getAgents()) {
            agent.applicationAttachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.appContext = this;
        AppContext.ready = true;
        OneTrackManager.getInstance().init(this);
        SocialManager.getInstance().init();
        services.onCreate(this);
        app.sdk.analytics.core.app.EmptyStub.buildBaseParams().initDb(this);
        GlobalSetting.setAgreePrivacyStrategy(LaunchHelper.getInstance(this).isAcknowledged());
        SdkInitializer.initSdkWithConfig(this, new JSONObject());
        AdLoaderImpl.init(this);
        InitManager.initAll(this);
        new app2.core.core.core.core.startup.DefaultAppInitializer().initialize(this);
        AdCoreBridge.getInstance().loadConfig(this);
        for (AbstractAdAgent agent : AdCoreBridge.getInstance().getAgents()) {
            agent.applicationOnCreate(this);
        }
    }
}
