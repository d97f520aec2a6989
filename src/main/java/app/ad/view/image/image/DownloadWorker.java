/*
 * Close callback, invoked by CDKeyDialog.dismiss(1) before its tracker is updated.
 */
package app.ad.view.image.image;

/**
 * 广告关闭回调
 */
public interface DownloadWorker {
    void onClose();
}
