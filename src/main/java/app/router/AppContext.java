package app.router;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.lang.ref.WeakReference;

public final class AppContext {

    public static boolean ready;

    // Cached application context
    public static Context appContext;

    // Global handler used to dispatch messages to the main thread
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler workHandler;

    // Current activity reference
    public static WeakReference<Activity> activityRef;

    public static String tag;

    public static Context getAppContext() {
        if (appContext == null)
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 1));
        return appContext;
    }
}
