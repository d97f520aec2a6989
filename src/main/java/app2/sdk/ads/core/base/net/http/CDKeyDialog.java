/*
 * Holds the outcome of one HTTP exchange: status code, reason message and body stream. The stream
 * is null for non-200 replies, and isSuccess is true only when the code is exactly 200.
 */
package app2.sdk.ads.core.base.net.http;

import java.io.InputStream;
import java.net.HttpURLConnection;

public class CDKeyDialog {

    public int code;
    public String message;
    public InputStream stream;

    public CDKeyDialog(int code, String message, long size, InputStream inputStream) {
        this.code = code;
        this.message = message;
        this.stream = inputStream;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public InputStream getStream() {
        return stream;
    }

    public boolean isSuccess() {
        return this.code == HttpURLConnection.HTTP_OK;
    }

}
