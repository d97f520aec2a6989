package app.core.common.base.shared.util;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdLogger {
     public static int level = 1;
     public static String force = HexDecryptUtils.decrypt(new byte[]{}, 15);
     public static volatile String TASK_SLOTS;
     public static String appContext;
     public static long mainThreadId = Looper.getMainLooper().getThread().getId();

    public static void force(String str, String str2) {
        if (level >= 3) {
            printChunked(buildTag(str), str2, 3);
        }
    }

    public static void e(String str, String str2, Throwable th) {
        if (level >= 0) {
            Log.e(buildTag(str), withStack(str2, th));
        }
    }

    public static void v(String str, String str2) {
        if (level >= 0) {
            printChunked(buildTag(str), str2, 0);
        }
    }

    public static void i(String str, String str2) {
        if (level >= 2) {
            printChunked(buildTag(str), str2, 2);
        }
    }

    public static void w(String str, String str2) {
        if (level >= 1) {
            printChunked(buildTag(str), str2, 1);
        }
    }

    public static void d(String str, String str2, Throwable th) {
        if (level >= 3) {
            Log.d(buildTag(str), withStack(str2, th));
        }
    }

    public static void d(String str, Object... objArr) {
        if (level >= 3 && objArr != null) {
            StringBuilder sb = new StringBuilder();
            for (Object obj : objArr) {
                if (obj != null) {
                    sb.append(obj.toString());
                }
            }
            force(str, sb.toString());
        }
    }

    public static void i(String str, String str2, Throwable th) {
        if (level >= 2) {
            Log.i(buildTag(str), withStack(str2, th));
        }
    }

    public static void w(String str, String str2, Throwable th) {
        if (level >= 1) {
            Log.w(buildTag(str), withStack(str2, th));
        }
    }

    // IP addresses in the stack trace are masked before logging
    public static String withStack(String str, Throwable th) {
        return str + Base64DecryptUtils.decrypt(new byte[]{}, 11) + Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(th)).replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 34));
    }

    public static String buildTag(String str) {
        String str2;
        if (mainThreadId == Thread.currentThread().getId()) {
            str2 = Base64DecryptUtils.decrypt(new byte[]{}, 236);
        } else {
            str2 = TextUtils.isEmpty(Thread.currentThread().getName()) ? String.valueOf(Thread.currentThread().getId()) : Thread.currentThread().getName();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(force);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 125));
        sb.append(str);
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
        sb.append(str2);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 86));
        return sb.toString();
    }

    public static void setDebug(boolean z) {
        level = z ? 1000 : 1;
    }

    // Logs the message in chunks of at most 3000 characters
    public static void printChunked(String str, String str2, int i2) {
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        int length = str2.length() / 3000;
        for (int i3 = 0; i3 <= length; i3++) {
            int i4 = i3 * 3000;
            int min = Math.min(str2.length(), (i3 + 1) * 3000);
            if (i4 < min) {
                String substring = str2.substring(i4, min);
                if (i2 == 0) {
                    Log.e(str, substring);
                } else if (i2 == 1) {
                    Log.w(str, substring);
                } else if (i2 == 2) {
                    Log.i(str, substring);
                } else if (i2 == 3) {
                    Log.d(str, substring);
                } else if (i2 == 4) {
                    Log.v(str, substring);
                }
            }
        }
    }

    public static void i2(String str, String str2) {
        i(str, str2);
    }

    public static void log(String str, String str2) {
        i(str, str2);
    }

    public static void debug(String str, String str2) {
        force(str, str2);
    }

    public static void trace(String str, Object[] objArr) {
        d(str, objArr);
    }

    public static void e2(String str, String str2, Throwable th) {
        e(str, str2, th);
    }

    public static void w2(String str, String str2) {
        w(str, str2);
    }

    public static void logInfo(String str, String str2) {
        i(str, str2);
    }

    public static void logWarn(String str, String str2) {
        w(str, str2);
    }

    public static void logError(String str, String str2) {
        v(str, str2);
    }

    public static void logError(String str, String str2, Throwable th) {
        e(str, str2, th);
    }

    public static void logException(String str, String str2, Throwable th) {
        e(str, str2, th);
    }

    public static void logMessage(String str, String str2) {
        i(str, str2);
    }

    public static void logDebug(String str, Object... objArr) {
        d(str, objArr);
    }

    public static void error(String str, String str2, Throwable th) {
        e(str, str2, th);
    }

    public static void d2(String str, String str2) {
        d(str, str2);
    }
}
