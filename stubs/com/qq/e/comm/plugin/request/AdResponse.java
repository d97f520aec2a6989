// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the answer to an ad request (code, user agent).
package com.qq.e.comm.plugin.request;

public class AdResponse {
    private final int code;
    private String userAgent;

    public AdResponse(int code, String userAgent) {
        this.code = code;
        this.userAgent = userAgent;
    }

    public int getCode() {
        return code;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void release() {
        userAgent = null;
    }
}
