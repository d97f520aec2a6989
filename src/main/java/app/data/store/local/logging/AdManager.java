/*
 * Writes log messages to android.util.Log under a tag made of its own prefix plus the caller's
 * bizTag. When the system reports the level as loggable for the prefix, the message is prefixed
 * with the calling class, method and line number. Otherwise it is logged plain, and only if
 * enabled is true.
 */
package app.data.store.local.logging;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdManager implements EmptyStub {
    public String tag = HexDecryptUtils.decrypt(new byte[]{}, 10);
    public boolean enabled = true;


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void log(int level, String bizTag, String msg, Throwable tr) {
        final boolean isLevelLoggable = android.util.Log.isLoggable(tag, level);
        // A message is dropped only when logging is switched off and the level is also not
        // loggable for the tag; either one alone lets it through.
        if (!enabled && !isLevelLoggable) {
            return;
        }

        // The fixed index 5 into the stack trace names the right caller only while the chain of
        // log wrappers above this method keeps its current depth.
        if (isLevelLoggable) {
            // 优化日志输出，加入打印日志类名+方法名+行号，方便快速定位.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
            String callingClass = caller.getClassName();
            String callingMethod = caller.getMethodName();
            int callingLine = caller.getLineNumber();

            // Keeps only the text after the last separator in the class name; if none is found,
            // lastIndexOf gives -1 and the whole name is kept.
            callingClass = callingClass.substring(callingClass.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 214)) + 1);
            msg = callingClass + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 73) + callingMethod + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 222) + callingLine + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 232) + msg;
        }
        final String realTag = this.tag + bizTag;
        switch (level) {
            case android.util.Log.VERBOSE:
                android.util.Log.v(realTag, msg, tr);
                break;
            case android.util.Log.DEBUG:
                android.util.Log.d(realTag, msg, tr);
                break;
            case android.util.Log.INFO:
                android.util.Log.i(realTag, msg, tr);
                break;
            case android.util.Log.WARN:
                android.util.Log.w(realTag, msg, tr);
                break;
            case android.util.Log.ERROR:
                android.util.Log.e(realTag, msg, tr);
                break;
            // Levels outside VERBOSE to ERROR are logged at info, and the throwable is not passed
            // on.
            default:
                android.util.Log.i(realTag, msg);
        }
    }

}
