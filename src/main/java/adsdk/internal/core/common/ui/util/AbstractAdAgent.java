package adsdk.internal.core.common.ui.util;

import app.core.common.base.shared.util.AdFilter;

/** Layout of an ad template: the layout resource named by the template type. */
public class AbstractAdAgent {
    public static int layoutFor(String templateType) {
        return AdFilter.layoutId(templateType);
    }
}
