package app2.core.core.core.core.bootstrap;

import android.app.Application;

import app2.sdk.core.base.common.util.AppContextProvider;

// The ad SDK's start: gives the SDK its Application context.
public final class Bootstrapper {
    private static final Bootstrapper INSTANCE = new Bootstrapper();

    public static Bootstrapper getInstance() {
        return INSTANCE;
    }

    public void attach(Application application) {
        AppContextProvider.init(application);
    }
}
