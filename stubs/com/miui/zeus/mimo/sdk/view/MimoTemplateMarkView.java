// Stand-in for the mimo ad SDK's template view MimoTemplateMarkView (not rebuilt): a plain TextView.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MimoTemplateMarkView extends TextView {
    public MimoTemplateMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
