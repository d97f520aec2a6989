// Stand-in for the mimo ad SDK's template view MimoTemplateScoreView (not rebuilt): a plain LinearLayout.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MimoTemplateScoreView extends LinearLayout {
    public MimoTemplateScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
