// Stand-in for the mimo ad SDK's HTTP request description (obfuscated member names kept): url, method,
// headers and body parameters as the project's name/value pairs.
package com.miui.zeus.mimo.sdk.server.http;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app2.sdk.ads.core.base.net.http.AdManager;

public class HttpRequest {
    public enum Method { GET, POST }

    private final String url;
    private Method method = Method.GET;
    private final List<AdManager> headers = new ArrayList<>();
    private final List<AdManager> params = new ArrayList<>();

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest a(String url) {
        return new HttpRequest(url);
    }

    public void a(Method method) {
        this.method = method;
    }

    public void a(String name, String value) {
        headers.add(new AdManager(name, value));
    }

    public void b(String name, String value) {
        params.add(new AdManager(name, value));
    }

    /** The url; GET parameters go in its query. */
    public String a() {
        if (method == Method.POST || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (AdManager p : params) {
            builder.appendQueryParameter(p.url(), p.executor());
        }
        return builder.build().toString();
    }

    public List<AdManager> b() {
        return headers;
    }

    /** Signing input: the method name. */
    public String c() {
        return method.name();
    }

    public Method d() {
        return method;
    }

    /** Signing input: the url path. */
    public String e() {
        return Uri.parse(url).getPath();
    }

    public List<AdManager> f() {
        return params;
    }

    @Override
    public String toString() {
        return method + " " + url + " " + params.size() + " params";
    }
}
