// Stand-in for okhttp's client under the renamed package `HttpClient` (outside code): a thin layer over the served
// okhttp3, with the members the tree calls.
package HttpClient;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class OkHttpClient {
    private final okhttp3.OkHttpClient client;

    public OkHttpClient() {
        this(new okhttp3.OkHttpClient());
    }

    OkHttpClient(okhttp3.OkHttpClient client) {
        this.client = client;
    }

    public Builder newBuilder() {
        return new Builder(client.newBuilder());
    }

    public Call newCall(AdConfigProvider request) {
        return new Call(client.newCall(request.request));
    }

    public static class Builder {
        private final okhttp3.OkHttpClient.Builder builder;

        Builder(okhttp3.OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public Builder proxy(Proxy proxy) {
            builder.proxy(proxy);
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(builder.build());
        }
    }

    public static class Call {
        private final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        public AdThreadPool execute() throws IOException {
            try (okhttp3.Response response = call.execute()) {
                return new AdThreadPool(response.code(), response.message(),
                        response.body() == null ? "" : response.body().string());
            }
        }
    }
}
