// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the answer to a network request.
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.HttpRequest;
import com.qq.e.comm.plugin.net.http.HttpResponse;

public interface RequestCallback {
    void onResponse(HttpRequest request, HttpResponse response);

    void onError(Exception e);
}
