package com.xiaomi.onetrack.database;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

// Receives the system broadcasts that EventStore registers and hands each to an ActionTask.
public class Dispatcher extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new ActionTask(this, intent));
    }
}
