// Stand-in for the mimo ad SDK's template view MimoTemplatePagerIndicatorView (not rebuilt): a plain LinearLayout.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MimoTemplatePagerIndicatorView extends LinearLayout {
    public MimoTemplatePagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
