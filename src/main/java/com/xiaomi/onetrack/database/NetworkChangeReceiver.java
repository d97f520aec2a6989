/*
 * Keeps a NetworkCheckHandler and, for each broadcast it receives, gives TaskExecutor a
 * NetworkCheckTask built from this receiver.
 */
package com.xiaomi.onetrack.database;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

// On a network change, lets a NetworkCheckTask reschedule the pending uploads.
public class NetworkChangeReceiver extends BroadcastReceiver {
    public final NetworkCheckHandler handler;

    public NetworkChangeReceiver(NetworkCheckHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read, so every broadcast triggers the same check.
        TaskExecutor.execute(new NetworkCheckTask(this));
    }
}
