package net;

/**
 * Stand-in for the renamed okhttp client that the image loader names: a thin shim over okhttp3.OkHttpClient.
 */
public class HttpClient {
    private final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

    public SdkBridge newCall(HttpRequest request) {
        return new SdkBridge(client.newCall(request.request));
    }
}
