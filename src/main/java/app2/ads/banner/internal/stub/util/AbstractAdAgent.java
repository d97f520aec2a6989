package app2.ads.banner.internal.stub.util;

import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;

// Whether a banner's template type is one of the SDK's banner templates (rendered by the template renderer).
public final class AbstractAdAgent {
    public static boolean isTemplate(String templateType) {
        for (BannerAdTemplateType type : BannerAdTemplateType.values()) {
            if (type.value.equals(templateType)) {
                return true;
            }
        }
        return false;
    }

    // The layout a classic banner's template type names.
    public static int layoutTypeOf(String templateType) {
        return app.core.common.base.shared.util.AdFilter.layoutId(templateType);
    }
}
