/*
 * Writes Android log output gated by a static level, building each tag from a fixed prefix, the
 * caller's tag and the calling thread's identity. Error and debug calls pass through formatMessage
 * for the tag and then printChunks, which splits long messages into 3000-character pieces.
 * logException instead writes one error line with IP addresses masked in the stack trace.
 * mainThreadId is captured once at class load so formatMessage can tell the main thread apart from
 * others.
 */
package app.router;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.regex.Matcher;

public class AppLog {

    public static int logLevel = 1;         // default is just log error

    public static long mainThreadId = 0;  // to check if is main thread

    public static String tagPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 141);   // base prefix

    static {
        // Taken from the main Looper's thread in the static initializer, so it is set before any
        // logging method in this class runs.
        mainThreadId = Looper.getMainLooper().getThread().getId();
    }

    public static String formatMessage(String tag) {
        // The main thread gets a fixed label; other threads use their name, or their numeric id
        // when the name is empty.
        String threadIdentity = mainThreadId == Thread.currentThread().getId() ? Base64DecryptUtils.decrypt(new byte[]{}, 26)
                : TextUtils.isEmpty(Thread.currentThread().getName()) ? String.valueOf(Thread.currentThread().getId())
                : Thread.currentThread().getName();

        StringBuilder builder = new StringBuilder();

        // base prefix
        builder.append(tagPrefix);

        // row tag name
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 155)).append(tag).append(Base64DecryptUtils.decrypt(new byte[]{}, 162));

        String class_name = null;

        if (!TextUtils.isEmpty(class_name)) {
            builder.append(class_name).append(HexDecryptUtils.decrypt(new byte[]{-5}, 214));
        }

        String method_name = null;

        if (!TextUtils.isEmpty(method_name)) {
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 247))
                    .append(method_name).append(HexDecryptUtils.decrypt(new byte[]{-105}, 202)).append(Base64DecryptUtils.decrypt(new byte[]{}, 64));
        }

        builder.append(HexDecryptUtils.decrypt(new byte[]{-67}, 230)).append(threadIdentity).append(Base64DecryptUtils.decrypt(new byte[]{}, 141));

        return builder.toString();
    }

    public static void logDebug(String tag, String message) {
        // With the default logLevel of 1, debug output is dropped; it appears only once logLevel
        // is set to 3 or higher.
        if (logLevel >= 3) {
            printChunks(formatMessage(tag), message, 3);
        }
    }

    public static void printChunks(String tag, String message, int level) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        int maxLogSize = 3000;
        // The loop runs length/3000 + 1 times. For a 6000-character message, i takes 0, 1 and 2,
        // and the third pass has start == end == 6000, so the start < end check skips an empty
        // write.
        for (int i = 0; i <= message.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = Math.min(message.length(), (i + 1) * maxLogSize);
            if (start < end) {
                String msg = message.substring(start, end);

                // Levels outside 0 to 4 match no case, and nothing is logged.
                switch (level) {
                    case 0:    // level is error
                        Log.e(tag, msg);
                        break;
                    case 1:    // level is warning
                        Log.w(tag, msg);
                        break;
                    case 2:    // level is info
                        Log.i(tag, msg);
                        break;
                    case 3:    // level is debug
                        Log.d(tag, msg);
                        break;
                    case 4: // level is verbose
                        Log.v(tag, msg);
                        break;
                }
            }
        }
    }

    public static void logException(String tag, String message, Throwable thr) {
        // Only a negative logLevel suppresses this, so exceptions are logged at the default level.
        if (logLevel >= 0) {
            String _tag = formatMessage(tag);

            String exception = Log.getStackTraceString(thr);
            Matcher matcher = Patterns.IP_ADDRESS.matcher(exception);
            // Mask IP addresses in the stack trace
            String sensor_info = matcher.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 185));
            Log.e(_tag, message + HexDecryptUtils.decrypt(new byte[]{30}, 20) + sensor_info);
        }
    }

    public static void logDebugObjects(String tag, Object... objs) {
        if (logLevel >= 3) {
            StringBuilder builder = new StringBuilder();
            // Non-null arguments are joined with no separator and nulls are skipped; if every
            // argument is null, the empty result is dropped by printChunks.
            for (Object obj : objs) {
                if (obj != null) {
                    builder.append(obj.toString());
                }
            }
            logDebug(tag, builder.toString());
        }
    }

    public static void logError(String tag, String message) {
        if (logLevel >= 0) {
            String _tag = formatMessage(tag);
            printChunks(_tag, message, 0);
        }
    }
}
