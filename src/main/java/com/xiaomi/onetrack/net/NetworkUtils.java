/*
 * Reports whether the device has a usable network and sorts the active connection into a
 * OneTrack.NetType. Both methods get a system service named by a decrypted string, cast it to
 * ConnectivityManager and read the active NetworkInfo. Neither method throws: a failure is logged
 * and turned into false or UNKNOWN. isNetworkAvailable takes its Context from AppContext, while
 * getNetworkType uses the Context the caller passes in.
 */
package com.xiaomi.onetrack.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.Logger;

public class NetworkUtils {
    private static final String LOG_TAG;
    private static final int NET_TYPE_16 = 16;
    private static final int NET_TYPE_17 = 17;
    private static final int NET_TYPE_18 = 18;
    private static final int NET_TYPE_19 = 19;
    private static final int NET_TYPE_20 = 20;

    static {
        LOG_TAG = null;
    }

    public NetworkUtils() {
    }

    /**
     * The annotation only silences the lint check for the network-state permission. An exception
     * raised by the lookup at runtime still ends in the catch block below.
     */
    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkAvailable() {
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 157));
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                // The failure is logged at debug level only, and the method then falls through to
                // return false.
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 80));
            }
        }

        return false;
    }

    /**
     * Uses the strict isConnected check, so a network that is still connecting gives NOT_CONNECTED
     * here, even though isNetworkAvailable would return true for it. A null context throws inside
     * the try block and comes back as UNKNOWN.
     */
    public static OneTrack.NetType getNetworkType(Context context) {
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 65))).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // Type 1 gives WIFI and type 0 goes on to the subtype table. Any other type is
                // checked against 9 for ETHERNET below, and everything else is UNKNOWN.
                if (networkInfo.getType() == 1) {
                    return OneTrack.NetType.WIFI;
                } else if (networkInfo.getType() == 0) {
                    int subtype = networkInfo.getSubtype();
                    // Maps the mobile subtype to a generation. Subtypes 1, 2, 4, 7, 11 and 16 give
                    // 2G; 3, 5, 6, 8, 9, 10, 12, 14, 15 and 17 give 3G; 13, 18 and 19 give 4G; 20
                    // gives 5G. For example, subtype 13 returns MOBILE_4G, and 0, a negative value
                    // or anything above 20 returns UNKNOWN.
                    switch (subtype) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case 16:
                            return OneTrack.NetType.MOBILE_2G;
                        case 17:
                            return OneTrack.NetType.MOBILE_3G;
                        case 18:
                        case 19:
                            return OneTrack.NetType.MOBILE_4G;
                        case 20:
                            return OneTrack.NetType.MOBILE_5G;
                        case 3:
                            return OneTrack.NetType.MOBILE_3G;
                        case 5:
                            return OneTrack.NetType.MOBILE_3G;
                        case 6:
                            return OneTrack.NetType.MOBILE_3G;
                        case 8:
                            return OneTrack.NetType.MOBILE_3G;
                        case 9:
                            return OneTrack.NetType.MOBILE_3G;
                        case 10:
                            return OneTrack.NetType.MOBILE_3G;
                        case 12:
                            return OneTrack.NetType.MOBILE_3G;
                        case 13:
                            return OneTrack.NetType.MOBILE_4G;
                        case 14:
                            return OneTrack.NetType.MOBILE_3G;
                        case 15:
                            return OneTrack.NetType.MOBILE_3G;
                        default:
                            return OneTrack.NetType.UNKNOWN;
                    }
                } else {
                    return networkInfo.getType() == 9 ? OneTrack.NetType.ETHERNET : OneTrack.NetType.UNKNOWN;
                }
            } else {
                return OneTrack.NetType.NOT_CONNECTED;
            }
        } catch (Exception e) {
            // Logged at error level together with the exception, unlike the debug-only log in
            // isNetworkAvailable.
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 4), e);
            return OneTrack.NetType.UNKNOWN;
        }
    }
}
