/*
 * Builds a control layer over a video view. inflate creates the countdown text and mute button and
 * registers this object as the video's listener, after which playback callbacks update position,
 * duration and the ended flag. The countdown text and skip decision are recomputed on each
 * progress callback. Mute changes flow through setMuted to both the video and the button. inflate
 * must run before setMuted or the progress callback, which use the views without null checks.
 */
package app2.sdk.core.ads.impl.view.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.a.a.n.a_2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app2.sdk.ads.internal.common.utils.AdLoader;
import app.core.common.base.shared.util.AdFilter;

/**
 * 视频控制层，加载倒计时视图和声音按钮，并记录视频播放进度与状态
 */
public class VideoControls implements a_2.u6b1au7e92u77d8u7e92u7e92_2,
        View.OnClickListener {
    public Context context;
    public a_2 videoLayout;

    public View rootView;
    public TextView countdownView;
    public ImageView muteButton;

    public boolean videoEnded;
    public long position, duration;

    public VideoControls(Context context, a_2 videoLayout) {
        this.context = context;
        this.videoLayout = videoLayout;
    }

    public boolean canSkip() {
        // Position is in milliseconds, so skipping opens after 30 s of playback or once the video
        // has ended.
        return videoEnded || position >= 30000;
    }

    public void setMuted(boolean mute) {
        videoLayout.setMute(mute);
        // The button's selected state is the inverse of mute, so selected means sound on.
        muteButton.setSelected(!mute);
    }

    public void inflate(ViewGroup parent) {
        // Guarded so repeated calls keep the first views and do not register the listeners twice.
        if (rootView == null) {
            rootView = AdLoader.inflate(context, AdFilter.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 166)), parent);
            countdownView = (TextView) AdLoader.findClickableView(rootView, AdFilter.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 10)), ClickAreaType.TYPE_COUNTDOWN);
            muteButton = (ImageView) AdLoader.findView(rootView, AdFilter.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 51)));
            muteButton.setOnClickListener(this);
            videoLayout.setOnVideoAdListener(this);
        }
    }

    /**
     * 设置倒计时视图的点击监听
     */
    public void setCountdownClickListener(View.OnClickListener listener) {
        if (countdownView != null) {
            countdownView.setOnClickListener(listener);
        }
    }

    public boolean shouldShowSkipButton() {
        // Returns false when there is no layout or no ad info; otherwise the ad info decides from
        // the current progress.
        if (videoLayout == null) {
            return false;
        }
        BaseAdInfo ad = videoLayout.getAdInfo();
        if (ad == null) {
            return false;
        }
        return ad.isShowSkipButton(position, duration,
                30L, 30L,
                false);
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void b(boolean mute) {
        setMuted(mute);
    }

    @Override
    public void a() {
    }

    @Override
    public void d() {
    }

    @Override
    public void b() {
    }

    @Override
    public void onVideoStart() {
        videoEnded = false;
    }

    @Override
    public void onVideoEnd() {
        videoEnded = true;
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void a(int position, int duration) {
        this.position = position;
        this.duration = duration;
        // Remaining time is clamped at zero and rounded to whole seconds: duration 15000 and
        // position 4200 leave 10800 ms, which is shown as 11.
        long seconds = Math.max(duration - position, 0);
        seconds = Math.round((double) Math.round(seconds / 1e3));
        String countDownText = seconds + Base64DecryptUtils.decrypt(new byte[]{}, 207);
        if (shouldShowSkipButton()) {
            countDownText += Base64DecryptUtils.decrypt(new byte[]{}, 188);
        }
        countdownView.setText(countDownText);
    }

    @Override
    public void e() {
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AdFilter.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 227))) {
            // Inverts the layout's field f, which keeps the video and the button state in step.
            setMuted(!videoLayout.f);
        }
    }
}
