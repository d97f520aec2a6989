// Stand-in for the mimo ad SDK's video player view (not rebuilt): a TextureView that keeps its mute state and plays nothing.
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureVideoView extends TextureView {
    public boolean muted;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMute(boolean mute) {
        muted = mute;
    }
}
