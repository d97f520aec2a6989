// Stand-in for the ad SDK's plugin internals (outside code, com.qq.e.*): the network: it sends nothing, logs each request (tag NetworkExecutor) and answers that it is offline.
package com.qq.e.comm.plugin.net;

import android.util.Log;

import com.qq.e.comm.plugin.net.http.HttpRequest;

import java.io.IOException;

public class NetworkExecutor {
    private static final NetworkExecutor INSTANCE = new NetworkExecutor();

    public static NetworkExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(HttpRequest request, NetworkTask.PriorityLevel priority, RequestCallback callback) {
        Log.i("NetworkExecutor", priority + " " + request);
        callback.onError(new IOException("offline"));
    }
}
