/*
 * Registers one exported ServiceReceiver, once per instance, for two actions limited to a single
 * data scheme. isDelayed is false, so InitManager runs it on TaskExecutors.EXECUTOR.
 */
package app.ads.platform.sdk.core.init;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ads.platform.sdk.core.service.ServiceReceiver;

public class ServiceReceiverInitializer implements AppInitializer {

    /**
     * Set before registering, so later init calls on this same instance do nothing.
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
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 103));
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 153));
            // Because the filter declares a scheme, only intents whose data carries that scheme
            // match, so an intent with one of these actions but no data is not delivered.
            filter.addDataScheme(HexDecryptUtils.decrypt(new byte[]{}, 47));
            application.registerReceiver(new ServiceReceiver(), filter, Context.RECEIVER_EXPORTED);
        }
    }
}
