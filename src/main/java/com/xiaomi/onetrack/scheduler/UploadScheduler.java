/*
 * Runs uploads on a background looper owned by a lazily created singleton, which also registers a
 * broadcast receiver for one action when it is built. UploadHandler takes messages by code: code
 * 10 checks connectivity and, if the network is up, posts code 0 a second later. Any other code
 * runs EventUploader.uploadEvents on that thread. Pending messages are held to one per code, so
 * repeated requests do not stack.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.ConfigUtil;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

public class UploadScheduler {
    private static final String TAG = null;

    private static final int MSG_CHECK_NETWORK = 10;   // 待网络可用检测消息

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * scheduler.
     */
    private volatile static UploadScheduler instance = null;

    private UploadHandler handler;
    /**
     * The thread is started before its looper is read, since getLooper waits for it. The receiver
     * field is already set because field initializers run before this body.
     */
    private UploadScheduler() {
        HandlerThread handlerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte []{}, 151));
        handlerThread.start();
        handler = new UploadHandler(handlerThread.getLooper());
        registerNetworkReceiver(AppContext.getInstance());
    }

    /**
     * Static accessor that reads the handler from the given scheduler rather than from the
     * singleton.
     */
    public static UploadHandler getHandler(UploadScheduler scheduler) {
        return scheduler.handler;
    }

    public static UploadScheduler getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }


    /**
     * Uses code 0, whose delay comes from ConfigUtil.getRetryInterval(0); a call while a code-0
     * message is pending does nothing.
     */
    public void requestUpload() {
        handler.schedule(0);
    }

    private void registerNetworkReceiver(Context context){
        // A null context skips registration, so no broadcasts reach this scheduler, and
        // registration errors are only logged.
        if(context == null){
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte []{}, 208));
            context.registerReceiver(receiver,filter);
        }catch(Exception e){
            Logger.d(Base64DecryptUtils.decrypt(new byte []{}, 20),HexDecryptUtils.decrypt(new byte []{}, 104)+e);
        }
    }

    private BroadcastReceiver receiver = new NetworkChangeReceiver(this);

    public static final class UploadHandler extends Handler {

        public UploadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Unlike postDelayed, this keeps an already pending message of the same code, so the
         * earlier delay wins over a new request.
         */
        public void schedule(int what) {
            if (hasMessages(what)) {
                Logger.d(HexDecryptUtils.decrypt(new byte []{}, 160),Base64DecryptUtils.decrypt(new byte []{}, 78)+what);
                return;
            }
            long delay = ConfigUtil.getRetryInterval(what);
            Logger.d(HexDecryptUtils.decrypt(new byte []{}, 186), Base64DecryptUtils.decrypt(new byte []{}, 170) + what +Base64DecryptUtils.decrypt(new byte []{}, 255) + delay);
            postDelayed(what, delay);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.d(HexDecryptUtils.decrypt(new byte []{}, 53), HexDecryptUtils.decrypt(new byte []{}, 55) + msg.what);

            if (msg.what == MSG_CHECK_NETWORK) {
                boolean netAvailable = NetworkUtils.isNetworkAvailable();
                Logger.d(Base64DecryptUtils.decrypt(new byte []{}, 254), Base64DecryptUtils.decrypt(new byte []{}, 167) + netAvailable);
                if (netAvailable) {
                    // Posts code 0 directly, replacing any pending code-0 message with a fixed
                    // 1000 ms delay; when the network is down nothing is rescheduled here.
                    postDelayed(0, 1000L);
                }
            } else {
                EventUploader.uploadEvents();
            }
        }

        /**
         * Drops pending messages of every code; an upload already running is not stopped.
         */
        public void cancelAll() {
            removeCallbacksAndMessages(null);
        }

        /**
         * Removing first keeps at most one pending message per code, carrying the newest delay.
         */
        private void postDelayed(int what, long delay) {
            removeMessages(what);
            Logger.d(Base64DecryptUtils.decrypt(new byte []{}, 13),HexDecryptUtils.decrypt(new byte []{}, 54) + what + Base64DecryptUtils.decrypt(new byte []{}, 184) + delay);
            sendEmptyMessageDelayed(what, delay);
        }
    }
}
