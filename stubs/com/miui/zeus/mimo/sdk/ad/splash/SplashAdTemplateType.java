// Stand-in for the mimo ad SDK's splash templates: one template, whose layout is the SDK's splash frame
// (res/layout/mimo_splash_template.xml, an EventRecordRelativeLayout; the SDK's own views are not here).
package com.miui.zeus.mimo.sdk.ad.splash;

import android.app.Activity;

public enum SplashAdTemplateType {
    TEMPLATE_1;

    public static SplashAdTemplateType typeOf(Activity activity) {
        return TEMPLATE_1;
    }

    public int getLayoutId() {
        return com.qzf.jjjhdj.mig.R.layout.mimo_splash_template;
    }
}
