/*
 * Sends GET requests through one shared OkHttpClient and reports each outcome to the
 * ResponseCallback, wrapped in a Response. A malformed url, a transport failure, a non-2xx status
 * and an unreadable body all reach the callback as an empty body, with the error logged under the
 * caller's tag.
 */
package app.data.store.local.http;

import java.io.IOException;
import java.util.Map;

import app.ad.agent.core.util.Logger2;
import app.data.store.local.http.callback.ResponseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

// Asynchronous GET with optional headers; the callback gets the body ("" on failure).
public class HttpRequesterFactory {
    private static final HttpRequesterFactory instance = new HttpRequesterFactory();
    private final OkHttpClient client = new OkHttpClient();

    public static HttpRequesterFactory getInstance() {
        return instance;
    }

    /**
     * A null headers map sends no extra headers; builder.header replaces earlier values, so each
     * header name goes out with one value.
     */
    public void request(String url, Map<String, String> headers, final ResponseCallback callback, final String tag) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            Logger2.logError(tag, e.getMessage());
            callback.onResponse(new Response(""));
            return;
        }
        // enqueue returns at once; the callback below runs later on OkHttp's dispatcher thread,
        // not on the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.logError(tag, e.getMessage());
                callback.onResponse(new Response(""));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // try-with-resources closes the response and frees its connection, also when the
                // callback throws.
                try (okhttp3.Response r = response) {
                    String body;
                    try {
                        // A non-2xx status such as 404 gives "" just like a failure, so an empty
                        // 200 body and an error look the same to the callback.
                        body = r.isSuccessful() && r.body() != null ? r.body().string() : "";
                    } catch (IOException e) {
                        Logger2.logError(tag, e.getMessage());
                        body = "";
                    }
                    callback.onResponse(new Response(body));
                }
            }
        });
    }
}
