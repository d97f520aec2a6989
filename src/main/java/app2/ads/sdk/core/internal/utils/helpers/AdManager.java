/*
 * Builds and edits URL query strings for ad requests. buildQuery URL-encodes each name and value
 * and joins the pairs with separator strings. replaceParams calls replaceParam once per map entry,
 * feeding each result into the next call, so later entries see text produced by earlier ones.
 * hasQueryParam parses a URL and checks whether any listed name appears in its query. The methods
 * are static and share no state.
 */
package app2.ads.sdk.core.internal.utils.helpers;

import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app2.ads.sdk.core.internal.model.request.QueryParam;
import app.core.common.base.shared.util.AdLogger;

public class AdManager {

    /**
     * A null list gives an empty string, and pairs with a null value are skipped. Any exception
     * while encoding logs the exception and the offending parameter, then returns null for the
     * whole query and drops the pairs already built.
     */
    public static String buildQuery(List<QueryParam> params) {
        StringBuffer query = new StringBuffer();
        if (params != null) {
            for (QueryParam m : params) {
                try {
                    if (m.getValue() == null) {
                        continue;
                    }
                    // The charset name passed to URLEncoder.encode comes from HexDecryptUtils, and
                    // an unsupported name throws into the catch below.
                    query.append(
                            URLEncoder.encode(m.getName(), HexDecryptUtils.decrypt(new byte[]{}, 214)));
                    query.append(Base64DecryptUtils.decrypt(new byte[]{}, 195));
                    query.append(
                            URLEncoder.encode(m.getValue(), HexDecryptUtils.decrypt(new byte[]{}, 86)));
                    query.append(Base64DecryptUtils.decrypt(new byte[]{}, 99));
                } catch (Exception e) {
                    final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 107) + e.toString();
                    AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 159), tag);
                    final String tag1 = HexDecryptUtils.decrypt(new byte[]{}, 18) + m.toString();
                    AdLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 16), tag1);
                    return null;
                }
            }
        }

        // drop the separator appended after the last pair
        if (query.length() > 0) {
            query = query.deleteCharAt(query.length() - 1);
        }

        return query.toString();
    }

    /**
     * Returns source unchanged when it is empty or when params is null or empty. Entries are
     * applied in the map's iteration order. Because replaceParam trims, the result can come back
     * trimmed even when no key matched.
     */
    public static String replaceParams(String source, Map<String, String> params) {
        if (!TextUtils.isEmpty(source) && params != null && !params.isEmpty()) {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                if (entry == null) {
                    continue;
                }
                source = replaceParam(source, entry.getKey(), entry.getValue());
            }
        }
        return source;
    }

    /**
     * Pattern.quote makes regex characters in the key match literally. Matcher.quoteReplacement
     * keeps any '$' or '\' in the value as plain text. Each match becomes the key, a separator and
     * the value, and a null value is inserted as the text "null".
     */
    public static String replaceParam(String source, String key, String value) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        if (TextUtils.isEmpty(key)) {
            return source;
        }
        String s = source.trim();
        String k = key.trim();
        // A source or key that is only whitespace returns the original, untrimmed source.
        // Otherwise the trimmed source is what gets rewritten.
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(k)) {
            return source;
        }
        return s.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 13) + java.util.regex.Pattern.quote(k) + Base64DecryptUtils.decrypt(new byte[]{}, 148), java.util.regex.Matcher.quoteReplacement(k + HexDecryptUtils.decrypt(new byte[]{}, 160) + value));
    }

    /**
     * Returns true as soon as any listed name is among the query parameter names, compared exactly
     * and case-sensitively. It returns false for empty input, a parse failure or a URL with no
     * query.
     */
    public static boolean hasQueryParam(String source, List<String> params) {
        if (TextUtils.isEmpty(source) || params == null || params.isEmpty()) {
            return false;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(source);
        } catch (Exception e) {
        }
        if (uri == null) {
            return false;
        }
        Set<String> queries = uri.getQueryParameterNames();
        if (queries == null || queries.isEmpty()) {
            return false;
        }
        for (String p : params) {
            if (queries.contains(p)) {
                return true;
            }
        }
        return false;
    }
}
