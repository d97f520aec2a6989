/*
 * Helpers for reading the device's network state and for following HTTP redirects by hand.
 * getNetworkTypeName reports the mobile network type as text; for LTE on Android 10 and later it
 * defers to getNetworkErrorCode. That method inspects the telephony service state and can replace
 * the type with 10013. followRedirects reconnects through up to a configured number of 301, 302 or
 * 303 responses, carrying timeouts and request headers to each hop. It reports both completed
 * redirect chains and overruns. isNetworkConnected stands alone as a connectivity check.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.report.ReportData;
import com.qq.e.comm.plugin.report.ReportSender;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class NetworkUtils {
    /**
     * Returns 10013 when the service state text contains one of the matched keywords, and
     * otherwise returns originalCode unchanged. The check is skipped unless the config enables it,
     * and any failure also falls back to originalCode.
     */
    public static int getNetworkErrorCode(Context ctx, int originalCode) {
        if (!SdkEnvironment.getInstance().getConfig().isServiceStateCheckEnabled())
            return originalCode;
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(HexDecryptUtils.decrypt(new byte[] {}, 36));
            ServiceState ss = null;
            // A value of -1, which is returned below Android 7.0, skips the per-subscription
            // lookup and goes straight to the manager's own service state.
            int dataSubId = getDefaultDataSubscriptionId();
            if (dataSubId != -1) {
                String methodName = Base64DecryptUtils.decrypt(new byte[] {}, 202);
                try {
                    // Looked up by reflection with an int subscription id. If the method is absent
                    // or the call fails, ss stays null and the plain getServiceState call below is
                    // used.
                    Method getServiceStateForSubscriber = TelephonyManager.class.getDeclaredMethod(methodName, int.class);
                    getServiceStateForSubscriber.setAccessible(true);
                    ss = (ServiceState) getServiceStateForSubscriber.invoke(tm, dataSubId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (ss == null) {
                ss = tm.getServiceState();
            }
            if (ss != null) {
                if (hasMatchingKeyword(ss.toString()))
                    return 10013;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return originalCode;
    }

    /**
     * Returns null when there is no active network, when it is not mobile, or when any exception
     * occurs. Otherwise returns the numeric telephony network type as text.
     */
    public static String getNetworkTypeName() {
        Context context = SdkEnvironment.getInstance().getContext();
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 76));
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager tMgr = (TelephonyManager) context.getSystemService( Base64DecryptUtils.decrypt(new byte[] {}, 21));
                int networkType = tMgr.getNetworkType();
                if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    // The connectivity subtype is the fallback when the telephony manager reports
                    // an unknown type.
                    networkType = networkInfo.getSubtype();
                }
                // Example: on LTE (type 13), API 29 or later, with the setting at its default of
                // 1, the result is "13", or "10013" when the service state matches.
                if (networkType == TelephonyManager.NETWORK_TYPE_LTE && Build.VERSION.SDK_INT >= 29 && SdkEnvironment.getInstance().getSettings().getInteger(HexDecryptUtils.decrypt(new byte[] {}, 5), 1) == 1) {
                    return String.valueOf(getNetworkErrorCode(context, networkType));
                }
                return networkType + "";
            }
        } catch (Exception e) {
            return null;
        }


        return null;
    }

    /**
     * Returns the last connection in the chain with its response code already read, or null for a
     * null input. The passed-in conn is disconnected if it redirected.
     */
    public static HttpURLConnection followRedirects(HttpURLConnection conn) throws IOException {
        if (conn != null) {
            int maxRedirects = SdkEnvironment.getInstance().getSettings().getInteger(HexDecryptUtils.decrypt(new byte[] {}, 111), 3);//默认最多重定向3次
            int connectTimeoutMills = conn.getConnectTimeout();
            int readTimeoutMills = conn.getReadTimeout();
            // Timeouts and headers are read before connect(), because request properties can no
            // longer be read once a connection is connected; each new hop reuses them.
            Map<String, List<String>> requestHeaders = conn.getRequestProperties();
            int redirectCount = 0;
            HttpURLConnection finalConn = conn;
            for (; redirectCount < maxRedirects; redirectCount++) {
                finalConn.connect();
                int responseCode;
                String location;
                try {
                    responseCode = finalConn.getResponseCode();
                } catch (IndexOutOfBoundsException e) {
                    IOException newIOE = new IOException(e.getMessage());
                    throw newIOE;
                }
                if (!isRedirectCode(responseCode)) {
                    break;
                } else {
                    location = finalConn.getHeaderField(Base64DecryptUtils.decrypt(new byte[] {}, 174));
                    finalConn.disconnect();
                    // The new location is resolved against the current URL, so relative redirect
                    // targets work.
                    finalConn = (HttpURLConnection) new URL(finalConn.getURL(), location).openConnection();
                    finalConn.setConnectTimeout(connectTimeoutMills);
                    finalConn.setReadTimeout(readTimeoutMills);
                    if (requestHeaders != null) {
                        for (Map.Entry<String, List<String>> entry : requestHeaders.entrySet()) {
                            String key = entry.getKey();
                            List<String> value = entry.getValue();
                            if (value != null && !value.isEmpty()) {
                                for (String header : value) {
                                    finalConn.addRequestProperty(key, header);
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when every loop pass redirected. With maxRedirects 3 and a chain
            // A→B→C→D→E, D is opened after three hops, and its 302 here triggers the report and
            // the throw. A maxRedirects of 0 skips the loop and throws if the first response is a
            // redirect.
            if (redirectCount == maxRedirects && isRedirectCode(finalConn.getResponseCode())) {// 超过最大重定向次数
                ReportSender.report(100322, null, maxRedirects);
                throw new IOException(HexDecryptUtils.decrypt(new byte[] {}, 28) + maxRedirects + HexDecryptUtils.decrypt(new byte[] {}, 173) + finalConn.getURL());
            }
            // A completed chain with at least one hop reports the hop count along with the
            // original and final URLs.
            if (redirectCount > 0) {
                ReportData reportData = new ReportData();
                String originalUrl = conn.getURL().toString();
                reportData.put(Base64DecryptUtils.decrypt(new byte[] {}, 131), originalUrl);
                String finalUrl = finalConn.getURL().toString();
                reportData.put(HexDecryptUtils.decrypt(new byte[] {}, 79), finalUrl);
                ReportSender.report(100342, null, redirectCount, reportData);

            }
            return finalConn;
        }

        return null;
    }
    /**
     * 307 and 308 are not counted, so such responses are returned to the caller unchanged.
     */
    public static boolean isRedirectCode(int responseCode) {
        return responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER;
    }

    /**
     * Returns false for a null context or manager, when there is no active network, or on any
     * exception from the lookup.
     */
    public static boolean isNetworkConnected(Context ct) {
        if (ct != null) {
            ConnectivityManager cm = (ConnectivityManager) ct.getSystemService(Base64DecryptUtils.decrypt(new byte[] {}, 71));
            if (cm != null) {
                try {
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    return ni != null && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED;
                } catch (Throwable t) {
                }
            }
        }
        return false;
    }

    /**
     * True only when the text is non-empty and contains either of two fixed substrings.
     */
    public static boolean hasMatchingKeyword(String originStr) {
        if (!TextUtils.isEmpty(originStr)) {
            if (originStr.contains(HexDecryptUtils.decrypt(new byte[] {}, 236))) {
                return true;
            }
            if (originStr.contains(Base64DecryptUtils.decrypt(new byte[] {}, 112))) {
                return true;
            }
        }
        return false;

    }

    public static int getDefaultDataSubscriptionId() {
        // The version check keeps the API 24 call off older devices, which get -1 instead.
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? SubscriptionManager.getDefaultDataSubscriptionId() : -1;
    }

}
