/*
 * Runnable that reacts to a broadcast Intent. When the action matches one of two recognised action
 * strings, it logs, asks UploadManager to send a message, and asks UploadScheduler for an upload.
 * Any other action does nothing.
 */
package com.xiaomi.onetrack.database;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.scheduler.UploadScheduler;
import com.xiaomi.onetrack.util.Logger;

public class ActionTask implements Runnable {
    public final Dispatcher dispatcher;
    public final Intent intent;

    public ActionTask(Dispatcher dispatcher, Intent intent) {
        this.dispatcher = dispatcher;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 236))
                || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 195))) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 239),
                    HexDecryptUtils.decrypt(new byte[]{}, 167));
            // Type is 0 when the action also equals this third string and 2 otherwise. So an
            // action that matches one of the first pair but not this one sends type 2.
            int type = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 249)) ? 0
                    : 2;
            // UploadManager is messaged before UploadScheduler is asked to upload.
            UploadManager.getInstance().sendMessage(type, false);
            UploadScheduler.getInstance().requestUpload();
        }
    }
}
