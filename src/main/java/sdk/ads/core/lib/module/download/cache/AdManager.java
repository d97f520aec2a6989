/*
 * Base for download starters that forward failure and completion to an optional DownloadWorker.
 * Subclasses implement start, and the callbacks do nothing until url sets a listener.
 */
package sdk.ads.core.lib.module.download.cache;

public abstract class AdManager {
    public DownloadWorker url;

    public abstract void start(String source, String target, boolean flag, boolean secondFlag);

    public void executor(String key, int code) {
        if (this.url != null) {
            this.url.onDownloadFailed(key, code);
        }
    }

    /**
     * This replaces any earlier listener, and passing null silences both callbacks.
     */
    public void url(DownloadWorker listener) {
        this.url = listener;
    }

    public void onResult(String key, boolean success) {
        if (this.url != null) {
            this.url.onDownloadDone(key, success);
        }
    }
}
