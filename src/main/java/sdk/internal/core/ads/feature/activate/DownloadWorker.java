/*
 * Schedules and shows activation popups for ads, one at a time, while the app stays in the
 * foreground. scheduleDialog stores a CDKeyDialog and posts a debounced message to the main-thread
 * handler. That message calls clearPending, which hands every pending dialog to ActivityTracker
 * and starts the loop on a pool thread. The loop in startLoop takes dialogs from ActivityTracker
 * and checks expiry, install state, the minimum interval and the top activity, then posts
 * showDialog to the main thread. The flags TASK_SLOTS, running and paused are shared between the
 * pool thread and the popup callbacks.
 */
package sdk.internal.core.ads.feature.activate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app2.ads.sdk.core.download.install.CDKeyDialog;
import app2.lib.sdk.ad.core.activate.popup.FeeStub;
import sdk.internal.core.ads.feature.analytics.EventTracker;
import sdk.internal.core.ads.feature.history.ReportHistory;
import app.core.common.base.shared.util.AdLogger;
import adsdk.core.base.impl.module.utils.AppContextProvider;
import app2.sdk.core.base.common.util.AppExecutors;
import app.core.sdk.base.util.MainHandler;
import app2.EmptyStub.EmptyStub.EmptyStub.EmptyStub.common.analytics.EmptyStub;

/**
 * 负责广告激活弹窗的展示逻辑
 */
public class DownloadWorker {
    
    public DownloadWorker() {
        // The handler is bound to the main looper, so message 1001 and clearPending are triggered
        // on the main thread; it holds this worker only through a weak reference.
        mainHandler = new SdkBridge(Looper.getMainLooper(), this);
    }
    
    public static class Holder {
        public static final DownloadWorker INSTANCE = new DownloadWorker();
    }
    
    /**
     * The holder class creates the single instance the first time it is accessed.
     */
    public static DownloadWorker getInstance() {
        return Holder.INSTANCE;
    }
    
    // 等待展示的弹窗
    public final Map<Long, CDKeyDialog> pendingDialogs = new HashMap<>();
    
    // 当前是否在执行任务
    public boolean TASK_SLOTS = false; 
    // 当前弹窗
    public FeeStub currentPopup;
    
    /**
     * 异步回调接口
     */
    public interface LoopCallback {
    
        // 循环结束或循环已在运行时调用
        void onComplete();
    
        // 循环开始前调用
        void onStart();
    }
    
    /**
     * 将等待的弹窗加入队列并启动循环
     */
    public final void clearPending() {
        // onStart runs on the pool thread before the TASK_SLOTS check, so pending dialogs are
        // handed over even when a loop is already running; onComplete has nothing to do here.
        startLoop(new LoopCallback() {
            @Override
            public void onComplete() {
            }
            
            @Override
            public void onStart() {
                List<CDKeyDialog> dialogs = new ArrayList<>();
                for (Map.Entry<Long, CDKeyDialog> entry : pendingDialogs.entrySet()) {
                    CDKeyDialog dialog = entry.getValue();
                    if (dialog != null) {
                        dialogs.add(dialog);
                    }
                }
                // Clearing after the copy hands each pending dialog over once; entries are keyed
                // by getUrl, so a newer dialog with the same key replaces an older pending one.
                pendingDialogs.clear();
                
                // A non-empty hand-over breaks the loop's wait for a matching page: the waiting
                // dialog is requeued, paused is reset, and the queue is read again with the new
                // dialogs in it.
                paused = !dialogs.isEmpty();
                ActivityTracker.buildBaseParams(dialogs, true);
            }
        });
    }
    
    // 防止重复上报
    public ReportHistory lastAdView = new ReportHistory(AppContextProvider.appContext());
    
    /**
     * Called when the open button is clicked; it reports through EventTracker only if lastAdView
     * does not match the same up id, executor and url, and any exception is logged instead of
     * thrown.
     */
    public final void handleDialog(final CDKeyDialog dialog) {
        try {
            String adId = String.valueOf(dialog.getUrl());
            String packageName = dialog.getExecutor();
            String prefix = dialog.getUpId();
            
            if (!lastAdView.isSameAd(prefix, packageName, adId)) {
                EventTracker.getInstance().report(AppContextProvider.getContext(), adId, packageName);
            }
        } catch (Throwable e) {
            AdLogger.e2(HexDecryptUtils.decrypt(new byte[]{}, 98),
                    Base64DecryptUtils.decrypt(new byte[]{}, 220), e);
        }
    }
    
    /**
     * 有新弹窗加入时中断当前的等待
     */
    public boolean paused;
    // 弹窗是否正在展示
    public boolean running;
    // 按包名保存的广告信息
    public final Map<String, BaseAdInfo> adsByPackage = new HashMap<>();

