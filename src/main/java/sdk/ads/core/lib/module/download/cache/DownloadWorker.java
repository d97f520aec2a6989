/*
 * Callbacks that AdManager uses to report a keyed download's failure code or completion.
 */
package sdk.ads.core.lib.module.download.cache;

public interface DownloadWorker {
    void onDownloadFailed(String name, int code);

    void onDownloadDone(String name, boolean success);
}
