/*
 * Keeps one lazily created registrar and registers one shared ActionReceiver for two decoded
 * broadcast actions. The first call to initialize creates the singleton. Its constructor hands a
 * RegisterTask, built from this instance and the application context, to TaskExecutor.
 * registerReceiver registers directly and synchronously on whatever context it is given. The
 * receiver object is created once in the static initializer and reused for every registration.
 */
package com.xiaomi.onetrack.event2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

public class ReceiverRegistrar {

    private static final String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 12);

    private static ReceiverRegistrar instance;
    private static BroadcastReceiver actionReceiver;

    private ReceiverRegistrar(Context context) {
        // The application context is used so the queued task does not hold on to an activity or
        // other short-lived context passed in.
        Context appContext = context.getApplicationContext();
        TaskExecutor.execute(new RegisterTask(this, appContext));
    }

    public static void initialize(Context context) {
        // Later calls with any context do nothing once the instance exists.
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    static {
        actionReceiver = new ActionReceiver();
    }

    public static void registerReceiver(Context context) {
        registerWithActions(context);
    }

    private static void registerWithActions(Context context) {
        // The filter matches either of the two decoded actions. ActionReceiver logs only for its
        // own two decoded actions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 205));
        intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 251));
        context.registerReceiver(actionReceiver, intentFilter);
    }
}
