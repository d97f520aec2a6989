/*
 * Hands the ad views the app context and the game activity, each fetched again on every call
 * rather than cached.
 */
package app.ad.core.core.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.router.AppContext;
import app.sdk.bridge.SdkBridge;

/** The app and the game activity, as the ad views reach them. */
public class AdSdk {
    private static final AdSdk instance = new AdSdk();

    public static AdSdk getInstance() {
        return instance;
    }

    public Application getApplication() {
        // Throws ClassCastException when the app context is not an Application instance.
        return (Application) AppContext.getAppContext();
    }

    public Context getContext() {
        return AppContext.getAppContext();
    }

    public Activity getActivity() {
        return SdkBridge.getInstance().getActivity();
    }
}
