/*
 * TextView that, on every draw, shrinks its text size so the summed glyph widths fit the width
 * from the last measure pass minus a margin, then clamps that size between a minimum and a
 * maximum. The three sizes start as dp defaults turned into pixels and can be overridden by styled
 * attributes in init. onMeasure must run before onDraw so the width is set.
 */
package appsdk.core.base.feature.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.app.main.mig.R;

import app.ad.agent.core.util.Logger2;
import app.sdk.core.util.ui.DisplayUtils;

@SuppressLint("AppCompatCustomView")
public class AutoFitTextView extends TextView {

    /**
     * These starting values are overwritten by init during construction.
     */
    public float minTextSize = 4f;
    public float maxTextSize = 10f;
    /**
     * Measured width minus margin, in pixels; zero until onMeasure runs.
     */
    public int availableWidth;
    public float margin = 6f;

    /**
     * Each constructor chains to the next and then calls init itself, so init runs up to three
     * times; every run resets the sizes from the same inputs.
     */
    public AutoFitTextView(Context context) {
        this(context, null);
        init(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public float getmMargin() {
        return margin;
    }

    public void setmMargin(float mMargin) {
        this.margin = mMargin;
    }

    public float getmMaxTextSize() {
        return maxTextSize;
    }

    public void setmMaxTextSize(float mMaxTextSize) {
        this.maxTextSize = mMaxTextSize;
    }

    public float getmMinTextSize() {
        return minTextSize;
    }

    public void setmMinTextSize(float mMinTextSize) {
        this.minTextSize = mMinTextSize;
    }

    // Shrinks the text to fit the measured width, clamped between the min and max sizes
    @Override
    public void onDraw(Canvas canvas) {
        float currentSize = getTextSize();
        float textWidth = getTextWidth(getPaint(), getText().toString());
        // Scales the size by the ratio of room to text: size 40px, text 300px wide, room 200px
        // gives 200 / (300 / 40) = 26.67px.
        if (textWidth > availableWidth) {
            currentSize = availableWidth / (textWidth / currentSize);
        }

        // The minimum is applied before the maximum, so if min exceeds max, the max wins.
        if (currentSize < minTextSize) {
            currentSize = minTextSize;
        }
        if (currentSize > maxTextSize) {
            currentSize = maxTextSize;
        }
        // Logs the final size and the max size through Logger2.
        Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 235) + currentSize);

        Logger2.log2(Base64DecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 147) + maxTextSize);

        // Applied in pixels, because the min, max and computed sizes are all pixel values.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Subtracts the margin and truncates: a 500px spec with a 15.75px margin gives 484.
        availableWidth = (int) (View.MeasureSpec.getSize(widthMeasureSpec) - margin);
    }

    public final void init(Context context, AttributeSet attrs) {
        minTextSize = DisplayUtils.dpToPx(context, 8f);
        maxTextSize = DisplayUtils.dpToPx(context, 14f);
        margin = DisplayUtils.dpToPx(context, 6f);

        if (attrs != null) {
            // Indices 0, 1 and 2 follow this array's order: margin, max, then min.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.eqx, R.attr.ent, R.attr.qc6});
            minTextSize = typedArray.getDimension(2, minTextSize);
            maxTextSize = typedArray.getDimension(1, maxTextSize);
            margin = typedArray.getDimension(0, margin);
            typedArray.recycle();
        }
    }

    /**
     * Adds each character's width rounded up, so the total is never below the real width; widths
     * 3.2 and 4.0 give 4 + 4 = 8. Null or empty text gives 0.
     */
    public int getTextWidth(Paint paint, String str) {
        int textWidth = 0;
        if (str != null && str.length() > 0) {
            int stringLength = str.length();
            float widths[] = new float[stringLength];
            paint.getTextWidths(str, widths);
            for (int index = 0; index < stringLength; index++) {
                textWidth += (int) Math.ceil(widths[index]);
            }
        }
        return textWidth;
    }

}
