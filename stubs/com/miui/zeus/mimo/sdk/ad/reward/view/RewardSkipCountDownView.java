// Stand-in for the mimo ad SDK's reward-video skip/countdown button (not rebuilt): a plain TextView.
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RewardSkipCountDownView extends TextView {
    public RewardSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
