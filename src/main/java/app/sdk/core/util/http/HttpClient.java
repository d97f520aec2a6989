/*
 * Sends one blocking request on a shared OkHttp client and returns the status and body text as an
 * HttpResponse.
 */
package app.sdk.core.util.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// Blocking HTTP: a GET, or a POST when there is a body.
public class HttpClient {
    /**
     * One client shared by all instances, so its connections and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public HttpResponse send(String url, String body) {
        try {
            Request.Builder request = new Request.Builder().url(url);
            // A null or empty body keeps the builder's default GET.
            if (body != null && !body.isEmpty()) {
                request.post(RequestBody.create(body, MediaType.parse("application/json; charset=utf-8")));
            }
            // execute blocks the calling thread until the reply arrives, and the body is read
            // before the response closes.
            try (Response response = client.newCall(request.build()).execute()) {
                return new HttpResponse(response.code(), response.body() == null ? "" : response.body().string());
            }
        } catch (IOException | IllegalArgumentException e) {
            // A network failure and a malformed URL, which the builder rejects with
            // IllegalArgumentException, both yield status -1 and an empty body.
            return new HttpResponse(-1, "");
        }
    }
}
