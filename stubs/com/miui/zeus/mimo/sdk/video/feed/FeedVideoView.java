// Stand-in for the mimo ad SDK's feed video view (obfuscated member names kept): holds its ad and mute state,
// plays nothing; resume (l) and pause (i) tell the interaction listener.
package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class FeedVideoView extends FrameLayout {
    public interface f {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void a(View view);

        void a();
    }

    public BaseAdInfo adInfo;
    public boolean mute;
    public f listener;

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoMute(boolean mute) {
        this.mute = mute;
    }

    public void a(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setInteractionListener(f listener) {
        this.listener = listener;
    }

    public void l() {
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    public void i() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }
}
