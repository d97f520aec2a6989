package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

// Stand-in helper of the mediation SDK (not rebuilt): the blank placeholder creative its ads show, a solid
// block with a close button; a tap on the block is a click, the close button closes it.
public class MMAdView {
    public static FrameLayout create(Activity activity, String slotId, View.OnClickListener click, View.OnClickListener close) {
        FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        ad.setContentDescription(slotId);
        ad.setOnClickListener(click);
        TextView closeView = new TextView(activity);
        closeView.setText("X");
        closeView.setTextColor(Color.WHITE);
        closeView.setOnClickListener(close);
        ad.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }

    public static void showFullScreen(Activity activity, View ad) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void remove(View ad) {
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
    }
}
