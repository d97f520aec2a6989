package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// On a network change, asks the upload handler to check the network (MSG_CHECK_NETWORK = 10).
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final UploadScheduler scheduler;

    public NetworkChangeReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.getHandler(scheduler).sendEmptyMessage(10);
    }
}
