// Stand-in for okhttp's Request and its builder under the renamed package `HttpClient` (outside code), over okhttp3.
package HttpClient;

import okhttp3.Request;

public class AdConfigProvider {
    final Request request;

    AdConfigProvider(Request request) {
        this.request = request;
    }

    public static class HttpRequestBuilder {
        private final Request.Builder builder = new Request.Builder();

        public HttpRequestBuilder url(String url) {
            builder.url(url);
            return this;
        }

        public HttpRequestBuilder body(MessageCipher body) {
            builder.post(body.body);
            return this;
        }

        public AdConfigProvider build() {
            return new AdConfigProvider(builder.build());
        }
    }
}
