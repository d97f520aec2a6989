package ads.core.util.app.activity;

import android.app.Activity;
import android.content.Context;

import app.router.AppContext;
import app.sdk.bridge.SdkBridge;

/** The game activity and the app, as the splash agent reaches them. */
public class InstanceProvider {
    private static final InstanceProvider instance = new InstanceProvider();

    public static InstanceProvider getInstance() {
        return instance;
    }

    public Activity getTopActivity() {
        return SdkBridge.getInstance().getActivity();
    }

    public Context getAdCore() {
        return AppContext.getAppContext();
    }
}
