// Stand-in for the mimo ad SDK's interstitial video view (obfuscated names kept): the SDK's video layout with a
// stop (k) and a release (p) step, and the listener (d_2) the interstitial overlay reports to; plays nothing.
package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.view.View;

import c.a.a.a.a.n.a_2;

public class InterstitialVideoView extends a_2 {
    public interface d_2 {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();

        void a(View view);

        void a();
    }

    public boolean stopped, released;

    public InterstitialVideoView(Context context) {
        super(context);
    }

    public void k() {
        stopped = true;
    }

    public void p() {
        released = true;
    }
}
