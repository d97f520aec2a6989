/*
 * Builds a pulsing circular button entirely in code, made of a filled circle with centered bold
 * white text, two ripple circles behind it and three small icons near its right side. The
 * constructors create and add the child views. The first measure pass that sees a positive exact
 * width and height sizes every child and starts all the looping animations, and it does this only
 * once. Every animator set is kept in one list so that detaching from the window can cancel them
 * together, and callers set colors through the two public setters.
 */
package com.quavotor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qzf.jjjhdj.mig.R;
import com.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.common.ui.util.metrics.EmptyStub;

public class RippleButtonView extends RelativeLayout {
    //波纹1
    private CircleImageView rippleOne;
    //波纹2
    private CircleImageView rippleTwo;
    //按钮容器
    private CircleImageView buttonCircle;
    private TextView buttonText;
    private ImageView firstIcon;
    private ImageView secondIcon;
    private ImageView thirdIcon;

    /**
     * Set once the children are sized and the animations started, so later measure passes neither
     * add more animators nor restart them.
     */
    private boolean laidOut;
    /**
     * Last exact height and width seen in onMeasure; each stays zero until the parent gives an
     * exact size in that dimension, and the layout helpers read both.
     */
    private int viewHeight;
    private int viewWidth;

    /**
     * Holds each animator set started by layoutAndAnimate; it is emptied on detach.
     */
    private List<AnimatorSet> animators = new ArrayList();

    public RippleButtonView(Context context) {this(context, null);}

