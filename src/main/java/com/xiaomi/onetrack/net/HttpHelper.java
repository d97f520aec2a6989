/*
 * Sends HTTP requests through HttpURLConnection and returns response bodies as strings, or null
 * when OneTrack reports network access disabled or the request fails. The get and post overloads
 * all call request, which turns the parameter map into a URL-encoded string with buildQuery,
 * optionally adding a signature from generateSign. That string is then put in the URL or written
 * as the body, depending on how the method argument matches decoded constants. postBytes sends a
 * raw byte body with headers for a device id, a timestamp, the network type and app info, while
 * isUrlReachable probes a URL and follows redirects by hand up to a fixed limit.
 */
package com.xiaomi.onetrack.net;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpHelper {
    /**
     * Bounds the isUrlReachable loop: the first pass makes the initial request and each later pass
     * follows one redirect, so at most four requests go out (the initial one plus three
     * redirects).
     */
    private static final int MAX_REDIRECTS = 3;
    private static String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 96);
    /**
     * Timeouts are in milliseconds, so 10 s to connect and 15 s to read, applied to every
     * connection opened here.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    private static final String BASE64_TEXT_203 = Base64DecryptUtils.decrypt(new byte[]{}, 203);
    private static final String HEX_TEXT_221 = HexDecryptUtils.decrypt(new byte[]{}, 221);
    private static final String HEX_TEXT_207 = HexDecryptUtils.decrypt(new byte[]{}, 207);
    private static final String BASE64_TEXT_155 = Base64DecryptUtils.decrypt(new byte[]{}, 155);
    private static final String HEX_TEXT_149 = HexDecryptUtils.decrypt(new byte[]{}, 149);
    private static final String HEX_TEXT_41 = HexDecryptUtils.decrypt(new byte[]{}, 41);
    public static final String BASE64_TEXT_163 = Base64DecryptUtils.decrypt(new byte[]{}, 163);
    public static final String BASE64_TEXT_145 = Base64DecryptUtils.decrypt(new byte[]{}, 145);
    public static final String BASE64_TEXT_204 = Base64DecryptUtils.decrypt(new byte[]{}, 204);
    public static final String HEX_TEXT_78 = HexDecryptUtils.decrypt(new byte[]{}, 78);
    public static final String HEX_TEXT_43 = HexDecryptUtils.decrypt(new byte[]{}, 43);

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private HttpHelper() {
    }

    /**
     * With null params, request skips buildQuery and uses the URL unchanged, so the addSign flag
     * has no effect here.
     */
    public static String get(String url) throws IOException {
        return get(url, null, false);
    }

    /**
     * Signing is on by default when parameters are given.
     */
    public static String get(String url, Map<String, String> params) throws IOException {
        return get(url, params, true);
    }

    public static String get(String url, Map<String, String> params, boolean addSign) throws IOException {
        return request(HexDecryptUtils.decrypt(new byte[]{}, 6), url, params, addSign);
    }

    /**
     * Like the two-argument get, this signs by default.
     */
    public static String post(String url, Map<String, String> params) throws IOException {
        return post(url, params, true);
    }

    public static String post(String url, Map<String, String> params, boolean addSign) throws IOException {
        return request(Base64DecryptUtils.decrypt(new byte[]{}, 169), url, params, addSign);
    }

    /**
     * Returns null when network access is disabled or on any IOException; a null bytes array
     * throws NullPointerException at the first log line, which is not caught here.
     */
    public static String postBytes(String url, byte[] bytes) throws IOException {
        if (!OneTrack.isAccessNetworkEnable()) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 69) + url + HexDecryptUtils.decrypt(new byte[]{}, 240) + bytes.length);
            conn = (HttpURLConnection) (new URL(url)).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 116));
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 253));
            // Uses the second entry of the device id array, so that array must hold at least two
            // elements or this throws.
            String deviceId = ConfigManager.getInstance().getDeviceIds()[1];
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 16), deviceId);
            // Current epoch time in milliseconds as a decimal string.
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 237), Long.toString(System.currentTimeMillis()));
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 162), NetworkUtils.getNetworkType(AppContext.getContext()).toString());
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 232), AppContext.getAppInfo());
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 84));
            Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 170) + deviceId);
            // The body is written only after all headers are set, because HttpURLConnection
            // rejects header changes once the connection is under way.
            out = conn.getOutputStream();
            out.write(bytes, 0, bytes.length);
            out.flush();
            // Sends the request and reads the status line; the code is used only for the log. For
            // error statuses, getInputStream throws IOException, so such responses end in the
            // catch and return null.
            int code = conn.getResponseCode();
            in = conn.getInputStream();
            byte[] all = IoUtils.toByteArray(in);
            Logger.debug(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 72), url, code));
            return new String(all, Base64DecryptUtils.decrypt(new byte[]{}, 59));
        } catch (IOException ioe) {
            Logger.error(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 3), url, ioe.getMessage()));
        } finally {
            // Runs on success and on failure, so each connection's streams are closed and the
            // connection is dropped.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            IoUtils.disconnectQuietly(conn);
        }
        return null;
    }

    /**
     * Unlike postBytes, this catches every Exception, so any error, including a bad charset name,
     * comes back as null rather than being thrown.
     */
    private static String request(String method, String url, Map<String, String> params, boolean addSign) {
        if (!OneTrack.isAccessNetworkEnable()) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        String reqUrl = url;
        try {
            // buildQuery never returns null, so query is null only when params is null; an empty
            // map without signing yields an empty string.
            String query = (params == null) ? null : buildQuery(params, addSign);
            // For this method value, the query goes after a separator in the URL instead of into a
            // body.
            if (HexDecryptUtils.decrypt(new byte[]{}, 177).equals(method) && query != null) {
                reqUrl = url + HexDecryptUtils.decrypt(new byte[]{}, 246) + query;
            }

            conn = (HttpURLConnection) (new URL(reqUrl)).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            // If method matches neither branch, the connection keeps HttpURLConnection's default
            // request method.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 242).equals(method)) {
                conn.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 115));
            } else if (Base64DecryptUtils.decrypt(new byte[]{}, 148).equals(method)) {
                // With null params, nothing is set or written in this branch, so the default
                // method is used and no body is sent.
                if (query != null) {
                    conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 198));
                    conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 180));
                    conn.setDoOutput(true);
                    byte[] data = query.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 187));
                    out = conn.getOutputStream();
                    out.write(data, 0, data.length);
                    out.flush();
                }
            }

            // The status code only feeds the log; error statuses make getInputStream throw, which
            // lands in the catch below.
            int code = conn.getResponseCode();
            in = conn.getInputStream();
            byte[] result = IoUtils.toByteArray(in);
            Logger.debug(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 90), url, code));
            return new String(result, Base64DecryptUtils.decrypt(new byte[]{}, 201));
        } catch (Exception e) {
            Logger.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 237), e);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            IoUtils.disconnectQuietly(conn);
        }
        return null;
    }

    /**
     * Skips entries whose key is null or empty, replaces null values with a decoded constant, and
     * URL-encodes each key and value. Pairs follow the map's iteration order, while the signature
     * uses sorted keys.
     */
    private static String buildQuery(Map<String, String> params, boolean addSign) {
        StringBuilder sb = new StringBuilder();
        try {
            Set<Map.Entry<String, String>> set = params.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }

                // The separator goes only between pairs, so the string never starts with one.
                if (sb.length() > 0) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 122));
                }

                sb.append(URLEncoder.encode(entry.getKey(), HexDecryptUtils.decrypt(new byte[]{}, 226)));
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 123));
                sb.append(URLEncoder.encode(entry.getValue() == null ? Base64DecryptUtils.decrypt(new byte[]{}, 12) : entry.getValue(), Base64DecryptUtils.decrypt(new byte[]{}, 250)));
            }

            // The signature covers the whole original map, not the encoded string built above.
            if (addSign) {
                String sign = generateSign(params);
                if (sb.length() > 0) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 43));
                }
                sb.append(URLEncoder.encode(Base64DecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 143)));
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 50));
                sb.append(URLEncoder.encode(sign, Base64DecryptUtils.decrypt(new byte[]{}, 16)));
            }
        } catch (UnsupportedEncodingException exception) {
            Logger.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 218));
        }
        return sb.toString();
    }

    /**
     * Concatenates each key and value in sorted key order, appends a fixed suffix and returns
     * DigestUtils' hex digest. For {b=2, a=1}, the digested text is "a1b2" plus the suffix. Null
     * data gives the digest of the suffix alone.
     */
    public static String generateSign(Map<String, String> data) {
        StringBuilder sb = new StringBuilder();

        if (data != null) {
            Set<String> keySet = data.keySet();
            List<String> paramsName = new ArrayList<String>(keySet);
            // Sorting makes the result independent of map order; String's natural order compares
            // UTF-16 code units, so "B" sorts before "a".
            Collections.sort(paramsName);
            for (String name : paramsName) {
                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                sb.append(name);
                // A null value is appended as the text "null", unlike buildQuery, which
                // substitutes a constant.
                sb.append(data.get(name));
            }
        }

        // Appended even when data is null or empty, so the digest input is never empty.
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 2));
        return DigestUtils.digestHex(sb.toString());
    }

    /**
     * Returns false when network access is disabled, and true for a null or empty URL.
     */
    public static boolean isUrlReachable(String url) {
        if (!OneTrack.isAccessNetworkEnable()) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 181));
            return true;
        }

        int redirectCount = 0;
        int responseCode = 0;
        String reqUrl = url;

        HttpURLConnection conn = null;
        try {
            while (redirectCount < MAX_REDIRECTS) {
                // the previous response was a redirect: follow its target
                if (responseCode / 100 == 3) {
                    redirectCount++;
                    // Reads the target from the previous connection. If that header is missing,
                    // reqUrl becomes null, new URL throws, and the generic catch returns false.
                    reqUrl = conn.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 215));
                    Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 224) + reqUrl);
                }

                conn = (HttpURLConnection) (new URL(reqUrl)).openConnection();
                // Automatic redirects are off, so 3xx codes reach this loop and count against
                // MAX_REDIRECTS.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 148));
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);

                responseCode = conn.getResponseCode();
                Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 225) + reqUrl + HexDecryptUtils.decrypt(new byte[]{}, 92) + responseCode);
                // A 5xx status returns false, a 3xx continues the loop, and any other status
                // returns true. For example, 200 and 404 both count as reachable, 503 does not,
                // and 301 is followed.
                if (responseCode / 100 == 5 || (responseCode / 100) == 3) {
                    if ((responseCode / 100) != 3) {
                        return false;
                    }
                } else {
                    return true;
                }
            }
            // Reached only when every request in the loop returned 3xx; that case is treated as
            // reachable.
            Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 149));
            return true;
        } catch (ProtocolException e) {
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(Base64DecryptUtils.decrypt(new byte[]{}, 189))) {
                Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 237));
                return true;
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 203) + e.getMessage());
        } finally {
            try {
                // Runs on every exit path, including the early returns inside the loop.
                IoUtils.disconnectQuietly(conn);
            } catch (Exception ignored) {
            }
        }
        return false;
    }
}
