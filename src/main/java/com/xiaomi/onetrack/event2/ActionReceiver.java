/*
 * Logs a message when a broadcast arrives whose action matches one of two decoded action strings;
 * any other action is ignored. The message is chosen by comparing the action with a third decoded
 * string.
 */
package com.xiaomi.onetrack.event2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

public final class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared with equals() directly, so each delivered intent must carry a
        // non-null action.
        String action = intent.getAction();
        if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 186))
                || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 4))) {
            String updateMsg = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 80))
                    ? HexDecryptUtils.decrypt(new byte[]{}, 215)
                    : HexDecryptUtils.decrypt(new byte[]{}, 215);
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 6), updateMsg);
        }
    }
}
