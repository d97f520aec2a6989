/*
 * Builds a request URL from a prefix holding appName and appVersion, followed by the query pairs
 * and then signKey. The finished string goes through AdConfigProvider.encodeUrl.
 */
package app2.ads.sdk.core.internal.utils.helpers;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app2.ads.sdk.core.internal.model.request.QueryParam;
import app2.sdk.core.internal.common.util.AdConfigProvider;

public final class CDKeyDialog {

    // Parameters are sorted by name and joined; the key is appended before the whole string is encoded.
    public static String buildSignedUrl(String appName, String appVersion, List<QueryParam> querys, String signKey) {
        StringBuilder sb = new StringBuilder();
        StringBuilder query = new StringBuilder();
        // When querys is null the prefix and app fields are left out, and the result is only the
        // trailing separator plus signKey, encoded.
        if (querys != null) {
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 233));
            sb.append(HexDecryptUtils.decrypt(new byte[]{102}, 108));
            sb.append(appName);
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 152));
            sb.append(appVersion);
            sb.append(HexDecryptUtils.decrypt(new byte[]{-44}, 222));
            Map<String, QueryParam> orderMap = new HashMap<>();
            List<String> orders = new ArrayList<>();
            for (QueryParam m : querys) {
                if (m == null || TextUtils.isEmpty(m.getName()) || m.getValue() == null) {
                    continue;
                }
                String key = m.getName();
                // For a repeated name, the first occurrence fixes its place in orders and later
                // puts overwrite the value, so the last value wins. For example, [b=1, a=2, b=3]
                // emits a=2 and then b=3.
                if (!orderMap.containsKey(key)) {
                    orders.add(key);
                }
                orderMap.put(key, m);
            }
            // Natural String order compares UTF-16 code units, so uppercase names sort before
            // lowercase ones: "Z" comes before "a".
            Collections.sort(orders);
            for (String key : orders) {
                if (query.length() > 0) {
                    query.append(HexDecryptUtils.decrypt(new byte[]{26}, 60));
                }
                // The one-argument URLEncoder.encode uses the platform default charset.
                query.append(URLEncoder.encode(key));
                query.append(Base64DecryptUtils.decrypt(new byte[]{}, 222));
                query.append(URLEncoder.encode(orderMap.get(key).getValue()));
            }
        }
        // A null signKey is appended as the text "null".
        String q = query.append(Base64DecryptUtils.decrypt(new byte[]{}, 204)).append(signKey).toString();
        sb.append(q);
        String requestUrl = sb.toString();
        requestUrl = AdConfigProvider.encodeUrl(requestUrl);
        return requestUrl;
    }

}
