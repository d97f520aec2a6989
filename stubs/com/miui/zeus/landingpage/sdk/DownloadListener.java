package com.miui.zeus.landingpage.sdk;

/**
 * Stand-in for the landing-page SDK's download listener (Xiaomi ad SDK, not served): the callbacks the
 * download receiver hands each status to.
 */
public interface DownloadListener {
    void onCancelDownload(String key);

    void onDownloadStarted(String key);

    void onInstallStart(String key);

    void onInstallSuccess(String key);

    void onInstallFailed(String key, int reason);

    void onDownloadFailed(String key, int reason);

    void onDownloadFinished(String key);

    void onDownloadProgressUpdated(String key, int progress);

    void onDownloadPaused(String key);
}
