// Stand-in for the mimo ad SDK's frame that records touches on an ad: the last touch (x, y) as its view event info.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class EventRecordFrameLayout extends FrameLayout {
    public String viewEventInfo = "";

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        viewEventInfo = (int) ev.getX() + "," + (int) ev.getY();
        return super.onInterceptTouchEvent(ev);
    }

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public String getViewEventInfo() {
        return viewEventInfo;
    }
}
