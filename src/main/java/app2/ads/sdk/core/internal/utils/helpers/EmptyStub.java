/*
 * Reports the state of the device's network. getNetworkType reduces the active connection to a
 * single int, and toNetState maps that int to a NetState bucket. getNetState, isWifi,
 * checkNetState, getNetStateName and isNetAllowed are all built on that pair. isNetAllowed then
 * asks AdNetType whether the caller's netType permits the current bucket. Separate helpers return
 * the first non-loopback IPv4 address, its Base64 form, and a five-character prefix of the
 * subscriber ID.
 */
package app2.ads.sdk.core.internal.utils.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;
import com.miui.zeus.mimo.sdk.utils.network.NetState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public final class EmptyStub {

    public static NetState getNetState(Context ctx) {
        int type = getNetworkType(ctx);
        return toNetState(type);
    }

    public static boolean isWifi(Context ctx) {
        NetState state = getNetState(ctx);
        return NetState.WIFI.equals(state);
    }

    // -1 for an unmetered (wifi) connection, 0 when offline, else the telephony network type
    public static int getNetworkType(Context ctx) {
        // netType changes only on the final telephony call. Any exception, such as a missing
        // permission, leaves 0, which toNetState maps to NONE.
        int netType = 0;
        try {
            ConnectivityManager ccm = (ConnectivityManager) ctx.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 27));
            NetworkInfo info = ccm.getActiveNetworkInfo();
            if (info == null || !info.isConnectedOrConnecting()) {
                return netType;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // From API 16 on, any unmetered network counts as wifi, not only TYPE_WIFI. Older
                // versions test the connection type directly.
                if (!ccm.isActiveNetworkMetered()) {
                    return -1;
                }
            } else {
                int type = info.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    return -1;
                }
            }

            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 227));
            // A metered connection that is not wifi also reaches this point and reports whatever
            // telephony network type the device returns.
            netType = telephonyManager.getNetworkType();
        } catch (Exception e) {
        }
        return netType;
    }


    public static NetState toNetState(int type) {
        // The cases are telephony network-type codes from getNetworkType. Any unlisted code,
        // including 0, falls to NONE.
        switch (type) {
            case -1:
                return NetState.WIFI;
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                return NetState.MN2G;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                return NetState.MN3G;
            case 13:
            case 18:
            case 19:
            case 20:
                return NetState.MN4G;
            default:
                return NetState.NONE;
        }
    }

    public static boolean isNetAllowed(Context ctx, int netType) {
        NetState cs = getNetState(ctx);
        // With no connection the method returns false without consulting AdNetType.
        if (cs == NetState.NONE) {
            return false;
        }
        if (cs == NetState.WIFI) {
            return AdNetType.isWifiAllowed(netType);
        } else if (cs == NetState.MN2G) {
            return AdNetType.is2GAllowed(netType);
        } else if (cs == NetState.MN3G) {
            return AdNetType.is3GAllowed(netType);
        } else if (cs == NetState.MN4G) {
            return AdNetType.is4GAllowed(netType);
        }
        return false;
    }

    /**
     * Returns the first match in interface enumeration order. It returns null when there is none
     * or when enumeration throws.
     */
    public static String getIpAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());

                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String getNetStateName(Context ctx) {
        return getNetState(ctx).name();
    }


    /**
     * Returns null when the subscriber ID is missing or shorter than five characters, or when the
     * call throws, for example on a missing permission.
     */
    public static String getOperatorCode(Context ctx) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 67));
            String imsi = telephonyManager.getSubscriberId();
            if (!TextUtils.isEmpty(imsi) && imsi.length() >= 5) {
                return imsi.substring(0, 5);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean checkNetState(Context ctx) {
        NetState netState = getNetState(ctx);
        return netState != NetState.NONE;
    }

    /**
     * Returns null when there is no IPv4 address. Otherwise it returns Base64 without line breaks
     * of the address bytes in the default charset, or an empty string if encoding throws.
     */
    public static String getEncodedIp() {
        String ip = getIpAddress();
        if (TextUtils.isEmpty(ip)) {
            return null;
        }
        String base64 = "";
        try {
            base64 = Base64.encodeToString(ip.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
        }
        return base64;
    }

}
