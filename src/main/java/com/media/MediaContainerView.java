package com.media;

import android.content.Context;
import android.util.AttributeSet;

import com.widget.RatioLayout;

/** The overlay's media frame: keeps its ratio like {@link RatioLayout}. */
public class MediaContainerView extends RatioLayout {
    public MediaContainerView(Context context) {
        super(context);
    }

    public MediaContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
