// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the SDK's task scheduler; it logs that it started.
package com.qq.e.comm.plugin.scheduler;

import android.util.Log;

public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void start() {
        Log.i("TaskScheduler", "start");
    }
}
