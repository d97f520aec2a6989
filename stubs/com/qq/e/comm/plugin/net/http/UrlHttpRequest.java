// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): an HTTP request to a URL, with an optional body.
package com.qq.e.comm.plugin.net.http;

public class UrlHttpRequest extends HttpRequest {
    private final byte[] body;

    public UrlHttpRequest(String url, HttpMethod method, byte[] body) {
        super(url, method);
        this.body = body;
    }
}
