// Stand-in for the bytedance video player SDK's cache types (outside code, not rebuilt): called members only.
package com.bykv.vk.openvk.component.video.api.log;

import android.util.Log;

public class VideoLog {
    public static void log(String message) {
        Log.d("VideoLog", String.valueOf(message));
    }
}
