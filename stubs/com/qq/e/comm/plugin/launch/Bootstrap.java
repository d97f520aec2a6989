// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): a start-up step of the SDK; it logs that it ran.
package com.qq.e.comm.plugin.launch;

import android.util.Log;

public class Bootstrap {
    public static void run() {
        Log.i("Bootstrap", "run");
    }
}
