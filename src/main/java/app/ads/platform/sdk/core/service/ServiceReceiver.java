package app.ads.platform.sdk.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.router.AppLog;

/**
 * Package broadcasts for the ad SDK (installs of advertised apps): logs the action and the package.
 */
public class ServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        AppLog.logDebug("ServiceReceiver", intent.getAction() + " " + intent.getDataString());
    }
}
