package net;

/**
 * Stand-in for the renamed okhttp response (okhttp3.Response).
 */
public class DispatchHelper {
    private final okhttp3.Response response;

    DispatchHelper(okhttp3.Response response) {
        this.response = response;
    }

    public okhttp3.ResponseBody body() {
        return response.body();
    }
}
