// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): an HTTP request.
package com.qq.e.comm.plugin.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }

    private final String url;
    private final HttpMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public String toString() {
        return method + " " + url + " " + headers;
    }
}
