/*
 * Holds process-wide static state: the application context, a random device id, a main-thread
 * handler, a lazily built background handler, and debug and ad flags. init must run first, because
 * getAppContext, getApplication and getWorkHandler call checkInitialized, which throws
 * IllegalStateException while appContext is null. The debug setters pass each new value on to the
 * other components that keep their own copy, so those copies stay in step.
 */
package app2.sdk.core.base.common.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.landingpage.sdk.LandingPageSDK;

import java.util.UUID;

import app2.sdk.core.base.common.app.ApplicationRegistry;
import app2.sdk.core.base.common.util.config.DebugSettings;
import app2.sdk.core.internal.common.util.device.EmptyStub;
import app.core.common.base.shared.util.AdLogger;

public final class AppContextProvider {

    public static Context appContext;
    public static String deviceId;
    /**
     * Built when the class loads, so it is ready before init runs.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler workHandler;
    public static boolean debugEnabled;
    public static boolean adsEnabled = true;
    public static boolean landingDebug;

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Handler getWorkHandler() {
        checkInitialized();
        if (workHandler == null) {
            synchronized (AppContextProvider.class) {
                // Checked again inside the lock so that threads racing past the first check build
                // only one HandlerThread.
                if (workHandler == null) {
                    HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 217) + appContext.getPackageName());
                    if (!thread.isAlive()) {
                        thread.start();
                    }
                    // getLooper blocks until the started thread has prepared its looper, so start
                    // must come before it.
                    workHandler = new Handler(thread.getLooper());
                }
            }
        }
        return workHandler;
    }

    public static Context getAppContext() {
        checkInitialized();
        return appContext;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean debug) {
        debugEnabled = debug;
        DebugSettings.setDebugEnabled(debug);
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }

    public static void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
    }

    public static boolean isLandingDebug() {
        return landingDebug;
    }

    /**
     * Sets the local flag and then forwards the same value to the logger, DebugSettings and the
     * landing-page SDK.
     */
    public static void setLandingDebug(boolean debug) {
        landingDebug = debug;
        AdLogger.setDebug(debug);
        DebugSettings.setLandingDebug(debug);
        LandingPageSDK.setDebugOn(debug);
    }

    public static void init(Context context) {
        // Only the first context is kept, and later calls never replace it; a context that is not
        // an Application goes through EmptyStub.getSafeContext.
        if (appContext == null) {
            appContext = context instanceof Application ? context : EmptyStub.getSafeContext(context);
        }
        // A new random UUID is made only while no id is set, so repeat calls keep the first one.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
        }
        // This runs on every init call, not only the first, whenever the stored context is an
        // Application.
        if (appContext instanceof Application) {
            ApplicationRegistry.register((Application) appContext);
        }
    }

    public static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 192));
        }
    }

    public static Application getApplication() {
        checkInitialized();
        // Falls back to getApplicationContext and casts it, so it throws ClassCastException if
        // that context is not an Application.
        return (Application) (appContext instanceof Application
                ? appContext
                : appContext.getApplicationContext());
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    public static boolean isDebug() {
        return isDebugEnabled();
    }

    // The app's channel: the manifest meta-data "channel".
    public static String getChannel() {
        return com.config.ConfigHelper.getConfigValue("channel");
    }
}
