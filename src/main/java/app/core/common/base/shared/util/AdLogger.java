/*
 * Writes Android log output gated by a numeric level and builds every tag through buildTag. The
 * tag combines a fixed prefix, the caller's tag, optional context and task-slot fields, and the
 * current thread. Messages without a throwable go through printChunked, which splits long text.
 * Messages with a throwable go through withStack, which appends the stack trace. The static fields
 * are mutable state shared by all callers and read on every call.
 */
package app.core.common.base.shared.util;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdLogger {
     /**
      * Thresholds: v and e log at 0 or above, w at 1, i at 2, and force and d at 3. With the
      * default of 1, only the v, e and w paths emit output.
      */
     public static int level = 1;
     public static String force = HexDecryptUtils.decrypt(new byte[]{}, 15);
     /**
      * Declared volatile so that a value set on one thread is seen by buildTag on other threads.
      * It appears in the tag only when it is non-empty.
      */
     public static volatile String TASK_SLOTS;
     public static String appContext;
     /**
      * Captured when the class loads. buildTag compares the calling thread's id with this value to
      * choose a fixed label instead of the thread name.
      */
     public static long mainThreadId = Looper.getMainLooper().getThread().getId();

    public static void force(String tag, String msg) {
        if (level >= 3) {
            printChunked(buildTag(tag), msg, 3);
        }
    }

    public static void e(String tag, String msg, Throwable th) {
        if (level >= 0) {
            Log.e(buildTag(tag), withStack(msg, th));
        }
    }

    public static void v(String tag, String msg) {
        if (level >= 0) {
            printChunked(buildTag(tag), msg, 0);
        }
    }

    public static void i(String tag, String msg) {
        if (level >= 2) {
            printChunked(buildTag(tag), msg, 2);
        }
    }

    public static void w(String tag, String msg) {
        if (level >= 1) {
            printChunked(buildTag(tag), msg, 1);
        }
    }

    public static void d(String tag, String msg, Throwable th) {
        if (level >= 3) {
            Log.d(buildTag(tag), withStack(msg, th));
        }
    }

    /**
     * Concatenates the non-null parts with no separator and logs the result through force. A null
     * array logs nothing, and null elements are skipped, so ("a", null, 3) logs "a3".
     */
    public static void d(String tag, Object... parts) {
        if (level >= 3 && parts != null) {
            StringBuilder sb = new StringBuilder();
            for (Object obj : parts) {
                if (obj != null) {
                    sb.append(obj.toString());
                }
            }
            force(tag, sb.toString());
        }
    }

    public static void i(String tag, String msg, Throwable th) {
        if (level >= 2) {
            Log.i(buildTag(tag), withStack(msg, th));
        }
    }

    public static void w(String tag, String msg, Throwable th) {
        if (level >= 1) {
            Log.w(buildTag(tag), withStack(msg, th));
        }
    }

    // IP addresses in the stack trace are masked before logging
    public static String withStack(String msg, Throwable th) {
        // For a null throwable, Log.getStackTraceString returns an empty string, so only the
        // message and the separator remain.
        return msg + Base64DecryptUtils.decrypt(new byte[]{}, 11) + Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(th)).replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 34));
    }

    /**
     * Order in the tag: prefix, tag, then appContext plus a separator when it is non-empty, then
     * TASK_SLOTS inside delimiters when it is non-empty, then the thread label. A non-main thread
     * with an empty name is labelled by its numeric id.
     */
    public static String buildTag(String tag) {
        String thread;
        if (mainThreadId == Thread.currentThread().getId()) {
            thread = Base64DecryptUtils.decrypt(new byte[]{}, 236);
        } else {
            thread = TextUtils.isEmpty(Thread.currentThread().getName()) ? String.valueOf(Thread.currentThread().getId()) : Thread.currentThread().getName();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(force);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 125));
        sb.append(tag);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 229));
        if (!TextUtils.isEmpty(appContext)) {
            sb.append(appContext);
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 115));
        }
        if (!TextUtils.isEmpty(TASK_SLOTS)) {
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 167));
            sb.append(TASK_SLOTS);
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 34));
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 159));
        }
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 161));
        sb.append(thread);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 86));
        return sb.toString();
    }

    public static void setDebug(boolean debug) {
        // 1000 is above every threshold checked here, so every level logs; passing false restores
        // the default of 1.
        level = debug ? 1000 : 1;
    }

    // Logs the message in chunks of at most 3000 characters
    public static void printChunked(String tag, String msg, int priority) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The loop runs length/3000 + 1 times. For 6500 characters the chunks are 0–3000,
        // 3000–6000 and 6000–6500. For exactly 6000 characters the third pass has start equal to
        // min, and the check below skips it, so no empty line is logged.
        int length = msg.length() / 3000;
        for (int chunk = 0; chunk <= length; chunk++) {
            int start = chunk * 3000;
            int min = Math.min(msg.length(), (chunk + 1) * 3000);
            if (start < min) {
                String substring = msg.substring(start, min);
                // Priority 0 maps to Log.e and 4 to Log.v; any value other than 0 to 4 logs
                // nothing.
                if (priority == 0) {
                    Log.e(tag, substring);
                } else if (priority == 1) {
                    Log.w(tag, substring);
                } else if (priority == 2) {
                    Log.i(tag, substring);
                } else if (priority == 3) {
                    Log.d(tag, substring);
                } else if (priority == 4) {
                    Log.v(tag, substring);
                }
            }
        }
    }

    /**
     * The remaining methods are aliases of the level methods above. The two-argument logError goes
     * to v, which logs at error priority. d2 resolves to the varargs d overload, so it logs
     * through force and needs level 3.
     */
    public static void i2(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        force(tag, msg);
    }

    public static void trace(String tag, Object[] parts) {
        d(tag, parts);
    }

    public static void e2(String tag, String msg, Throwable th) {
        e(tag, msg, th);
    }

    public static void w2(String tag, String msg) {
        w(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        w(tag, msg);
    }

    public static void logError(String tag, String msg) {
        v(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable th) {
        e(tag, msg, th);
    }

    public static void logException(String tag, String msg, Throwable th) {
        e(tag, msg, th);
    }

    public static void logMessage(String tag, String msg) {
        i(tag, msg);
    }

    public static void logDebug(String tag, Object... parts) {
        d(tag, parts);
    }

    public static void error(String tag, String msg, Throwable th) {
        e(tag, msg, th);
    }

    public static void d2(String tag, String msg) {
        d(tag, msg);
    }
}
