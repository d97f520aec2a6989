// Stand-in for the mimo ad SDK's interstitial skip/countdown button (not rebuilt): a plain TextView.
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class InterstitialSkipCountDownView extends TextView {
    public InterstitialSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
