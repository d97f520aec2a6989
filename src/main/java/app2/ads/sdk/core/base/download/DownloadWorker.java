/*
 * Wraps an SdkBridge fetcher, hands itself to it in the constructor, and relays start, failure,
 * completion and install start to an optional CDKeyDialog listener. start sets the target path
 * before fetching, and onDownloadDone opens that path, so completion must follow a start on the
 * same worker.
 */
package app2.ads.sdk.core.base.download;

import android.content.Context;

import java.io.File;

import app2.ads.sdk.core.base.net.download.SdkBridge;
import app2.sdk.core.internal.common.util.device.EmptyStub;

// One APK download: the file fetcher saves the ad's file as <package>.apk in the app's files, then the installer opens.
public class DownloadWorker implements sdk.ads.core.lib.module.download.cache.DownloadWorker {
    public final Context context;
    public final SdkBridge fetcher;
    public CDKeyDialog listener;
    public boolean started;
    public String path;

    public DownloadWorker(Context context) {
        // Keeping the application context avoids holding an Activity for the length of a download.
        this.context = context.getApplicationContext();
        fetcher = new SdkBridge(this.context);
        fetcher.url(this);
    }

    public void setFeeItem(CDKeyDialog listener) {
        this.listener = listener;
    }

    public void start(String url, String packageName) {
        started = true;
        // For package com.example.app the file is <filesDir>/com.example.app.apk, so downloads of
        // the same package target the same path.
        path = new File(context.getFilesDir(), packageName + ".apk").getAbsolutePath();
        if (listener != null) {
            listener.onStart();
        }
        fetcher.start(url, path, true, false);
    }

    @Override
    public void onDownloadFailed(String url, int code) {
        // started goes back to false on either outcome, so it is true only between start and the
        // fetcher's answer.
        started = false;
        if (listener != null) {
            listener.onFailed(this, url + " " + code);
        }
    }

    @Override
    public void onDownloadDone(String url, boolean replaced) {
        started = false;
        if (listener != null) {
            // Progress is forced to 100 before the install step is announced.
            listener.onProgress(100);
            listener.onInstallStart();
        }
        EmptyStub.openFile(context, path);
    }
}
