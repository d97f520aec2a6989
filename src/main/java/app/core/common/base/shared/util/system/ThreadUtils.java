/*
 * Tells whether the caller is running on the app's main looper thread.
 */
package app.core.common.base.shared.util.system;

import android.os.Looper;

public class ThreadUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
