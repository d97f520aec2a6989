// Stand-in for the mimo ad SDK's banner templates: the template an ad's template type names, and its layout
// (the SDK's own layouts are not here: 0).
package com.miui.zeus.mimo.sdk.ad.banner;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum BannerAdTemplateType {
    TEMPLATE_1("banner_template_1"), TEMPLATE_2("banner_template_2");

    public final String value;

    BannerAdTemplateType(String value) {
        this.value = value;
    }

    public static BannerAdTemplateType typeOf(BaseAdInfo ad) {
        for (BannerAdTemplateType type : values()) {
            if (ad != null && type.value.equals(ad.getTemplateType())) {
                return type;
            }
        }
        return null;
    }

    public int getLayoutId(boolean useAppElements) {
        return 0;
    }

    public int getFiveElementsTextColor() {
        return 0xff999999;
    }

    public boolean isFiveElementsHasShadowLayer() {
        return false;
    }
}
