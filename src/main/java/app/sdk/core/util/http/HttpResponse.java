package app.sdk.core.util.http;

// A finished HTTP exchange: the status (-1 when none came) and the body text.
public class HttpResponse {
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
