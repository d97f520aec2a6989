/*
 * A FrameLayout subclass that adds no behavior of its own beyond the two standard constructors.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The bottom banner's media frame. */
public class MediaFrameLayout extends FrameLayout {
    public MediaFrameLayout(Context context) {
        super(context);
    }

    /**
     * XML layout inflation calls this constructor.
     */
    public MediaFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
