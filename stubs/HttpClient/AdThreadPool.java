// Stand-in for okhttp's Response under the renamed package `HttpClient` (outside code): code, message and body read.
package HttpClient;

public class AdThreadPool {
    private final int code;
    private final String message;
    private final String body;

    AdThreadPool(int code, String message, String body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }
}
