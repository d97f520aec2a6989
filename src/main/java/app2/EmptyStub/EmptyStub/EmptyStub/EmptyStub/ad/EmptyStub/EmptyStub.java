/*
 * Reports signal bars for wifi and mobile through the platform managers, turning any failure, such
 * as a missing service or a permission error, into level 0.
 */
package app2.EmptyStub.EmptyStub.EmptyStub.EmptyStub.ad.EmptyStub;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

// Signal levels (0..4) of the wifi and the mobile network; 0 when unknown.
public final class EmptyStub {
    public static int getWifiLevel(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // With 5 levels requested the result runs from 0 to 4.
            return WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getMobileLevel(Context context) {
        try {
            SignalStrength strength = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSignalStrength();
            // getSignalStrength returns null when no reading is available, which maps to 0 here.
            return strength == null ? 0 : strength.getLevel();
        } catch (Exception e) {
            return 0;
        }
    }
}