    public RippleButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Children must exist before the first onMeasure, which reads and changes their layout
        // params.
        initViews();
    }

    private void initViews() {
        rippleOne = new CircleImageView(getContext());
        rippleTwo = new CircleImageView(getContext());
        buttonCircle = new CircleImageView(getContext());
        buttonText = new TextView(getContext());
        firstIcon = new ImageView(getContext());
        secondIcon = new ImageView(getContext());
        thirdIcon = new ImageView(getContext());
        // Add order sets drawing order, so the ripples sit under the button circle, then the text,
        // then the icons. addView without params gives each child default RelativeLayout params,
        // which the later casts rely on.
        addView(rippleOne);
        addView(rippleTwo);
        addView(buttonCircle);
        addView(buttonText);
        addView(firstIcon);
        addView(secondIcon);
        addView(thirdIcon);

        buttonText.setBackgroundColor(Color.TRANSPARENT);
        buttonText.setId(R.id.ar6);
        buttonText.setGravity(Gravity.CENTER);
        buttonText.setTypeface(Typeface.DEFAULT_BOLD);
        buttonText.setTextColor(Color.WHITE);
        buttonText.setTextSize(EmptyStub.dpToPx(getContext(), 9.0F));
    }

    public TextView getButtonView() {
        return buttonText;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The sets repeat forever, so cancelling them here stops them from running after the view
        // leaves the window; an exception is swallowed so that detaching still goes through.
        try {
            for (AnimatorSet localAnimatorSet : animators) {
                localAnimatorSet.cancel();
            }
            animators.clear();
        } catch (Exception localException) {

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        }
        if ((!laidOut) && (viewWidth > 0) && (viewHeight > 0)) {
            laidOut = true;
            // The circle is two thirds of the view height and its width is capped at five times
            // that or four fifths of the view width. For example, exactly 300x90 px gives
            // circleHeight 60 and a width of min(300, 240) = 240.
            int circleHeight = viewHeight * 2 / 3;
            layoutAndAnimate(Math.min(circleHeight * 5, viewWidth * 4 / 5), circleHeight);
        }
    }

    private void layoutAndAnimate(int routeWidth, int routeHeight) {
        //配置按钮容器
        sizeCircle(buttonCircle, routeWidth, routeHeight);
        //配置波纹集合
        sizeCircle(rippleOne, routeWidth, routeHeight);
        // Both ripples run a 2000 ms cycle, and the second starts 1000 ms later, so the two pulses
        // alternate half a cycle apart.
        animators.add(createRippleAnimation(rippleOne, 0L, routeWidth, routeHeight));
        sizeCircle(rippleTwo, routeWidth, routeHeight);
        animators.add(createRippleAnimation(rippleTwo, 1000L, routeWidth, routeHeight));
        //文字大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonText.getLayoutParams();
        layoutParams.height = routeHeight;
        layoutParams.width = routeWidth;
        layoutParams.addRule(CENTER_IN_PARENT);
        buttonText.setLayoutParams(layoutParams);
        firstIcon.setImageResource(R.drawable.t35);
        secondIcon.setImageResource(R.drawable.t35);
        thirdIcon.setImageResource(R.drawable.t35);
        // Icons start 400 ms apart, so within one 2000 ms cycle they follow each other across the
        // same path.
        addIconAnimation(firstIcon, 0L, routeWidth, routeHeight);
        addIconAnimation(secondIcon, 400L, routeWidth, routeHeight);
        addIconAnimation(thirdIcon, 800L, routeWidth, routeHeight);
        // All sets are started together, and each set's start delay creates the stagger.
        for (AnimatorSet animatorSet : animators) {
            animatorSet.start();
        }
    }

    private void sizeCircle(CircleImageView view, int routeWidth, int routeHeight) {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = routeWidth;
        layoutParams.height = routeHeight;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(layoutParams);
        view.setRadius(routeHeight / 2);
    }

    public void setButtonColor(int color) {
        ColorDrawable localColorDrawable = new ColorDrawable(color);
        buttonCircle.setImageDrawable(localColorDrawable);
    }

    public void setRipplesColor(int color) {
        ColorDrawable localColorDrawable = new ColorDrawable(color);
        rippleOne.setImageDrawable(localColorDrawable);
        rippleTwo.setImageDrawable(localColorDrawable);
    }

    /**
     * Builds 40 keyframes that run from 0 to exactly size. With size 30: f7 = 1 and f4 ≈ 0.829, so
     * steps 0–34 cover 0 to about 28.2, and steps 35–39 add f7/5 = 0.2 each from size - f7, giving
     * 29.2 … 30.0.
     */
    private AnimatorSet createIconAnimation(View view, long startDelay, int size) {
        AnimatorSet animatorSet = new AnimatorSet();
        float f7 = size / 30.0F;
        float f4 = f7 * 29.0F / 35.0F;
        // 35 evenly spaced steps over most of the distance, then 5 finer steps for the rest
        float[] values = new float[40];
        int j = 0;
        for (int i = 0; i < 35; i++) {
            values[i] = (j * f4);
            j++;
        }
        float f6 = f7 / 5.0F;
        int k = 1;
        for (int m = 35; m < 40; m++) {
            values[m] = ((size - f7) + k * f6);
            k++;
        }
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, HexDecryptUtils.decrypt(new byte[]{}, 136), values);
        // Its 40 keyframes line up with the position steps: the value rises to 1 over the first
        // eleven, holds, then falls linearly to 0 by the last.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, HexDecryptUtils.decrypt(new byte[]{}, 227), new float[]{0.0F, 0.15F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.9583334F, 0.9166667F, 0.875F, 0.8333334F, 0.7916667F, 0.75F, 0.7083334F, 0.6666667F, 0.625F, 0.5833334F, 0.5416667F, 0.5F, 0.45833334F, 0.4166667F, 0.375F, 0.33333334F, 0.2916667F, 0.25F, 0.20833334F, 0.16666667F, 0.125F, 0.083333336F, 0.041666668F, 0.0F});
        // -1 is ObjectAnimator.INFINITE, so each animator repeats until it is cancelled on detach.
        objectAnimator1.setRepeatCount(-1);
        objectAnimator2.setRepeatCount(-1);
        // The set's duration is applied to each child animator, so one full pass through the
        // keyframes takes 2000 ms.
        animatorSet.setDuration(2000L);
        animatorSet.setStartDelay(startDelay);
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        return animatorSet;
    }

    private void addIconAnimation(ImageView imageView, long startDelay, int size, int height) {
        // With viewWidth 300, size 240 and height 60, the icon is 12 px square, and rightMargin =
        // (300 - 120)/2 - 15 = 75. The travel distance is then 75 - 30 - dpToPx(10).
        int dpToPx = EmptyStub.dpToPx(getContext(), 10.0F);
        int iconSize = height / 5;
        LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
        layoutParams.rightMargin = ((viewWidth - size / 2) / 2 - height / 4);
        // Rules 11 and 15 are RelativeLayout ALIGN_PARENT_RIGHT and CENTER_VERTICAL, so the icon
        // is pinned to the right edge, middle height, offset by rightMargin.
        layoutParams.addRule(11);
        layoutParams.addRule(15);
        imageView.setLayoutParams(layoutParams);
        animators.add(createIconAnimation(imageView, startDelay, layoutParams.rightMargin - (viewWidth - size) / 2 - dpToPx));
    }

    private AnimatorSet createRippleAnimation(CircleImageView view, long startDelay, int size, int height) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Uses two thirds of the spare height around the circle as the growth, added equally to
        // width and height. With viewHeight 90, height 60 and size 240, distence = 20, wordth =
        // 260/240 ≈ 1.083 and hei = 80/60 ≈ 1.333.
        int distence = (viewHeight - height) * 2 / 3;
        float wordth = (size + distence) * 1.0F / size;
        float hei = (height + distence) * 1.0F / height;
        // The first two animators step from 1 through two thirds of the growth to the full factor,
        // while the third goes 1, 0.7, 0 over the same three keyframes.
        ObjectAnimator scalexObjectAnimator = ObjectAnimator.ofFloat(view, HexDecryptUtils.decrypt(new byte[]{}, 16), new float[]{1.0F, 1.0F + 2.0F * (wordth - 1.0F) / 3.0F, wordth});
        ObjectAnimator scaleyObjectAnimator = ObjectAnimator.ofFloat(view, Base64DecryptUtils.decrypt(new byte[]{}, 29), new float[]{1.0F, 1.0F + 2.0F * (hei - 1.0F) / 3.0F, hei});
        ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(view, HexDecryptUtils.decrypt(new byte[]{}, 99), new float[]{1.0F, 0.7F, 0.0F});
        scalexObjectAnimator.setRepeatCount(-1);
        scaleyObjectAnimator.setRepeatCount(-1);
        alphaObjectAnimator.setRepeatCount(-1);
        animatorSet.setDuration(2000L);
        animatorSet.setStartDelay(startDelay);
        animatorSet.play(scalexObjectAnimator).with(scaleyObjectAnimator).with(alphaObjectAnimator);
        return animatorSet;
    }
}
