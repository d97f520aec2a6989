package app2.sdk.ads.internal.core.util.security;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app2.sdk.ads.core.base.net.http.AdManager;
import app2.sdk.core.internal.common.util.AdConfigProvider;

// Signature of a request: digest of method, path, the sorted name=value parameters and the token.
public final class RequestSigner {
    public static String sign(String method, String path, List<AdManager> params, String token) {
        List<String> pairs = new ArrayList<>();
        if (params != null) {
            for (AdManager p : params) {
                pairs.add(p.url() + "=" + p.executor());
            }
        }
        Collections.sort(pairs);
        StringBuilder sb = new StringBuilder().append(method).append('\n').append(path).append('\n');
        for (String pair : pairs) {
            sb.append(pair).append('&');
        }
        return AdConfigProvider.encodeUrl(sb.append(token).toString());
    }
}
