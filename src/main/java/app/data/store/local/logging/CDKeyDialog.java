/*
 * Process-wide logger that sends each message first to an optional delegate and then to its
 * AdManager, splitting long messages for AdManager. getInstance creates the single instance lazily
 * under a lock, checking the volatile field before and after locking so only one instance is
 * built.
 */
package app.data.store.local.logging;

import android.text.TextUtils;

public class CDKeyDialog {

    public AdManager adManager = new AdManager();
    public EmptyStub delegate;


    public void setEnabled(boolean enabled) {
        if (null != adManager) {
            adManager.setEnabled(enabled);
        }
    }


    public static volatile CDKeyDialog force;
    public static java.util.concurrent.locks.ReentrantLock lock = new java.util.concurrent.locks.ReentrantLock();

    public static  CDKeyDialog getInstance() {
        if (force == null) {
            lock.lock();
            if (force == null) {
                force = new  CDKeyDialog();
            }
            lock.unlock();
        }
        return force;
    }

    public void log(int level, String tag, String msg, Throwable tr) {
        // The delegate receives every message unsplit, including empty ones that AdManager skips.
        if (delegate != null) {
            delegate.log(level, tag, msg, tr);
        }
        if (adManager != null) {
            if (!TextUtils.isEmpty(msg)) {
                int segmentSize = 3 * 1000;
                // For example, 7500 characters give segmentCount 2: the first segment is
                // characters 0 to 2999 and the second holds the remaining 4500, so the last
                // segment can exceed 3000. A 2999-character message gives 0 and is logged whole.
                int segmentCount = msg.length() / segmentSize;
                if (segmentCount >= 1) {
                    // 长度达到3000字符，分批输出，最后一段包含剩余的全部字符.
                    for (int index = 0; index < segmentCount; index++) {
                        String segment = index == segmentCount - 1 ? msg.substring(segmentSize * index) : msg.substring(segmentSize * index, (index + 1) * segmentSize);
                        adManager.log(level, tag, segment, tr);
                    }
                } else {
                    adManager.log(level, tag, msg, tr);
                }
            }
        }

    }

}
