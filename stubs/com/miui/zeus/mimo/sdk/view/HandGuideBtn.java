// Stand-in for the mimo ad SDK's animated hand guide over a template's button (not rebuilt): a plain FrameLayout.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HandGuideBtn extends FrameLayout {
    public HandGuideBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
