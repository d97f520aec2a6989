/*
 * Builds the upload URL from the cipher's address plus a key query parameter. It posts the payload
 * through the shared network client and wraps the status and body text in a DownloadWorker.
 */
package app.sdk.common.lib.app;

import android.net.Uri;

import java.io.IOException;

import app.sdk.analytics.core.net.MessageCipher;
import app.sdk.core.data.net.CDKeyDialog;
import okhttp3.Response;

// Posts an encrypted event payload with its session key to the upload address.
public class UploadClient {
    private static final UploadClient downloader = new UploadClient();

    public static UploadClient getDownloader() {
        return downloader;
    }

    public DownloadWorker upload(String sessionKey, byte[] payload) {
        // appendQueryParameter encodes the session key, so the key may hold any characters.
        String url = Uri.parse(MessageCipher.getCipher().getUrl()).buildUpon()
                .appendQueryParameter("key", sessionKey).build().toString();
        try (Response response = CDKeyDialog.getInstance().request(url, payload)) {
            // A null response yields status -1 with empty text, the same as an IOException.
            // try-with-resources closes the response.
            return response == null ? new DownloadWorker(-1, "") : new DownloadWorker(response.code(), response.body().string());
        } catch (IOException e) {
            return new DownloadWorker(-1, "");
        }
    }
}
