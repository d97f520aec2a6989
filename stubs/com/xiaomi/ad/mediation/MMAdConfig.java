package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

// Stand-in for the mediation SDK's ad request settings (not rebuilt): plain holder of what the caller sets.
public class MMAdConfig {
    public enum Orientation { ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL }

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public Orientation videoOrientation;
    private ViewGroup bannerContainer;
    private Activity activity;

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerActivity(Activity a) {
        activity = a;
    }

    public void setRewardVideoActivity(Activity a) {
        activity = a;
    }

    public void setInsertActivity(Activity a) {
        activity = a;
    }

    public Activity getActivity() {
        return activity;
    }

    public int splashAdTimeOut;
    public int sloganColor;
    private ViewGroup splashContainer;

    public void setSplashActivity(Activity a) {
        activity = a;
    }

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }

    public ViewGroup getSplashContainer() {
        return splashContainer;
    }
}
