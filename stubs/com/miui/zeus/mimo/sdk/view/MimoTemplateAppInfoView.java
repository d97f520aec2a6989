// Stand-in for the mimo ad SDK's template app-info line (not rebuilt): a plain LinearLayout.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MimoTemplateAppInfoView extends LinearLayout {
    public MimoTemplateAppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