    public void scheduleDialog(BaseAdInfo ad, long showAtMillis) {
        // Null ads and ads without popup activation are ignored.
        if (ad == null || !ad.isPopupActivate()) return;
        
        CDKeyDialog dialog = CDKeyDialog.create(ad, showAtMillis);
        pendingDialogs.put(dialog.getUrl(), dialog);
        
        // Removing before sending debounces scheduling: calls at 0, 100 and 250 ms leave one
        // message, which fires at 550 ms and runs clearPending once.
        mainHandler.removeMessages(1001);
        mainHandler.sendEmptyMessageDelayed(1001, 300L);
    }

    public void startLoop(final LoopCallback callback) {
        AppExecutors.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // onStart always runs first, even when a loop is already active, so new dialogs
                // still reach ActivityTracker.
                if (callback != null) callback.onStart();
                // 循环已在运行
                if (TASK_SLOTS) {
                    // A second caller returns at once; the loop that is already running picks up
                    // what onStart handed over.
                    if (callback != null) callback.onComplete();
                    return;
                }
                // 开始当前执行队列
                TASK_SLOTS = true;
                // 处理弹窗等待
                while (ActivityTracker.isInForeground()) {
                    // 弹窗展示中，等待
                    if (running) {
                        // While a popup is on screen, poll every 300 ms until onDismissed clears
                        // running.
                        try {
                            Thread.sleep(300L);
                        } catch (Exception e) {
                            String msg = e.getMessage();
                            AdLogger.w2(Base64DecryptUtils.decrypt(new byte[]{}, 176), msg);
                        }
                        continue;
                    }

                    final CDKeyDialog dialog = ActivityTracker.takeNext();
                    // 队列为空时等待
                    if (dialog == null) {
                        // With an empty queue, defer to waitForNext and try again.
                        ActivityTracker.waitForNext();
                        continue;
                    }

                    // 当前时间
                    long currentTime = System.currentTimeMillis();
                    // Dialogs that are expired or whose app is not installed go back to
                    // ActivityTracker instead of being shown.
                    if (!shouldShow(dialog, currentTime)) {
                        ActivityTracker.requeue(dialog);
                        continue;
                    }

                    // 最小间隔
                    long intervalMs = dialog.getTaskTimeout();
                    // 距上次展示的时间
                    long elapsed = currentTime - ActivityTracker.getLastShown();
                    // Enforce the minimum gap since the last popup. Example: interval 5000 ms and
                    // last shown 2000 ms ago gives elapsed 2000, so the dialog must still be valid
                    // at now+5000 before the loop sleeps 3000 ms. lastShown can lie in the future
                    // after a dismiss, which makes elapsed negative and the sleep longer.
                    if (elapsed < intervalMs) {
                        // 检查是否过期
                        if (!shouldShow(dialog, currentTime + intervalMs)) {
                            ActivityTracker.requeue(dialog);
                            continue;
                        }
                        try {
                            Thread.sleep(intervalMs - elapsed);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // 等待有焦点且匹配的页面
                    while (!paused) {
                        // Poll every 300 ms until the top activity has window focus and isReady
                        // accepts the dialog, or until a new hand-over sets paused.
                        Activity activity = adsdk.core.internal.module.base.lifecycle.ActivityTracker.getInstance().getTopActivity();
                        if (activity != null && activity.hasWindowFocus() && isReady(dialog)) {
                            break;
                        }
                        try {
                            Thread.sleep(300L);
                        } catch (InterruptedException e) {
                            AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 251), e.getMessage());
                        }
                    }
                    
                    // When the wait was interrupted by new dialogs, reset the flag and put this
                    // dialog back so it is reconsidered with the new ones.
                    if (paused) {
                        paused = false;
                        ActivityTracker.requeue(dialog);
                        continue;
                    }
                    
                    // Check again, because the waits above may have let the dialog expire or the
                    // app be removed.
                    if (!shouldShow(dialog, System.currentTimeMillis())) {
                        ActivityTracker.requeue(dialog);
                        continue;
                    }
                    
                    // running is set before posting, so the next iteration waits until this popup
                    // is dismissed.
                    running = true;
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(dialog, ActivatePopupStyleType.typeOf(dialog.getPopStyle()), System.currentTimeMillis());
                        }
                    });
                }
                // 关闭当前执行
                TASK_SLOTS = false;
                // The loop ends once the app leaves the foreground; clearing TASK_SLOTS lets a
                // later startLoop run again.
                if (callback != null) callback.onComplete();
            }
        });
    }
    
    public final boolean isReady(final CDKeyDialog dialog) {
        // A non-zero pop scene accepts any page; zero requires the top activity to match.
        return dialog.getPopScene() != 0 || isActivityMatch(dialog);
    }
    
    public final boolean shouldShow(CDKeyDialog dialog, long now) {
        if (isExpired(dialog, now)) return false;
        // The dialog's executor is checked as an installed package.
        if (!app2.sdk.core.internal.common.util.device.EmptyStub.isAppInstalled(AppContextProvider.getContext(), dialog.getExecutor())) return false;
        return true;
    }
    
    public final boolean isExpired(CDKeyDialog dialog, long now) {
        // getTitleView is treated as a start time. Example: start 1000, cache 60000, now 61000
        // gives an age of 60000, so the dialog is expired.
        return now - dialog.getTitleView() >= dialog.getInstallCacheMillis();
    }
    
    public final boolean isActivityMatch(CDKeyDialog dialog) {
        Activity current = adsdk.core.internal.module.base.lifecycle.ActivityTracker.getInstance().getTopActivity();
        if (current == null) return false;
        // Compares the dialog's media view string with the top activity's fully qualified class
        // name; no top activity means no match.
        return TextUtils.equals(dialog.getMediaView(), current.getClass().getName());
    }
    
    public final void showDialog(final CDKeyDialog dialog, final ActivatePopupStyleType style, final long startTime) {
        
        EmptyStub.track(dialog.getUpId(), HexDecryptUtils.decrypt(new byte[]{}, 82), isActivityMatch(dialog) ? HexDecryptUtils.decrypt(new byte[]{}, 101) : HexDecryptUtils.decrypt(new byte[]{}, 6),
                startTime, "");
        
        // 清除旧的展示
        dismissPopup();
        // Any earlier popup is dismissed first, so currentPopup refers to only one popup.
        currentPopup = style.create();
        currentPopup.show(dialog, new FeeStub.AdData() {
            @Override
            public void onShown() {
                EmptyStub.track(dialog.getUpId(), HexDecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 18),
                        startTime, "");
                AppExecutors.threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Recording the show time starts the interval that the loop enforces
                        // before the next popup.
                        ActivityTracker.setLastShown(System.currentTimeMillis());
                    }
                });
            }

            @Override
            public void onDismissed() {
                // Clearing running lets the loop's 300 ms poll move on to the next dialog.
                running = false;
                EmptyStub.track(dialog.getUpId(), HexDecryptUtils.decrypt(new byte[]{}, 35),
                        style == ActivatePopupStyleType.POPUP_A ? Base64DecryptUtils.decrypt(new byte[]{}, 112) : Base64DecryptUtils.decrypt(new byte[]{}, 98),
                        startTime, "");
                AppExecutors.threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        ActivityTracker.requeue(dialog);
                        // The dismissed dialog is requeued, and lastShown is pushed forward by its
                        // dismiss delay, so the next popup waits for the interval plus that delay.
                        ActivityTracker.setLastShown(System.currentTimeMillis() + dialog.getDismissDelay());
                    }
                });
            }

            @Override
            public void onOpenClicked(View v) {
                EmptyStub.track(dialog.getUpId(), HexDecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 59),
                        startTime, "");
                // Opening closes the popup and then runs the deduplicated report in handleDialog.
                dismissPopup();
                handleDialog(dialog);
            }

            @Override
            public void onCancelClicked(View v) {
                dismissPopup();
            }
        });
    }
    
    public final void dismissPopup() {
        // Does nothing when no popup is showing; the reference is cleared after dismiss.
        if (currentPopup != null) {
            currentPopup.dismiss();
            currentPopup = null;
        }
    }
    
    // 延迟将等待的弹窗加入队列
    public final SdkBridge mainHandler;
    
    public static class SdkBridge extends Handler {
        public WeakReference<DownloadWorker> worker;
        
        public SdkBridge(Looper looper, DownloadWorker worker) {
            super(looper);
            this.worker = new WeakReference<>(worker);
        }
        
        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped once the worker is no longer reachable.
            if (worker == null) return;
            DownloadWorker w = worker.get();
            if (w == null) return;

            switch (msg.what) {
                // 1001 is the only message handled; scheduleDialog sends it.
                case 1001:
                    w.clearPending();
                    break;
            }
        }
    }

    public BaseAdInfo removeAd(String packageName) {
        // Returns the stored info, or null when nothing is stored for that package.
        return adsByPackage.remove(packageName);
    }

    public void start() {
        // Starts the loop without handing over pending dialogs and without callbacks.
        startLoop(null);
    }

    public void addAd(BaseAdInfo ad) {
        if (ad == null) return;
        String pkgName = ad.getPackageName();
        // Ads with an empty package name are skipped; a later ad for the same package replaces the
        // earlier one.
        if (TextUtils.isEmpty(pkgName)) return;
        adsByPackage.put(pkgName, ad);
    }
}
