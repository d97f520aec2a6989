// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): context checks.
package com.qq.e.comm.plugin.device;

import android.content.Context;

public class ContextUtil {
    public static boolean isAvailable(Context context) {
        return context != null;
    }
}
