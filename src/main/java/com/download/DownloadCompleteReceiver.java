package com.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import java.io.File;

import app.router.AppLog;
import app.ui.notify.progress.helper.DownloadNotificationHelper;

/**
 * A tap on a download notification: once the download has finished, its APK goes to the installer.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // the notification's one text extra is its download key
        for (String name : extras.keySet()) {
            Object value = extras.get(name);
            File file = value instanceof String ? DownloadNotificationHelper.getInstance(context).getFile((String) value) : null;
            if (file != null && file.exists()) {
                install(context, file);
                return;
            }
        }
    }

    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".downloads", apk),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            AppLog.logException("DownloadCompleteReceiver", "no installer for " + apk, e);
        }
    }
}
