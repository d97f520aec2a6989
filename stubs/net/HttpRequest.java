package net;

/**
 * Stand-in for the renamed okhttp request (okhttp3.Request) and its builder.
 */
public class HttpRequest {
    final okhttp3.Request request;

    HttpRequest(okhttp3.Request request) {
        this.request = request;
    }

    public static class Builder {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        // a plain GET
        public Builder init() {
            builder.get();
            return this;
        }

        public Builder setUrl(String url) {
            builder.url(url);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(builder.build());
        }
    }
}
