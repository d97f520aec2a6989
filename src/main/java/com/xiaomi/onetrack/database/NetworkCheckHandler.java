/*
 * Drives retries of pending event uploads on one Looper thread. A message whose what is an upload
 * type is passed to UploadManager.uploadPendingEvents. A failure arms a single back-off message
 * (what 1000); handling that message retries type 2 with a delay that doubles on each failure and
 * resets on success. The constructor registers a network-change receiver whose callbacks run on
 * this handler, and scheduleCheck lets callers queue a type either at once or after its configured
 * retry interval.
 */
package com.xiaomi.onetrack.database;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.ConfigUtil;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkCheckHandler extends Handler {
    private static final String logTag=null;
    /**
     * Reserved what for the back-off message; upload types must use other values, or handleMessage
     * would treat them as back-off.
     */
    private final int messageWhat=1000;
    private final int initialDelay=10000;
    private final int maxDelay=20*60*1000;
    /**
     * Back-off delay in ms, shared by backOff and handleMessage. It goes 10 s, 20 s, 40 s and so
     * on up to 640 s, and on the seventh failure 1280 s is capped to 1200 s.
     */
    private int currentDelay=initialDelay;
    private static final int SHORT_DELAY=5000;
    private static final int MEDIUM_DELAY=15000;
    private static final int MAX_DELAY=1200000;
    private BroadcastReceiver receiver;
    private AtomicBoolean checking=new AtomicBoolean(false);
    public NetworkCheckHandler(Looper looper){
        super(looper);
        // The receiver is built before registration because registerReceiver reads this field.
        receiver=new NetworkChangeReceiver(this);
        registerReceiver(AppContext.getContext());
    }
    /**
     * A null context skips registration silently, so no network-change callbacks arrive; a
     * registration exception is only logged.
     */
    private void registerReceiver(Context context){
        if(context==null){
            return;
        }
        try{
            IntentFilter intentFilter=new IntentFilter();
            intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{},214));
            // Passing this handler as the scheduler runs the receiver's onReceive on this
            // handler's Looper thread; the null permission means senders need none.
            context.registerReceiver(receiver,intentFilter,null,this);
        }catch(Exception e){
            Logger.log(HexDecryptUtils.decrypt(new byte[]{},164),HexDecryptUtils.decrypt(new byte[]{},157)+e);
        }
    }
    // Retries the pending upload; on failure the retry delay doubles up to the maximum.
    private void backOff(){
        if(!UploadManager.getInstance().uploadPendingEvents(2)){
            // Clears any back-off already queued so that only one stays pending after re-arming.
            removeMessages(messageWhat);
            currentDelay=currentDelay*2;
            if(currentDelay>maxDelay){
                currentDelay=maxDelay;
            }
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{},181),HexDecryptUtils.decrypt(new byte[]{},174)+currentDelay);
            sendEmptyMessageDelayed(messageWhat,currentDelay);
        }else{
            // Success restores the 10 s starting delay, so the next run of failures starts short
            // again.
            currentDelay=initialDelay;
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{},220),HexDecryptUtils.decrypt(new byte[]{},245));
        }
    }
    @Override
    public void handleMessage(Message message){
        super.handleMessage(message);
        // The message is dropped without rescheduling unless configuration is done, the network
        // check passes and getEnabled returns false.
        if(!ConfigUtil.isConfigured()||!ConfigUtil.checkNetwork()||ConfigUtil.getEnabled()){
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{},172),HexDecryptUtils.decrypt(new byte[]{},102)+ConfigUtil.isConfigured()+Base64DecryptUtils.decrypt(new byte[]{},233)+ConfigUtil.checkNetwork()+Base64DecryptUtils.decrypt(new byte[]{},98)+ConfigUtil.getEnabled());
            return;
        }
        int messageWhat=message.what;
        if(messageWhat==this.messageWhat){
            backOff();
        }else{
            // Any other what is taken as the upload type itself.
            boolean isSuccess=UploadManager.getInstance().uploadPendingEvents(messageWhat);
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{},49),HexDecryptUtils.decrypt(new byte[]{},36)+isSuccess+Base64DecryptUtils.decrypt(new byte[]{},155)+messageWhat);
            if(isSuccess){
                return;
            }
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{},12),HexDecryptUtils.decrypt(new byte[]{},184));
            // Only one back-off chain runs at a time. A failed upload arms it with the current
            // delay unless one is already pending, and the failed type is not requeued on its own.
            if(!hasMessages(this.messageWhat)){
                sendEmptyMessageDelayed(this.messageWhat,currentDelay);
                Logger.log(HexDecryptUtils.decrypt(new byte[]{},54),HexDecryptUtils.decrypt(new byte[]{},222)+currentDelay);
            }
        }
    }
    public void scheduleCheck(int what, boolean immediate) {
        // While a back-off is pending, every request is ignored, immediate ones too, and only the
        // back-off chain retries.
        if (hasMessages(this.messageWhat)) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 71) + what);
            return;
        }
        // An immediate request replaces a queued message of the same type and runs with zero
        // delay; otherwise a message already queued keeps its original timing.
        if (immediate) {
            removeMessages(what);
        }
        if (hasMessages(what)) {
            return;
        }
        long delay = immediate ? 0 : ConfigUtil.getRetryInterval(what);
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 30) + what + Base64DecryptUtils.decrypt(new byte[]{}, 195) + delay);
        scheduleMessage(what, delay);
    }

    private void scheduleMessage(int what, long delay) {
        // Removing first keeps at most one message per type in the queue.
        removeMessages(what);
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 71) + what + HexDecryptUtils.decrypt(new byte[]{}, 111) + delay);
        sendEmptyMessageDelayed(what, delay);
    }

    public static AtomicBoolean getChecking(NetworkCheckHandler networkCheckHandler) {
        return networkCheckHandler.checking;
    }

    public void runInBackground() {
        // Hands this handler to a RegisterTask run by TaskExecutor, off the calling thread.
        TaskExecutor.execute(new RegisterTask(this));
    }
}
