/*
 * Adapts a single BaseAdInfo to the SDK's NativeAdData view of a native ad. Each getter reads the
 * stored info and returns null, or 0 for the two int getters, while no info is set. Some getters
 * map to differently named fields: getAdType returns the target type and getDesc returns the
 * summary. The five app-detail getters also require isUseAppElements to be true and return null
 * otherwise.
 */
package app2.core.core.core.core.nativead.app2;

import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

public class EmptyStub implements NativeAdData {
    /**
     * Set by CDKeyDialog.handleResult right after construction; on a stub built elsewhere it stays
     * null until setInfo is called.
     */
    public BaseAdInfo info;

    public void setInfo(BaseAdInfo baseAdInfo) {
        this.info = baseAdInfo;
    }

    public int getAdStyle() {
        BaseAdInfo baseAdInfo = this.info;
        if (baseAdInfo != null) {
            return baseAdInfo.getAdStyle();
        }
        // A missing info yields style 0, which callers cannot tell apart from an info whose style
        // is itself 0.
        return 0;
    }

    /**
     * Reports the info's target type as the ad type, not a separate type field.
     */
    public int getAdType() {
        BaseAdInfo baseAdInfo = this.info;
        if (baseAdInfo != null) {
            return baseAdInfo.getTargetType();
        }
        return 0;
    }

    public String getTitle() {
        BaseAdInfo baseAdInfo = this.info;
        if (baseAdInfo != null) {
            return baseAdInfo.getTitle();
        }
        return null;
    }

    /**
     * The description comes from the info's summary field.
     */
    public String getDesc() {
        BaseAdInfo baseAdInfo = this.info;
        if (baseAdInfo != null) {
            return baseAdInfo.getSummary();
        }
        return null;
    }

    public String getButtonText() {
        BaseAdInfo baseAdInfo = this.info;
        if (baseAdInfo != null) {
            return baseAdInfo.getButtonName();
        }
        return null;
    }

    public String getIconUrl() {
        BaseAdInfo baseAdInfo = this.info;
        if (baseAdInfo != null) {
            return baseAdInfo.getIconUrl();
        }
        return null;
    }

    public List<String> getImageList() {
        BaseAdInfo baseAdInfo = this.info;
        if (baseAdInfo != null) {
            return baseAdInfo.getImageList();
        }
        return null;
    }

    public String getVideoUrl() {
        BaseAdInfo baseAdInfo = this.info;
        if (baseAdInfo != null) {
            return baseAdInfo.getVideoUrl();
        }
        return null;
    }

    public String getAdMark() {
        BaseAdInfo baseAdInfo = this.info;
        if (baseAdInfo != null) {
            return baseAdInfo.getAdMark();
        }
        return null;
    }

    public String getAppName() {
        // App details are exposed only when the ad flags app elements as used. For example, with
        // the flag false, getAppName returns null even if the info holds a name.
        if (!this.info.isUseAppElements()) {
            return null;
        }
        BaseAdInfo baseAdInfo = this.info;
        if (baseAdInfo != null) {
            return baseAdInfo.getAppName();
        }
        return null;
    }

    public String getAppDeveloper() {
        // Uses the same app-elements gate as getAppName, so all five app getters are null together
        // whenever the flag is false.
        if (!this.info.isUseAppElements()) {
            return null;
        }
        BaseAdInfo baseAdInfo = this.info;
        if (baseAdInfo != null) {
            return baseAdInfo.getAppDeveloper();
        }
        return null;
    }

    public String getAppVersion() {
        if (!this.info.isUseAppElements()) {
            return null;
        }
        BaseAdInfo baseAdInfo = this.info;
        if (baseAdInfo != null) {
            return baseAdInfo.getAppVersion();
        }
        return null;
    }

    public String getAppPrivacy() {
        if (!this.info.isUseAppElements()) {
            return null;
        }
        BaseAdInfo baseAdInfo = this.info;
        if (baseAdInfo != null) {
            return baseAdInfo.getAppPrivacy();
        }
        return null;
    }

    public String getAppPermission() {
        if (!this.info.isUseAppElements()) {
            return null;
        }
        BaseAdInfo baseAdInfo = this.info;
        if (baseAdInfo != null) {
            return baseAdInfo.getAppPermission();
        }
        return null;
    }
}
