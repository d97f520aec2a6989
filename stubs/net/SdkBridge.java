package net;

import java.io.IOException;

/**
 * Stand-in for the renamed okhttp call (okhttp3.Call): enqueue runs it on okhttp's dispatcher.
 */
public class SdkBridge {
    private final okhttp3.Call call;

    SdkBridge(okhttp3.Call call) {
        this.call = call;
    }

    public void enqueue(final AppBootstrap callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                callback.onFailure(SdkBridge.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    callback.onResponse(SdkBridge.this, new DispatchHelper(r));
                }
            }
        });
    }
}
