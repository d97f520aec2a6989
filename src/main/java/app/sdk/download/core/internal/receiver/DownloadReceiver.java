/*
 * Receives download broadcasts and drops any intent without the expected action. Accepted work
 * goes to AppExecutors.executor, so listener callbacks and state updates run off the receiving
 * thread. On that thread the intent's status extra picks a handler. Each handler logs, then calls
 * the matching method on every listener in the CopyOnWriteArrayList, which lets listeners be added
 * or removed while the loop runs. Some handlers then update DownloadManager2's statuses map or
 * stringCache under the download identifier. The stored codes are this class's own: 1 for start
 * with progress 0, 3 for progress, 2 for pause and 5 for cancel. A download failure removes the
 * entry.
 */
package app.sdk.download.core.internal.receiver;

import app.sdk.download.core.internal.manager.DownloadManager2;
import app.sdk.download.core.internal.manager.DownloadStatus;
import app.router.AppLog;
import app2.sdk.core.base.common.util.AppExecutors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载广播接收器
 * 
 * 把下载和安装状态分发给监听器，并更新下载状态表
 */
public class DownloadReceiver extends BroadcastReceiver {

    /** 已注册的下载监听器 */
    public List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Returns early for a null intent, an empty action, or any action other than the expected one.
     * The identifier is read and logged on the receiving thread before the Runnable is queued.
     */
    @Override
    public void onReceive(Context context, final Intent intent) {

        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        String action = intent.getAction();

        if (!Base64DecryptUtils.decrypt(new byte[]{}, 195).equals(action)) {
            return;
        }

        // The identifier is null when the extra is absent, and it is passed to every handler
        // unchanged.
        final String downloadId = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 56));
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 126) + downloadId);

        // The intent is declared final so the Runnable can read its remaining extras later, on the
        // executor thread.
        AppExecutors.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Each missing extra reads as Integer.MIN_VALUE. That value matches no branch
                // below, so an intent without a status is only logged.
                final int status = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 110), Integer.MIN_VALUE);
                final int progress = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 154), Integer.MIN_VALUE);
                final int reason = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 6), Integer.MIN_VALUE);

                AppLog.logDebugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 129), new Object[]{});

                // For example, status 5 with reason -2 and progress 40 reaches
                // handleDownloadUpdate, which tells listeners 40 and stores status 3 with progress
                // 40. Status 5 with any reason other than -3 or -2 does nothing.
                if (status == -8) {
                    // 下载取消
                    handleDownloadCancel(downloadId, progress);
                } else if (status == -3) {
                    // 安装失败
                    handleInstallFailed(downloadId, reason);
                } else if (status == -2) {
                    // 下载失败
                    handleDownloadFailed(downloadId, reason);
                } else if (status == 1) {
                    // 开始下载
                    handleDownloadStartUpdate(downloadId);
                } else if (status == 2) {
                    // 下载完成
                    handleDownloadFinished(downloadId);

                } else if (status == 3) {
                    // 开始安装
                    handleInstallStart(downloadId);
                } else if (status == 4) {
                    // 安装成功
                    handleInstallSuccess(downloadId);
                } else if (status == 5) {
                    if (reason == -3) {
                        // 下载暂停
                        handleDownloadPaused(downloadId, progress);
                    } else if (reason == -2) {
                        // 下载中
                        handleDownloadUpdate(downloadId, progress);
                    }
                }
            }
        });
    }

    /**
     * Listeners are told first. The entry is then created, or overwritten in place, with status 5
     * and the broadcast progress.
     */
    private void handleDownloadCancel(String downloadId, int progress) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 250) + downloadId);
        for (DownloadListener listener : listeners) {
            listener.onCancelDownload(downloadId);
        }

        DownloadStatus downloadStatus = DownloadManager2.getInstance().statuses.get(downloadId);

        if (downloadStatus == null) {
            DownloadManager2.getInstance().statuses.put(downloadId, new DownloadStatus(5, progress));
        } else {
            downloadStatus.status = 5;
            downloadStatus.progress = progress;
        }
    }

    /**
     * Starting stores progress 0 whether or not an entry already exists, so a restarted download
     * does not keep an old progress value.
     */
    private void handleDownloadStartUpdate(String downloadId) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 217) + downloadId);
        for (DownloadListener listener : listeners) {
            listener.onDownloadStarted(downloadId);
        }

        DownloadStatus downloadStatus = DownloadManager2.getInstance().statuses.get(downloadId);

        if (downloadStatus == null) {
            DownloadManager2.getInstance().statuses.put(downloadId, new DownloadStatus(1, 0));
        } else {
            downloadStatus.status = 1;
            downloadStatus.progress = 0;
        }
    }

    /**
     * Install start only notifies listeners and leaves any stored status as it was.
     */
    private void handleInstallStart(String downloadId) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 228) + downloadId);
        for (DownloadListener listener : listeners) {
            listener.onInstallStart(downloadId);
        }
    }

    /**
     * After listeners hear of success, the identifier's cached string is dropped. stringCache is
     * static and is reached here through the instance.
     */
    private void handleInstallSuccess(String downloadId) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 34) + downloadId);
        for (DownloadListener listener : listeners) {
            listener.onInstallSuccess(downloadId);
        }

        // 清空数据缓存
        DownloadManager2.getInstance().stringCache.remove(downloadId);
    }

    /**
     * The reason extra is passed to listeners as is, and the status entry is kept.
     */
    private void handleInstallFailed(String downloadId, int reason) {
        String message = HexDecryptUtils.decrypt(new byte[]{}, 254) + downloadId + Base64DecryptUtils.decrypt(new byte[]{}, 131) + reason;
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 181), message);
        for (DownloadListener listener : listeners) {
            listener.onInstallFailed(downloadId, reason);
        }
    }

    /**
     * The identifier's entry is removed entirely, so a later lookup finds no status rather than a
     * failed one.
     */
    private void handleDownloadFailed(String downloadId, int reason) {
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 79) + downloadId + HexDecryptUtils.decrypt(new byte[]{}, 197) + reason;
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 74), message);
        for (DownloadListener listener : listeners) {
            listener.onDownloadFailed(downloadId, reason);
        }

        DownloadManager2.getInstance().statuses.remove(downloadId);
    }

    /**
     * Finishing only notifies listeners, so the entry keeps whatever status was last stored, such
     * as 3 from the last progress update.
     */
    private void handleDownloadFinished(String downloadId) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 199) + downloadId);
        for (DownloadListener listener : listeners) {
            listener.onDownloadFinished(downloadId);
        }
    }

    /**
     * A progress broadcast always overwrites the stored progress, even when it is
     * Integer.MIN_VALUE because the extra was missing.
     */
    private void handleDownloadUpdate(String downloadId, int progress) {
        String message = HexDecryptUtils.decrypt(new byte[]{}, 161) + downloadId + Base64DecryptUtils.decrypt(new byte[]{}, 44) + progress;
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 12), message);
        for (DownloadListener listener : listeners) {
            listener.onDownloadProgressUpdated(downloadId, progress);
        }

        DownloadStatus downloadStatus = DownloadManager2.getInstance().statuses.get(downloadId);

        if (downloadStatus == null) {
            DownloadManager2.getInstance().statuses.put(downloadId, new DownloadStatus(3, progress));
        } else {
            downloadStatus.status = 3;
            downloadStatus.progress = progress;
        }
    }

    /**
     * 下载暂停状态
     */
    private void handleDownloadPaused(String downloadId, int progress) {
        // A pause stores status 2 with the broadcast progress, while the listener callback carries
        // only the identifier.
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 241) + downloadId);
        for (DownloadListener listener : listeners) {
            listener.onDownloadPaused(downloadId);
        }

        DownloadStatus downloadStatus = DownloadManager2.getInstance().statuses.get(downloadId);

        if (downloadStatus == null) {
            DownloadManager2.getInstance().statuses.put(downloadId, new DownloadStatus(2, progress));
        } else {
            downloadStatus.status = 2;
            downloadStatus.progress = progress;
        }
    }
}
