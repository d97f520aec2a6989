/*
 * Snapshots a BaseAdInfo and its extended Parameters into one popup record through create, then
 * serves it through the PopupInfo and ActivateInfo getters. Numeric settings arrive as strings and
 * are parsed only when read. Each time getter multiplies the parsed count by
 * TimeConstants.TIME_UNIT_MILLIS. It falls back to its default on empty, unparsable, zero or
 * negative input. The label and text getters both return the brand, and both delay getters return
 * the exposure time.
 */
package app2.ads.sdk.core.download.install;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.core.common.base.shared.util.AdLogger;
import app2.ads.sdk.core.download.common.TimeConstants;
import app2.ad.sdk.core.internal.activate.ActivateInfo;
import app2.lib.sdk.ad.core.activate.PopupInfo;
import android.graphics.Bitmap;

public class CDKeyDialog implements PopupInfo, ActivateInfo {
    /**
     * create fills url with the ad id, titleView with the save timestamp, lastAdView with the
     * brand, mediaView with the download-start activity class name, ctaView with the deeplink and
     * descView with the validation info.
     */
    public long url;
    public String executor;
    public long titleView;
    public String lastAdView;
    public String mediaView;
    public String ctaView;
    public String descView;
    public String iconUrl;
    public String upId;
    public String installCacheTime;
    public String TASK_SLOTS;
    public String appContext;
    public String popStyle;
    public String popScene;

    /**
     * Returns null when either the ad or its Parameters is null, so callers never get a
     * half-filled record. Values are copied without checks; only the getters below validate them.
     */
    public static CDKeyDialog create(BaseAdInfo baseAdInfo, long saveTimestamp) {
        if (baseAdInfo == null) {
            return null;
        }
        BaseAdInfo.Parameters parameters = baseAdInfo.getParameters();
        if (parameters == null) {
            return null;
        }

        // 来自接口
        CDKeyDialog dialog = new CDKeyDialog();
        dialog.setUrl(baseAdInfo.getId());
        dialog.setExecutor(baseAdInfo.getPackageName());
        dialog.setTitleView(saveTimestamp);
        dialog.setLastAdView(baseAdInfo.getBrand());
        dialog.setIconUrl(baseAdInfo.getIconUrl());
        String deeplink = baseAdInfo.getDeeplink();
        dialog.setCtaView(deeplink);
        dialog.setDescView(baseAdInfo.getValidationInfo());
        dialog.setUpId(baseAdInfo.getUpId());
        String downloadStartActivityClassName = baseAdInfo.getDownloadStartActivityClassName();
        dialog.setMediaView(downloadStartActivityClassName);

        // 来自扩展参数
        dialog.setPopStyle(parameters.popStyle);
        // popExposedTime lands in appContext, which getExposedMillis reads, and
        // popExposedIntervalTime lands in TASK_SLOTS, which getTaskTimeout reads.
        dialog.setAppContext(parameters.popExposedTime);
        dialog.setTaskSlots(parameters.popExposedIntervalTime);
        dialog.setInstallCacheTime(parameters.installCacheTime);

        dialog.setPopScene(parameters.popScene);
        return dialog;
    }

    public long getUrl() {
        return url;
    }

    public void setUrl(long url) {
        this.url = url;
    }

