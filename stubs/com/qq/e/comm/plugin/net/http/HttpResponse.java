// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): an HTTP response.
package com.qq.e.comm.plugin.net.http;

public class HttpResponse {
    private final int statusCode;

    public HttpResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
