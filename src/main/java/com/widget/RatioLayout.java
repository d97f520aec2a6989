/*
 * Derives the layout's height from its measured width and a stored ratio at each measure pass,
 * then lets FrameLayout lay out the children under that height. Both setters call requestLayout,
 * so a new value takes effect on the next pass.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout whose height follows its width by a ratio (width / height; 0 = free). */
public class RatioLayout extends FrameLayout {
    /**
     * Width divided by height; the default 0 leaves the height unconstrained.
     */
    private float ratio;
    private int orientation = 1;

    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    /** 0 = landscape, 1 = portrait. */
    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (ratio > 0 && width > 0) {
            // Width 1080 at ratio 1.5 gives an exact height of 720, truncated by the int cast. A
            // ratio of 0 or below, or a width spec of size 0, keeps the parent's height spec
            // unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
