// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): a start-up step of the SDK; it logs that it ran.
package com.qq.e.comm.plugin.module.startup;

import android.content.Context;
import android.util.Log;

public class ModuleInitializer {
    public static void init(Context context) {
        Log.i("ModuleInitializer", "init");
    }
}
