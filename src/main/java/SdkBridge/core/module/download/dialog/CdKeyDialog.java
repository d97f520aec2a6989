/*
 * Hands download requests to Android's DownloadManager: a caller builds a CdKeyRequestBean with
 * the URL, sets its title and file name, then calls submit, which queues the download and returns
 * its id. Each getInstance call makes a new object that keeps only the application context.
 */
package SdkBridge.core.module.download.dialog;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * Queues the downloads that the web page asks for with the system download manager.
 */
public class CdKeyDialog {
    private final Context context;

    private CdKeyDialog(Context context) {
        // The application context is kept rather than the caller's, so the object holds no
        // activity; submit later uses it for the external files directory and the download
        // service.
        this.context = context.getApplicationContext();
    }

    public static CdKeyDialog getInstance(Context context) {
        return new CdKeyDialog(context);
    }

    public static class CdKeyRequestBean {
        final String url;
        String title;
        String name;

        public CdKeyRequestBean(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public long submit(CdKeyRequestBean bean) {
        // The file is saved at the root of the app's external files directory (null subfolder)
        // under the bean's name, and the notification stays visible during and after the download.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(bean.url))
                .setTitle(bean.title)
                .setDestinationInExternalFilesDir(context, null, bean.name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The returned value is DownloadManager's id for the queued download.
        return ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
