/*
 * Turns a package broadcast into onInstallSuccess calls on every listener held by
 * DownloadManager2's download receiver, once the intent, its data and the manager are all present.
 */
package app.sdk.download.core.internal.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miui.zeus.landingpage.sdk.DownloadListener;

/**
 * Holds the package-broadcast receiver: an installed package reaches the download listeners as install success.
 */
public class ReceiverHolder {
    public static ReceiverHolder instance;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager2 manager = DownloadManager2.instance;
            // Any missing piece ends the call without notice, so a broadcast that arrives while
            // the manager is null is dropped.
            if (intent == null || intent.getData() == null || manager == null || manager.downloadReceiver == null) {
                return;
            }
            // For a package: data uri the scheme-specific part is the bare package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            for (DownloadListener listener : manager.downloadReceiver.listeners) {
                listener.onInstallSuccess(packageName);
            }
        }
    };
}
