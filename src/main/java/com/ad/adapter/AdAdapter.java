/*
 * Connects the ad framework to EmptyStub by subclassing AbstractAdAgent. The constructor fills the
 * inherited per-format agent fields. Each lifecycle call (open, close, load, timeout clearing,
 * splash, destroy) is forwarded unchanged to the EmptyStub singleton. init and onPause run the
 * base class first and then log. onDestroy releases the stub for the bridge's current tracker
 * before the base teardown. loadAdSource records a config-driven flag in the static isAcBackOpen
 * and then starts AdLauncher.
 */
package com.ad.adapter;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;

import adkit.base.base.EmptyStub;
import app.ad.core.agent.AbstractAdAgent;
import app.ad.core.agent.ActivityTracker;
import app.ad.core.agent.AdCoreBridge;
import app.ad.core.agent.FeeItem;
import app.ad.core.agent.AdSplashListener;
import app.ad.agent.core.util.Logger2;

/**
 * 广告适配器
 */
public class AdAdapter extends AbstractAdAgent {

    /** 适配器名称 */
    public static final String adapterName = Base64DecryptUtils.decrypt(new byte[]{}, 124);
    /** 日志标签 */
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 178);
    /**
     * Static, so one value is shared by every adapter instance. It stays false until loadAdSource
     * assigns it.
     */
    public static boolean isAcBackOpen = false;

    /**
     * Each adapter instance gets its own fresh agent for every ad format, stored in fields
     * inherited from AbstractAdAgent.
     */
    public AdAdapter() {
        baseInitAgent = new app.ad.core.base.InitAgent();
        baseBannerAgent = new app.ad.core.base.BannerAgent();
        baseRewardVideoAgent = new app.ad.core.base.RewardVideoAgent();
        baseIntersitialAgent = new app.ad.core.base.InterstitialAgent();
        baseSplashAgent = new app.ad.core.base.SplashAgent();
        baseMsgAgent = new app.ad.core.base.MsgAgent();
    }

    /**
     * 初始化广告SDK组件
     * @param activity 当前Activity
     * @return 总是返回 true
     */
    @Override
    public boolean init(Activity activity) {
        // Base initialisation runs before the log call. The method then returns true whatever the
        // base call did.
        super.init(activity);

        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                Base64DecryptUtils.decrypt(new byte[]{}, 232));
        return true;
    }

    @Override
    public String getName() {
        // The name is decrypted again on every call from its own constant, not read from
        // adapterName.
        return Base64DecryptUtils.decrypt(new byte[]{}, 91);
    }

    @Override
    public void openAD(ActivityTracker tracker,
                       FeeItem adapterItem) {
        // Tracker and fee item pass through unchanged, and no checks are made here.
        EmptyStub.getInstance().open(tracker, adapterItem);
    }

    @Override
    public void closeAD(ActivityTracker tracker) {
        EmptyStub.getInstance().close(tracker);
    }

    @Override
    public void clearTimeOutAd(ActivityTracker tracker) {
        EmptyStub.getInstance().clearTimeOut(tracker);
    }

    @Override
    public void loadAD(ActivityTracker tracker) {
        EmptyStub.getInstance().load(tracker);
    }

    @Override
    public void checkAD(ActivityTracker activity) {

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 15),
                Base64DecryptUtils.decrypt(new byte[]{}, 112));
    }

    @Override
    public void onDestroy() {
        // The stub is destroyed with the tracker held by AdCoreBridge, not one passed in. This
        // happens before the base class tears down.
        EmptyStub.getInstance().destroy(AdCoreBridge.getInstance().getTracker());
        super.onDestroy();
    }

    public void openSplash(ActivityTracker trackerAd, String posId) {
        EmptyStub.getInstance().openSplash(trackerAd, posId);
    }

    @Override
    public void openSplash(String appId, String posId, String loopTime, String timeout) {
        // All four strings are forwarded as-is, with no parsing or validation.
        EmptyStub.getInstance().openSplash(appId, posId, loopTime, timeout);
    }

    @Override
    public void loadAdSource(final AdSplashListener adSplashListener) {
        // getSource is called at once, so adSplashListener must not be null.
        EmptyStub.getInstance().loadSource(adSplashListener.getSource());
        // equals is called on the loaded value, so a null from loadValue throws here. The flag
        // becomes true only when the value matches the decrypted constant exactly.
        isAcBackOpen = ConfigHelper.loadValue(Base64DecryptUtils.decrypt(new byte[]{}, 66)).equals(Base64DecryptUtils.decrypt(new byte[]{}, 254));

        // The flag is assigned before the launcher starts.
        adkit.core.base.manager.base.AdLauncher.start();
    }
    public boolean isinitBH = false;
}
