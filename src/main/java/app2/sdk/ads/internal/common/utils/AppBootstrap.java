/*
 * Extracts a URL's host with java.net.URL, logging any failure and the resulting host, and
 * isTargetHost checks that host against three fixed suffixes.
 */
package app2.sdk.ads.internal.common.utils;

import app.core.common.base.shared.util.AdLogger;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.URL;

public class AppBootstrap {
    public static String getHost(String url) {
        String host;
        // Any exception from parsing, including a malformed or null url, is logged and leaves an
        // empty host, so callers never see the exception.
        try {
            URL main = new URL(url);
            host = main.getHost();
        } catch (Exception e) {
            AdLogger.e2(Base64DecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 134), e);
            host = "";
        }
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 131) + host;
        AdLogger.i2(HexDecryptUtils.decrypt(new byte[]{}, 60), msg);
        return host;
    }

    public static boolean isTargetHost(String url) {
        String host = getHost(url);
        // An empty host from a failed parse is rejected before any suffix test.
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // endsWith is an exact, case-sensitive suffix match on the host as returned by URL.
        if (host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 132)) 
         || host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 179)) 
         || host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 77))) {
            return true;
        }
        return false;
    }
}
