/*
 * Draws a circular countdown: a filled circle, a stroked arc that grows clockwise from the top as
 * time passes, and the remaining whole seconds as centered text. The constructor reads colors,
 * stroke width, text and text size from styled attributes and builds the paints once.
 * startCountDown runs a CountDownTimer that ticks every 50 ms, updating sweepAngle and text and
 * invalidating, so onDraw only renders that shared state. The arc fraction is measured against
 * timeLength, so setTimeLength sets the scale that the times passed to startCountDown are compared
 * with.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qzf.jjjhdj.mig.R;

import app.ad.agent.core.util.Logger2;

public class CountDownCircleView extends View {

    private static final String TAG = CountDownCircleView.class.getSimpleName();

    private static final float DEFAULT_STROKE_WIDTH = 5;
    private static final float DEFAULT_TEXT_SIZE = 50;
    private static final int DEFAULT_CIRCLE_COLOR = 0x50555555;
    private static final int DEFAULT_ARC_COLOR = 0xff6adbfe;
    private static final int DEFAULT_TEXT_COLOR = 0xffffffff;

    private float strokeWidth;
    private int circleColor;
    private int arcColor;
    private String text;
    private String defaultText = "";
    private float textSize;
    private int textColor;


    private Paint circlePaint;
    private TextPaint textPaint;
    private Paint arcPaint;

    private StaticLayout textLayout;

    /**
     * Degrees of arc drawn, from 0 when nothing has elapsed up to 360 when finished.
     */
    private float sweepAngle = 0;
    /**
     * Full countdown length in milliseconds, 5000 by default, and the denominator of every
     * sweepAngle calculation.
     */
    private long timeLength = 1000 * 5;

    private CountDownListener listener;
    public CountDownTimer timer = null;

    public interface CountDownListener {
        public void onStart();

        public void onFinish2();
    }

    public CountDownCircleView(Context context) {
        this(context, null);
    }

    public CountDownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices used below are positions in this array: 0 circle color, 1 arc color, 2 stroke
        // width, 3 text, 4 text color, 5 text size.
        TypedArray arr = context.obtainStyledAttributes(attrs, new int[]{R.attr.eas, R.attr.tk3, R.attr.m7, R.attr.hg9, R.attr.p6q, R.attr.khz});
        circleColor = arr.getColor(0, DEFAULT_CIRCLE_COLOR);
        strokeWidth = arr.getDimension(2, DEFAULT_STROKE_WIDTH);
        arcColor = arr.getColor(1, DEFAULT_ARC_COLOR);
        text = arr.getString(3);
        if (text == null) {
            text = defaultText;
        }
        textSize = arr.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = arr.getColor(4, DEFAULT_TEXT_COLOR);
        arr.recycle();

        initPaints();
    }

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);


        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        int textWidth = (int) textPaint.measureText(text);

        // Built once from the constructor's text and never rebuilt when text changes later, so
        // onMeasure keeps this initial size.
        textLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int realSize = Math.min(width, height);
        float centerX = width / 2;
        float centerY = height / 2;
        // Integer division, so an odd smallest side drops half a pixel, e.g. 101 gives radius 50.
        float radius = realSize / 2;
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        RectF arcRectF;
        // The arc rect is inset by half the stroke so the stroke stays inside the view; e.g. width
        // 200, height 100, stroke 10 gives left 55, top 5, right 145, bottom 95.
        if (width > height) {
            arcRectF = new RectF(centerX - radius + strokeWidth / 2, 0 + strokeWidth / 2, centerX + radius - strokeWidth / 2, height - strokeWidth / 2);
        } else {

            arcRectF = new RectF(strokeWidth / 2, centerY - radius + strokeWidth / 2, width - strokeWidth / 2, centerY - strokeWidth / 2 + radius);
        }
        // Start angle -90 is twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(arcRectF, -90, sweepAngle, false, arcPaint);

        // Shifting the baseline down by half the text size minus the descent roughly centers the
        // glyphs on centerY.
        canvas.drawText(text, centerX, centerY - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);
        canvas.translate(centerX, centerY - textLayout.getHeight() / 2);
        textLayout.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Without an exact size from the parent, the view falls back to the size of the initial
        // text layout.
        setMeasuredDimension(
                (widthMode == MeasureSpec.EXACTLY) ? widthSize : textLayout.getWidth(),
                (heightMode == MeasureSpec.EXACTLY) ? heightSize : textLayout.getHeight());
    }

    public void setCountDownTimerListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void setEndText(String endText) {
        this.text = endText;
        // The smaller size of 35 persists on textPaint after a later text change.
        if (textPaint != null && !TextUtils.isEmpty(endText) && endText.equals(HexDecryptUtils.decrypt(new byte[] {}, 219))) {
            textPaint.setTextSize(35);
        }
        this.invalidate();
    }

    public void setTimeLength(long time) {
        this.timeLength = time;
        // Whole seconds by integer division, e.g. 5500 becomes "5".
        text = String.valueOf(timeLength / 1000);
        invalidate();
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void startCountDown(long time) {
        // onStart fires before any timer exists, even when the call only restarts a running
        // countdown.
        if (listener != null)
            listener.onStart();
        if (timer != null) {
            // Cancelling first prevents two timers from updating the same fields at once.
            timer.cancel();
        }
        long leftTime = time;
        if (leftTime > 0) {
            // E.g. timeLength 5000 and time 2000 give (5000 - 2000) / 5000 * 360 = 216 degrees
            // already shown.
            sweepAngle = (float)(timeLength - leftTime) /(float) timeLength * 360;
            text = String.valueOf(leftTime / 1000);
            if (text.equals(Base64DecryptUtils.decrypt(new byte[] {}, 79))) {
                // Dividing by the 50 ms tick is positive only when at least 50 ms remain.
                if ((leftTime / 50) > 0) {
                    text = Base64DecryptUtils.decrypt(new byte[] {}, 123);
                }
            }
            invalidate();
        } else {
            // A non-positive time restarts the full countdown with an empty arc.
            leftTime = timeLength;
            sweepAngle = 0;
        }
        Logger2.log2(TAG, HexDecryptUtils.decrypt(new byte[] {}, 198) + timeLength + HexDecryptUtils.decrypt(new byte[] {}, 173) + leftTime);
        timer = new CountDownTimer(leftTime, 50) {
            @Override
            public void onTick(long l) {
                // Same formula as the start, so the arc keeps growing from where startCountDown
                // left it.
                sweepAngle = (float) (timeLength - l) / (float) timeLength * 360;
                text = String.valueOf(l / 1000);
                if (text.equals(Base64DecryptUtils.decrypt(new byte[] {}, 92))) {
                    if ((l / 50) > 0) {
                        text = HexDecryptUtils.decrypt(new byte[] {}, 41);
                    }
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                // The last tick can come before zero, so the arc is forced to a full circle before
                // the listener hears of the finish.
                sweepAngle = 360;
                invalidate();
                if (listener != null) {
                    listener.onFinish2();
                }
            }
        }.start();
    }
}
