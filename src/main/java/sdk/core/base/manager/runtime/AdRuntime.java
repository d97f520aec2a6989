package sdk.core.base.manager.runtime;

import android.content.Context;

import app.router.AppContext;
import sdk.core.base.manager.config.AdManager;

// The SDK runtime: its context and the remote config once one is loaded.
public class AdRuntime {
    private static final AdRuntime instance = new AdRuntime();
    private AdManager adManager;

    public static AdRuntime getInstance() {
        return instance;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public Context getContext() {
        return AppContext.getAppContext();
    }
}
