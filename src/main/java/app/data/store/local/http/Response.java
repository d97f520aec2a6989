package app.data.store.local.http;

// An HTTP reply: the body text, empty when the request failed.
public class Response {
    private final String body;

    public Response(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
