/*
 * Holds level constants, one static listener and several native entry points; dispatchLog passes
 * its message, id and value to the listener last stored by setListener, and writes an error
 * through android.util.Log when none is stored.
 */
package com.dorronex;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeLogBridge {
    /**
     * The levels rise with severity, from OFF at 0 through DEBUG, INFO and WARN to ERROR at 4.
     */
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_OFF = 0;
    public static final int LEVEL_WARN = 3;
    /**
     * Static and unsynchronized, so one listener serves the whole process; each setListener call
     * replaces the last, and storing null sends later dispatches to the error branch.
     */
    private static LogListener listener;

    public NativeLogBridge() {
        super();
    }

    public static native void NxpbZMrmHRHJU(int level, String tag, String message, float value, int code);

    // Forwards to the registered listener, or logs an error when none is set
    public static void dispatchLog(String logInfo, int id, int value) {
        if(NativeLogBridge.listener != null) {
            NativeLogBridge.listener.onLog(logInfo, id, value);
        }
        else {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 57));
        }
    }

    public static native void mLxXzzYyy();

    public static native void DbWyvniD(String appName, String packageName);

    public static native void tWQijHutcBmdj(int flags);

    public static native void SblXqPEzkgE(int level, int value);

    public static void setListener(LogListener listener) {
        NativeLogBridge.listener = listener;
    }

    public interface LogListener {
        void onLog(String message, int id, int value);
    }

}
