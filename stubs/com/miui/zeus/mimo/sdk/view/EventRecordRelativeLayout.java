// Stand-in for the mimo ad SDK's template view EventRecordRelativeLayout (not rebuilt): a plain RelativeLayout.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class EventRecordRelativeLayout extends RelativeLayout {
    // the view event info of the splash renderer's click reports: none recorded here
    public String getViewEventInfo() {
        return "";
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
