/*
 * Forwards analytics events from the CDKeyDialog hooks to the client from
 * DownloadWorker.getClient() and leaves the lifecycle, purchase and revenue hooks empty. Simple
 * events pass through sendEventWithValue, which builds the map and calls sendEvent.
 */
package com.talmetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import app.cache.idcard.rules.worker.DownloadWorker;
import app.cache.store2.CDKeyDialog;

public class EventReporter extends CDKeyDialog {

    @Override
    public void sendEvent(Context context, String str, HashMap<String, String> hashMap) {
        DownloadWorker.getClient().send(str, hashMap);
    }

    @Override
    public void sendEventWithValue(Context context, String str, String str2) {
        boolean isEmpty;
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // The value is stored under the event name only when non-empty, so
            // sendSimpleEvent(ctx, "login") sends "login" with an empty map.
            isEmpty = TextUtils.isEmpty(str2);
            if (!isEmpty) {
                hashMap.put(str, str2);
            }

            sendEvent(context, str, hashMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sendSimpleEvent(Context context, String str) {
        sendEventWithValue(context, str, "");
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onPurchase(double d, String str, int i, double d2, int i2) {
    }

    @Override
    public void onRevenue(double d, double d2, int i) {
    }

    @Override
    public boolean isEnabled(Context context) {
        // Reports enabled for every context.
        return true;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
