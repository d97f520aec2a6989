/*
 * Holds shared download state in one singleton. That state is a map from download identifier to
 * DownloadStatus, a static string cache keyed the same way, and the DownloadReceiver whose
 * listener list carries events out. The first addListener call registers two broadcast receivers,
 * and the registered flag keeps this from happening twice. The DownloadReceiver goes on the stored
 * context with one action. A receiver from ReceiverHolder goes on a background Handler thread with
 * an action and a data scheme. DownloadReceiver reaches statuses and stringCache through
 * getInstance, so this class and the receiver share that state.
 */
package app.sdk.download.core.internal.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import app.sdk.download.core.internal.receiver.DownloadReceiver;
import app.router.AppContext;
import app.router.AppLog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载管理器
 * 
 * 单例，负责注册下载广播接收器，
 * 管理下载监听器和各下载任务的状态
 */
public class DownloadManager2 {
    // region 字段定义
    
    /** 下载广播接收器 */
    public DownloadReceiver downloadReceiver;
    
    /** 下载状态表，key 为下载标识 */
    public HashMap<String, DownloadStatus> statuses = new HashMap<>();
    
    /** 字符串缓存，key 为下载标识，安装成功后移除 */
    public static ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<>();
    
    /** 单例实例 */
    public static DownloadManager2 instance = null;
    
    /** 应用上下文 */
    public Context context = AppContext.getAppContext();
    
    /** 广播接收器是否已注册 */
    public boolean registered = false;
    
    // endregion
    
    // region 单例获取
    
    /**
     * 获取单例实例
     * 
     * 使用双重检查锁定模式
     * 
     * @return DownloadManager2 实例
     */
    public static DownloadManager2 getInstance() {
        // The outer null check skips locking once the instance exists; the inner check under the
        // class lock stops two racing first callers from each creating an instance.
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }
    
    // endregion
    
    // region 监听器管理

    /**
     * 添加下载监听器
     * 
     * 首次调用时注册广播接收器
     * 
     * @param listener 下载事件监听器，为 null 时不添加
     */
    public void addListener(DownloadListener listener) {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 106));
        // Registration happens only on the first call, and later calls only add the listener.
        // Because downloadReceiver is created here, removeListener called before any addListener
        // finds it null and does nothing.
        if (!registered) {
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 253));
            IntentFilter photoVideoFilter = new IntentFilter();
            photoVideoFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 183));
            downloadReceiver = new DownloadReceiver();
            // The context field was taken from AppContext.getAppContext() when the singleton was
            // constructed, so this receiver is tied to that application context.
            context.registerReceiver(downloadReceiver, photoVideoFilter);
            registered = true;

            // 注册第二个广播接收器，在后台 Handler 线程上接收
            if (ReceiverHolder.instance == null) {
                // This is the same double-checked creation as getInstance, applied to the shared
                // ReceiverHolder instance whose receiver is registered below.
                synchronized (ReceiverHolder.class) {
                    if (ReceiverHolder.instance == null) {
                        ReceiverHolder.instance = new ReceiverHolder();
                    }
                }
            }
            ReceiverHolder holder = ReceiverHolder.instance;
            IntentFilter schemeFilter = new IntentFilter();
            schemeFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 251));
            schemeFilter.addDataScheme(Base64DecryptUtils.decrypt(new byte[]{}, 161));
            Context appContext = AppContext.getAppContext();
            BroadcastReceiver receiver = holder.receiver;
            // Throws IllegalStateException when no application context has been set, before the
            // worker thread is built from that context's package name.
            if (AppContext.appContext == null) {
                throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 243));
            }
            // The shared worker Handler is created once under the AppContext class lock. Its
            // HandlerThread name ends with the package name, and the thread is started before
            // getLooper so that a looper exists to hand to the Handler.
            if (AppContext.workHandler == null) {
                synchronized (AppContext.class) {
                    if (AppContext.workHandler == null) {
                        HandlerThread thread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 174) + AppContext.appContext.getPackageName());
                        if (!thread.isAlive()) {
                            thread.start();
                        }
                        AppContext.workHandler = new Handler(thread.getLooper());
                    }
                }
            }
            // Passing the worker Handler makes the holder's receiver run onReceive on that
            // background thread instead of the main thread.
            appContext.registerReceiver(receiver, schemeFilter, null, AppContext.workHandler);
        }

        // A null listener still triggers registration on the first call, but nothing is added to
        // the list.
        if (listener != null) {
            downloadReceiver.listeners.add(listener);
        }
    }

    /**
     * 移除下载监听器
     * 
     * @param listener 要移除的下载事件监听器
     */
    public void removeListener(DownloadListener listener) {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 43));
        try {
            // Before the first addListener there is no receiver and so no list, and removal is
            // skipped.
            if (downloadReceiver != null) {
                downloadReceiver.listeners.remove(listener);
            }
        } catch (Exception e) {
            // Any exception from removal is logged and swallowed, so callers never see it.
            AppLog.logException(Base64DecryptUtils.decrypt(new byte[]{}, 47), Base64DecryptUtils.decrypt(new byte[]{}, 94), e);
        }
    }
    
    // endregion
}
