// Stand-in for the mimo ad SDK's ad record (com.miui.zeus.mimo.sdk.server.api.BaseAdInfo): the fields of one
// served ad, read through the getters the project calls. A load builds one from its request.
package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;

import org.json.JSONArray;

import java.util.List;

public class BaseAdInfo {
    public long id;
    public String upId, packageName, actionUrl, templateType, assetImageUrl, imgLocalPath, brand, iconUrl;
    public String deeplink, validationInfo, title, summary, buttonName, videoUrl, adMark, bannerText;
    public String appName, appDeveloper, appVersion, appPrivacy, appPermission, downloadStartActivityClassName;
    public String launchActivityName;
    public boolean useMsaDiskLruCache, videoAd, useAppElements;
    public int refreshInterval, circulationMaxTime, adStyle, targetType;
    public long downloadStartTime;
    public JSONArray dspWeight;
    public List<String> imageList;
    public Parameters parameters;

    public static class Parameters {
        public String popStyle, popExposedTime, popExposedIntervalTime, installCacheTime, popScene;
    }

    public long getId() { return id; }
    public String getUpId() { return upId; }
    public String getPackageName() { return packageName; }
    public String getActionUrl() { return actionUrl; }
    public String getTemplateType() { return templateType; }
    public String getAssetImageUrl() { return assetImageUrl; }
    public String getImgLocalPath() { return imgLocalPath; }
    public void setImgLocalPath(String path) { imgLocalPath = path; }
    public boolean isUseMsaDiskLruCache() { return useMsaDiskLruCache; }
    public JSONArray getDspWeight() { return dspWeight; }
    public int getRefreshInterval() { return refreshInterval; }
    public int getCirculationMaxTime() { return circulationMaxTime; }
    public boolean isVideoAd() { return videoAd; }
    public void setLaunchActivity(Activity activity) { launchActivityName = activity == null ? null : activity.getClass().getName(); }
    public void setLaunchActivity(String name) { launchActivityName = name; }
    public long getDownloadStartTime() { return downloadStartTime; }
    public String getDownloadStartActivityClassName() { return downloadStartActivityClassName; }
    public String getBrand() { return brand; }
    public String getIconUrl() { return iconUrl; }
    public String getDeeplink() { return deeplink; }
    public String getValidationInfo() { return validationInfo; }
    public Parameters getParameters() { return parameters; }
    public int getAdStyle() { return adStyle; }
    public int getTargetType() { return targetType; }
    public String getTitle() { return title; }
    public String getSummary() { return summary; }
    public String getButtonName() { return buttonName; }
    public List<String> getImageList() { return imageList; }
    public String getVideoUrl() { return videoUrl; }
    public String getAdMark() { return adMark; }
    public String getBannerText() { return bannerText; }
    public boolean isUseAppElements() { return useAppElements; }
    public String getAppName() { return appName; }
    public String getAppDeveloper() { return appDeveloper; }
    public String getAppVersion() { return appVersion; }
    public String getAppPrivacy() { return appPrivacy; }
    public String getAppPermission() { return appPermission; }
    public String h5Template;
    public String getH5Template() { return h5Template; }

    // The SDK's shared record of the last ad event (the native ad stats fill and send it).
    public static java.util.HashMap<String, String> adInfoMap = new java.util.HashMap<>();
    public void setRefreshInterval(long interval) { refreshInterval = (int) interval; }
    public void setCirculationMaxTime(int max) { circulationMaxTime = max; }
    public String getFirstAssetUrl() { return imageList == null || imageList.isEmpty() ? assetImageUrl : imageList.get(0); }
    public CharSequence getAdMarkSpannable() { return adMark; }
    // The skip button shows once the video has played showAfterSeconds, or always when forced.
    public boolean isShowSkipButton(long position, long duration, long showAfterSeconds, long maxSeconds, boolean force) {
        return force || position >= showAfterSeconds * 1000L;
    }

    // The name a template shows: the app's name, else the brand.
    public String getTemplateAppName() { return appName == null || appName.isEmpty() ? brand : appName; }

    // The ad asks for an activation popup after its install when it carries the popup parameters.
    public boolean isPopupActivate() { return parameters != null; }

    // Interstitial video: skip mode (0 = the skip closes at once), auto close at the end, the icon's cached file.
    public int skipMode;
    public boolean rewardAutoSkip;
    public String iconLocalPath;
    public static int getSkipMode(BaseAdInfo info, int fallback) { return info == null ? fallback : info.skipMode; }
    public boolean isShowSkipButton(long position, long duration, long showAfterSeconds, boolean force) {
        return isShowSkipButton(position, duration, showAfterSeconds, 0, force);
    }
    public boolean rewardAutoSkip() { return rewardAutoSkip; }
    public String getIconLocalPath() { return iconLocalPath; }
}
