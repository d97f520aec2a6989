package app.sdk.common.lib.app;

import android.net.Uri;

import HttpClient.AdThreadPool;
import app.sdk.analytics.core.net.MessageCipher;
import app.sdk.core.data.net.CDKeyDialog;

// Posts an encrypted event payload with its session key to the upload address.
public class UploadClient {
    private static final UploadClient downloader = new UploadClient();

    public static UploadClient getDownloader() {
        return downloader;
    }

    public DownloadWorker upload(String sessionKey, byte[] payload) {
        String url = Uri.parse(MessageCipher.getCipher().getUrl()).buildUpon()
                .appendQueryParameter("key", sessionKey).build().toString();
        AdThreadPool response = CDKeyDialog.getInstance().request(url, payload);
        return response == null ? new DownloadWorker(-1, "") : new DownloadWorker(response.getCode(), response.getBody());
    }
}