    public String getExecutor() {
        return executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public long getTitleView() {
        return titleView;
    }

    public void setTitleView(long titleView) {
        this.titleView = titleView;
    }

    public String getLastAdView() {
        return lastAdView;
    }

    public void setLastAdView(String lastAdView) {
        this.lastAdView = lastAdView;
    }

    public String getMediaView() {
        return mediaView;
    }

    public void setMediaView(String mediaView) {
        this.mediaView = mediaView;
    }

    public String getCtaView() {
        return ctaView;
    }

    public void setCtaView(String ctaView) {
        this.ctaView = ctaView;
    }

    public String getDescView() {
        return descView;
    }

    public void setDescView(String descView) {
        this.descView = descView;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public void setInstallCacheTime(String installCacheTime) {
        this.installCacheTime = installCacheTime;
    }

    public void setTaskSlots(String TASK_SLOTS) {
        this.TASK_SLOTS = TASK_SLOTS;
    }

    public void setAppContext(String appContext) {
        this.appContext = appContext;
    }

    public void setPopStyle(String popStyle) {
        this.popStyle = popStyle;
    }

    public String getPopStyle() {
        return popStyle;
    }


    /**
     * For appContext "3" the result is 3 * TIME_UNIT_MILLIS. For "abc" the parse fails, is logged
     * and the default of five units stays. For "0", "-2" or a product that overflows below zero,
     * the default is restored.
     */
    public long getExposedMillis() {

        long exposedMillis = TimeConstants.TIME_UNIT_MILLIS * 5;
        if (!TextUtils.isEmpty(appContext)) {

            try {
                long value = Long.parseLong(appContext);
                exposedMillis = value * TimeConstants.TIME_UNIT_MILLIS;
            } catch (Exception e) {
                AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 0x001f), e.getMessage());
            }

            if (exposedMillis <= 0) {
                exposedMillis = TimeConstants.TIME_UNIT_MILLIS * 5;
            }
        }
        return exposedMillis;
    }


    /**
     * Same parse-and-fallback scheme over installCacheTime, with DEFAULT_INSTALL_CACHE_MILLIS as
     * the default. For example, "10" gives 10 * TIME_UNIT_MILLIS.
     */
    public long getInstallCacheMillis() {

        long millis = TimeConstants.DEFAULT_INSTALL_CACHE_MILLIS;
        if (!TextUtils.isEmpty(installCacheTime)) {
            try {
                long value = Long.parseLong(installCacheTime);
                millis = value * TimeConstants.TIME_UNIT_MILLIS;
            } catch (Exception e) {
                AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 0x001c), e.getMessage());
            }

            if (millis <= 0) {
                millis = TimeConstants.DEFAULT_INSTALL_CACHE_MILLIS;
            }
        }
        return millis;
    }

    /**
     * Same scheme over TASK_SLOTS, defaulting to fifteen units, so "0" or an unparsable string
     * yields 15 * TIME_UNIT_MILLIS.
     */
    public long getTaskTimeout() {

        long millis = TimeConstants.TIME_UNIT_MILLIS * 15;
        if (!TextUtils.isEmpty(TASK_SLOTS)) {
            try {
                long value = Long.parseLong(TASK_SLOTS);
                millis = value * TimeConstants.TIME_UNIT_MILLIS;
            } catch (Exception e) {
                AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 0x000f), e.getMessage());
            }

            if (millis <= 0) {
                millis = TimeConstants.TIME_UNIT_MILLIS * 15;
            }
        }
        return millis;
    }

    public void setPopScene(String popScene) {
        this.popScene = popScene;
    }

    /**
     * Only 0 or 1 can be returned. Empty input, unparsable input and any number outside that range
     * such as "2" or "-1" all map to 0.
     */
    public int getPopScene() {
        if (TextUtils.isEmpty(popScene)) {
            return 0;
        }
        // Starting at -1 means a failed parse lands in the out-of-range branch below and becomes
        // 0.
        int popScene = -1;
        try {
            popScene = Integer.parseInt(this.popScene);
        } catch (Exception e) {
            AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 0x008c), e.getMessage());
        }

        if (popScene < 0 || popScene > 1) {
            return 0;
        }
        return popScene;
    }

    // The popups show the brand for the exposure time; the icon is not loaded here.
    public String getLabel() {
        return lastAdView;
    }

    /**
     * getDismissDelay and getTarget both delegate to getExposedMillis, so any change to how
     * appContext is parsed moves both values together.
     */
    public long getDismissDelay() {
        return getExposedMillis();
    }

    /**
     * Returns the same brand string as getLabel.
     */
    public String getText() {
        return lastAdView;
    }

    /**
     * Callers of getImage receive null every time and must cope without a bitmap.
     */
    public Bitmap getImage() {
        return null;
    }

    public long getTarget() {
        return getExposedMillis();
    }
}
