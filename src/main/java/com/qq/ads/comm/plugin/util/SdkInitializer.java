/*
 * Starts the SDK in three phases. initSdkWithConfig runs in order on the calling thread: it sets
 * up SdkEnvironment with the config, loads configuration, registers lifecycle tracking, collects
 * SDK info, applies sampling from the IMEI, and starts the ad cache and crash reporting. It then
 * submits initCoreModules to a background executor. Through MainThreadPoster it also registers an
 * idle handler that runs initDeferredTasks once that queue goes idle. Both later phases swallow
 * every Throwable.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.cache.AdCacheManager;
import com.qq.e.comm.plugin.config.ConfigManager;
import com.qq.e.comm.plugin.device.DeviceIdType;
import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;
import com.qq.e.comm.plugin.core.SdkEnvironment;
import com.qq.e.comm.plugin.json.JsonProcessor;
import com.qq.e.comm.plugin.launch.Bootstrap;
import com.qq.e.comm.plugin.module.startup.ModuleInitializer;
import com.qq.e.comm.plugin.request.AdRequestBuilder;
import com.qq.e.comm.plugin.request.AdResponse;
import com.qq.e.comm.plugin.scheduler.TaskScheduler;

import org.json.JSONObject;

public class SdkInitializer {
    public SdkInitializer() {
    }

    public static void initSdk(Context context) {
        initCoreModules(context);
    }

    public static void initSdkWithConfig(final Context context, JSONObject config) {
        // Must come first: registerLifecycleCallbacks and the later steps read settings through
        // SdkEnvironment.getInstance().
        SdkEnvironment.getInstance().init(context, config);
        ConfigManager.getInstance().load();
        registerLifecycleCallbacks(context);
        ActivityLifecycleTracker.getInstance().registerLifecycle(context);
        SdkInfoCollector.collect(context);
        // Sampling is decided from the device IMEI, read through the IMEI provider.
        String imei = DeviceIdType.IMEI.getProvider().getValue(context);
        SamplingHelper.getInstance().applySampling(imei);
        AdCacheManager.init();
        CrashReporter.scheduleInit();

        // Core module start-up runs on a worker thread. Any Throwable is swallowed so it never
        // reaches the pool.
        ThreadPools.EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    SdkInitializer.initSdk(context);
                } catch (Throwable e) {
                }

            }
        });
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        try {
                            SdkInitializer.initDeferredTasks(context);
                        } catch (Throwable e) {
                        }

                        // Returning false removes the idle handler after its first call, so the
                        // deferred tasks run only once.
                        return false;
                    }
                });
            }
        });
    }

    public static void initDeferredTasks(Context context) {
        initUserAgent(context);
    }

    /**
     * Trims the cache through CacheCleaner, and only when PackageUtil.isCurrentPackage(context)
     * holds.
     */
    public static void startReporter(Context context) {
        if (PackageUtil.isCurrentPackage(context)) {
            new CacheCleaner().trimCache();
        }
    }

    /**
     * Collects all device identifiers only when the privacy strategy has been agreed to and the
     * settings switch equals 1. The switch defaults to 1 when unset, so by default the consent
     * check alone decides.
     */
    public static void initIdentifiers(Context context) {
        if (GlobalSetting.isAgreePrivacyStrategy() && SdkEnvironment.getInstance().getSettings().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 123), 1) == 1) {
            AllIdProvider provider = (AllIdProvider) DeviceIdType.ALLID.getProvider();
            provider.collect(context, false);
        }

    }

    /**
     * The steps run strictly in this order on one thread. A Throwable from any step stops the
     * remaining ones, because the caller catches it once outside.
     */
    public static void initCoreModules(Context context) {
        initIdentifiers(context);
        startReporter(context);
        ModuleInitializer.init(context);
        JsonProcessor.getInstance().prepare();
        Bootstrap.run();
        EventLogger.getInstance().clear();
        TaskScheduler.getInstance().start();
        AdPluginUtil.checkTargetPermission(context);
        InstallTimeUtil.reportStoredInstallTimes(context);
    }

    /**
     * Reads the WebView user agent directly only in mode B or C on API 17 and above, since
     * getDefaultUserAgent was added in API 17. A non-empty result is stored and the flag is
     * cleared, so loadDeviceInfo will not overwrite it. Otherwise, in those modes, loadDeviceInfo
     * supplies the user agent. ApkManager starts in every case.
     */
    public static void initUserAgent(Context context) {
        String userAgent = null;
        boolean shouldLoadDeviceInfoAsync = AdSwitchCache.isModeBOrC();
        if (shouldLoadDeviceInfoAsync && Build.VERSION.SDK_INT >= 17) {
            userAgent = WebSettings.getDefaultUserAgent(context);
        }

        if (!TextUtils.isEmpty(userAgent)) {
            SdkEnvironment.getInstance().getDeviceInfo().setUserAgent(userAgent);
            shouldLoadDeviceInfoAsync = false;
        }

        loadDeviceInfo(context, shouldLoadDeviceInfoAsync);
        ApkManager.getInstance().start();
    }

    /**
     * When isAsync is true, the request is built regardless of settings and its user agent is
     * copied into device info. Otherwise it is built only when the settings switch is 1 (default
     * 1), only for its side effects. The response is released afterwards, and failures are
     * swallowed.
     */
    public static void loadDeviceInfo(Context context, boolean isAsync) {
        boolean shouldLoadInfo = isAsync || SdkEnvironment.getInstance().getSettings().getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 243), 1) == 1;
        if (shouldLoadInfo) {
            try {
                AdResponse adResponse = (new AdRequestBuilder(context)).build();
                if (isAsync) {
                    SdkEnvironment.getInstance().getDeviceInfo().setUserAgent(adResponse.getUserAgent());
                }

                adResponse.release();
            } catch (Throwable e) {
            }
        }

    }

    /**
     * Off by default: the activity callbacks are registered only when the settings switch is
     * nonzero and the application context is an Application.
     */
    public static void registerLifecycleCallbacks(Context context) {
        if (context != null) {
            if (SdkEnvironment.getInstance().getSettings().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 80), 0) != 0) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext instanceof Application) {
                    Application application = (Application) context.getApplicationContext();
                    application.registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
                }
            }

        }
    }
}
