/*
 * Singleton over two holders: the top activity comes from SdkBridge and the Application from
 * AdSdkContext, which is null until setApplication runs.
 */
package ads.core.common.app.holder;

import android.app.Activity;
import android.app.Application;

import ads.core.common.common.mediation.AdSdkContext;
import app.sdk.bridge.SdkBridge;

public class AppHolder {
    private static final AppHolder instance = new AppHolder();

    public static AppHolder getInstance() {
        return instance;
    }

    public Activity getTopActivity() {
        return SdkBridge.getInstance().getActivity();
    }

    public Application getApplication() {
        return AdSdkContext.getSdkInstance().getApplication();
    }
}
