/*
 * Initializes the mediation ad SDK through a lazily created singleton and records whether that
 * worked. init builds the SDK config from the host package name and a device setting, logs a
 * tracking payload, then starts the SDK. The first outcome the SDK reports sets the readiness flag
 * that isReady returns and runs the caller's callback on the shared thread pool. A later init
 * after success skips the SDK and calls back at once.
 */
package ads.mediation.mediation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.json.JSONObject;

import ads.core.common.common.mediation.AdSdkContext;
import app.sdk.core.util.common.AdThreadPool;
import app.ad.agent.core.util.Logger2;

/**
 * 广告管理初始化类
 */
public class AdManager {
    /**
     * 单例控制
     */
    public static AdManager adInfo;

    /**
     * 获取单例
     */
    public static AdManager getInstance() {
        // Created on first use and reused on every later call.
        if (adInfo == null) {
            adInfo = new AdManager();
        }
        return adInfo;
    }

    /**
     * Prefix placed before every log message this class writes.
     */
    public String url = HexDecryptUtils.decrypt(new byte[]{}, 119);
    /**
     * Readiness flag: set true only by the first success the SDK reports for an init call, and
     * false by a first failure; isReady returns it.
     */
    public boolean deviceId = false;

    public boolean isReady() {
        return deviceId;
    }

    public interface CDKeyDialog {
        void onSuccess();
    }

    /**
     * 初始化SDK
     *
     * @param usersId 填自己申请的小米broad id
     */
    public void init(String usersId, final CDKeyDialog callback) {
        // Already initialized: the caller is notified on the calling thread, not through the
        // thread pool, and the SDK is not started again.
        if (deviceId) {
            if(callback != null){
                callback.onSuccess();
            }
            Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 246), url + Base64DecryptUtils.decrypt(new byte[]{}, 129));
            return;
        }

        // Staging mode is on only when the host package name equals one fixed name.
        boolean appBundleId = TextUtils.equals(AdSdkContext.getSdkInstance().getApplication().getPackageName(), Base64DecryptUtils.decrypt(new byte[]{}, 182));
        String appName = getAppName();

        boolean code = DeviceInfo.getSettingValueA() == 1;  //是否调试
        //staging 是否是测试模式，true 测试， false 正式
        MIMOAdSdkConfig mimoAdSdkConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(code)
                .setStaging(appBundleId)
                .build();
        // Building and logging the tracking payload is best effort; any exception is swallowed so
        // the SDK still starts.
        try {
            JSONObject contents = new BaseAction.Builder(AdSdkContext.getSdkInstance().getApplication())
                    .action(Base64DecryptUtils.decrypt(new byte[]{}, 69)).tagId("").triggerId("").build().mContent;
            Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 78), url + Base64DecryptUtils.decrypt(new byte[]{}, 186) + contents.optString(HexDecryptUtils.decrypt(new byte[]{}, 33)));
        } catch (Exception e) {
        }

        // Reset before each SDK start so whichever of onSuccess or onFailed arrives first is
        // handled and any later outcome returns early.
        adListener = 0;
        MiMoNewSdk.init(AdSdkContext.getSdkInstance().getApplication(),
                usersId, appName, mimoAdSdkConfig, new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        String content = url + HexDecryptUtils.decrypt(new byte[]{}, 59);
                        Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 33), content);
                        // The increment makes any later call to either method return here.
                        if (adListener != 0) return;
                        adListener++;
                        deviceId = true;

                        // The callback runs on a pool thread, not on the thread the SDK reports
                        // on.
                        AdThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        String content = url + HexDecryptUtils.decrypt(new byte[]{}, 31) + errorCode;
                        Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 84), content);
                        // Only the first outcome counts, as in onSuccess.
                        if (adListener != 0) return;
                        adListener++;
                        deviceId = false;

                        // The flag stays false, yet the same onSuccess callback runs, so callers
                        // must check isReady to learn the outcome.
                        AdThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 获取APP名称
     */
    public String getAppName() {
        // Returns the label the package manager gives for the host package, or an empty string if
        // the package is not found.
        try {
            Context context = AdSdkContext.getSdkInstance().getApplication();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            return pm.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Number of outcomes handled for the current init call; init sets it back to zero.
     */
    public int adListener;
}
