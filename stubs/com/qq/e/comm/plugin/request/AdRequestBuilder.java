// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): builds the device part of an ad request; no network: it answers with the system user agent.
package com.qq.e.comm.plugin.request;

import android.content.Context;

public class AdRequestBuilder {
    public AdRequestBuilder(Context context) {
    }

    public AdResponse build() {
        return new AdResponse(100, System.getProperty("http.agent"));
    }
}
