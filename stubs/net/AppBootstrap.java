package net;

import java.io.IOException;

/**
 * Stand-in for the renamed okhttp callback (okhttp3.Callback).
 */
public interface AppBootstrap {
    void onFailure(SdkBridge call, IOException e);

    void onResponse(SdkBridge call, DispatchHelper response);
}
