/*
 * Registers, once per instance, an exported broadcast receiver that turns debug mode off or on for
 * both DebugSettings and MimoSdk, depending on which of two actions arrives, and logs each switch.
 * isDelayed is false, so InitManager runs init on TaskExecutors.EXECUTOR.
 */
package app.ads.platform.sdk.core.init;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;

import app.ads.platform.sdk.core.util.DebugSettings;

@SuppressLint("LongLogTag")
public class DebugReceiverInitializer implements AppInitializer {

    /**
     * Guards init so this instance registers its receiver at most once; each instance InitManager
     * creates starts at false.
     */
    public boolean registered;

    @Override
    public boolean isDelayed() {
        return false;
    }

    @Override
    public void init(Application application) {
        if (!registered) {
            registered = true;
            IntentFilter filter = new IntentFilter();
            // The filter holds only these two actions, whose names the decrypt helpers produce at
            // call time.
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 137));
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 241));
            // RECEIVER_EXPORTED lets broadcasts sent from outside this app reach the receiver.
            application.registerReceiver(new DebugReceiver(), filter, Context.RECEIVER_EXPORTED);
        }
    }

    public static final class DebugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null context or intent is ignored, and an action matching neither string leaves
            // debug state unchanged.
            if (context != null && intent != null) {
                String action = intent.getAction();
                if (TextUtils.equals(action, Base64DecryptUtils.decrypt(new byte[]{}, 196))) {
                    // Both flags are set together so DebugSettings and the Mimo SDK stay in step;
                    // the enable branch mirrors this.
                    DebugSettings.setEnabled(false);
                    MimoSdk.setDebugOn(false);
                    Log.e(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 56));
                } else if (TextUtils.equals(action, HexDecryptUtils.decrypt(new byte[]{}, 64))) {
                    DebugSettings.setEnabled(true);
                    MimoSdk.setDebugOn(true);
                    Log.e(HexDecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 250));
                }
            }
        }
    }
}
