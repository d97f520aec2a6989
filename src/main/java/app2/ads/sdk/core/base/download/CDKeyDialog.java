/*
 * Callbacks for a download-and-install flow; the methods that take a DownloadWorker name the
 * worker that raised the event, so one listener can serve several workers.
 */
package app2.ads.sdk.core.base.download;

public interface CDKeyDialog {
    //开始下载
    void onStart();
    //进度回调
    void onProgress(int progress);
    //安装开始
    void onInstallStart();
    //安装成功
    void onInstallSuccess();
    //下载失败
    void onFailed(DownloadWorker worker, String msg);
    // 暂停
    void onPause(DownloadWorker worker);
    //下载中
    void onDownloading(DownloadWorker worker, int percent);
    // 取消后的回调
    void onCancel(DownloadWorker worker);
    // 重试
    void onRetry(DownloadWorker worker, int count);
}
