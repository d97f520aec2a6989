/*
 * Drives the view layer of an interstitial video ad. bindViews inflates a template chosen from the
 * ad's template type, looks up the countdown, mute, close and info views, and registers this
 * object as the video view's listener. Playback callbacks then update the countdown text and pass
 * start, pause, resume and end on to the listener set by setListener. Ending goes through skip or
 * completeAd, which notify that listener and stop the video unless SdkBridge.isBlocked reports the
 * ad info as blocked. bindViews must run before progress callbacks, setMute or bindInfo, because
 * those use the looked-up views without null checks.
 */
package adsdk.internal.core.common.ui.video.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.a.a.n.a_2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.BitmapUtil;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import adsdk.internal.core.common.ui.tracking.AgentHolder;
import adsdk.internal.core.common.ui.util.SdkBridge;
import adsdk.internal.core.common.ui.util.AbstractAdAgent;
import app2.sdk.ads.internal.common.utils.AdLoader;
import app2.ads.sdk.core.internal.utils.helpers.DownloadWorker;
import app.core.common.base.shared.util.AdFilter;

public class EmptyStub implements a_2.u6b1au7e92u77d8u7e92u7e92_2 {

    public Context url;
    public InterstitialVideoView TASK_SLOTS;
    public InterstitialVideoView.d_2 closeButton;
    public BaseAdInfo textLayout;
    /**
     * Built in the constructor from the context; used only to report the SKIP event from the
     * countdown click.
     */
    public AgentHolder<BaseAdInfo> adRoot;
    public View executor;
    public ViewGroup descView;
    public TextView force;
    public ImageView appContext;
    public TextView brandView;
    public TextView lastAdView;
    public TextView adMarkView;
    public TextView actionButton;
    public ImageView iconView;
    public ImageView titleView;
    /**
     * Last position and duration in milliseconds from the progress callback, read by
     * isSkipVisible; onVideoStart resets ctaView to 0 but leaves mediaView as it was.
     */
    public long ctaView, mediaView;

    public EmptyStub(Context url, InterstitialVideoView TASK_SLOTS, BaseAdInfo textLayout) {
        this.url = url;
        this.TASK_SLOTS = TASK_SLOTS;
        this.textLayout = textLayout;
        this.adRoot = new AgentHolder<>(url, HexDecryptUtils.decrypt(new byte[]{}, 102));
    }

    /**
     * Static accessors through which the anonymous click listeners below reach this instance's
     * fields and methods.
     */
    public static AgentHolder adRootOf(EmptyStub ic) {
        return ic.adRoot;
    }

    public static BaseAdInfo instance(EmptyStub ic) {
        return ic.textLayout;
    }

    public static boolean deadlineTime(EmptyStub ic) {
        return ic.isSkipVisible();
    }

    public static void performSkip(EmptyStub ic) {
        ic.skip();
    }

    public static InterstitialVideoView.d_2 currentPosition(EmptyStub ic) {
        return ic.closeButton;
    }

    public static InterstitialVideoView videoView(EmptyStub ic) {
        return ic.TASK_SLOTS;
    }

    @Override
    public void onVideoStart() {
        ctaView = 0;
        if (closeButton != null) {
            closeButton.onVideoStart();
        }
    }

    @Override
    public void a() {

    }

    @Override
    public void a(int currentMs, int durationMs) {
        if (SdkBridge.isBlocked(textLayout)) {
            return;
        }

        ctaView = currentMs;
        mediaView = durationMs;

        // Remaining seconds; the skip label is appended once skipping is allowed.
        long leftSeconds = Math.round(((double) Math.max((durationMs - currentMs), 0)) / 1000);
        // Example: durationMs 15000 and currentMs 4200 give 10800 / 1000.0 = 10.8, rounded to 11,
        // so the text is "11"; a position past the duration is clamped to 0.
        String btnText = String.valueOf(Math.round((double) leftSeconds));
        if (isSkipVisible()) {
            btnText = btnText + HexDecryptUtils.decrypt(new byte[]{}, 174);
        }
        force.setText(btnText);
    }

    @Override
    public void b() {
        // Ends the ad through the same path as a non-immediate skip.
        completeAd();
    }

    @Override
    public void b(boolean mute) {
        setMute(mute);
    }

    @Override
    public void d() {

    }

    @Override
    public void e() {
        // Hides the mute toggle if bindViews has already run.
        if (appContext != null) {
            appContext.setVisibility(View.GONE);
        }
    }

    public void setListener(InterstitialVideoView.d_2 l) {
        closeButton = l;
    }

    /**
     * Each call returns a new listener; a click is forwarded with its view to the close listener's
     * a(v), and is ignored while no listener is set.
     */
    public final View.OnClickListener clickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPosition(EmptyStub.this) != null) {
                    currentPosition(EmptyStub.this).a(v);
                }
            }
        };

    }

    @Override
    public void onVideoEnd() {
        // A natural end goes through skip, so it shares the skip-mode decision with the skip
        // button.
        skip();
    }

    @Override
    public void onVideoPause() {
        if (closeButton != null) {
            closeButton.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (closeButton != null) {
            closeButton.onVideoResume();
        }
    }

    // Closes the video right away when the skip mode allows it, otherwise ends the ad normally.
    public final void skip() {
        if (BaseAdInfo.getSkipMode(textLayout, 5) == 0) {
            // A blocked ad, or any skip mode other than 0, falls through to completeAd instead of
            // hiding the video.
            if (!SdkBridge.isBlocked(textLayout)) {
                if (TASK_SLOTS != null) {
                    TASK_SLOTS.k();
                    TASK_SLOTS.setVisibility(View.GONE);
                }
                if (closeButton != null) {
                    closeButton.a();
                }
                return;
            }
        }

        completeAd();
    }

    public void setMute(boolean mute) {
        // The mute view's selected state is the inverse of mute, so selected means sound on; both
        // views must already exist.
        TASK_SLOTS.setMute(mute);
        appContext.setSelected(!mute);
    }

    public void bindViews(ViewGroup parent) {
        // The null check on executor makes repeated calls a no-op, so views are not inflated again
        // and listeners are not registered twice.
        if (executor == null) {
            executor = AdLoader.inflate(url, AbstractAdAgent.layoutFor(textLayout.getTemplateType()), parent);
            descView = (ViewGroup) AdLoader.findView(executor, AdFilter.viewId(HexDecryptUtils.decrypt(new byte[]{}, 170)), ClickAreaType.TYPE_OTHER);
            force = (TextView) AdLoader.findView(executor, AdFilter.viewId(HexDecryptUtils.decrypt(new byte[]{}, 38)), ClickAreaType.TYPE_COUNTDOWN);
            // The mute view and titleView are looked up without a click-area type; the other views
            // are tagged with the area they belong to.
            appContext = (ImageView) AdLoader.findView(executor, AdFilter.viewId(Base64DecryptUtils.decrypt(new byte[]{}, 146)));
            brandView = (TextView) AdLoader.findView(executor, AdFilter.viewId(Base64DecryptUtils.decrypt(new byte[]{}, 58)), ClickAreaType.TYPE_BRAND);
            lastAdView = (TextView) AdLoader.findView(executor, AdFilter.viewId(HexDecryptUtils.decrypt(new byte[]{}, 200)), ClickAreaType.TYPE_SUMMARY);
            adMarkView = (TextView) AdLoader.findView(executor, AdFilter.viewId(Base64DecryptUtils.decrypt(new byte[]{}, 191)), ClickAreaType.TYPE_ADMARK);
            actionButton = (TextView) AdLoader.findView(executor, AdFilter.viewId(Base64DecryptUtils.decrypt(new byte[]{}, 164)), ClickAreaType.TYPE_BUTTON);
            iconView = (ImageView) AdLoader.findView(executor, AdFilter.viewId(HexDecryptUtils.decrypt(new byte[]{}, 161)), ClickAreaType.TYPE_ICON);
            titleView = (ImageView) AdLoader.findView(executor, AdFilter.viewId(Base64DecryptUtils.decrypt(new byte[]{}, 179)));
            appContext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the negation of the video view's f field to setMute, which also
                    // updates the toggle's selected state.
                    setMute(!videoView(EmptyStub.this).f);
                }
            });

            force.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The countdown view doubles as the skip button: once skipping is allowed it
                    // skips and reports SKIP, otherwise the click is forwarded like an ad click.
                    if (deadlineTime(EmptyStub.this)) {
                        performSkip(EmptyStub.this);
                        adRootOf(EmptyStub.this).report(AdEvent.SKIP, instance(EmptyStub.this));
                    } else if (currentPosition(EmptyStub.this) != null) {
                        currentPosition(EmptyStub.this).a(v);
                    }
                }
            });

            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes at once without checking the skip mode or the blocked state, unlike
                    // skip.
                    videoView(EmptyStub.this).k();
                    videoView(EmptyStub.this).setVisibility(View.GONE);
                    if (currentPosition(EmptyStub.this) != null) {
                        currentPosition(EmptyStub.this).a();
                    }
                }
            });

            // Progress callbacks only start after this, when force has already been looked up.
            TASK_SLOTS.setOnVideoAdListener(this);

            // bindClick ignores null views, so a template that lacks one of these views still
            // binds.
            bindClick(descView, clickListener());
            bindClick(brandView, clickListener());
            bindClick(lastAdView, clickListener());
            bindClick(adMarkView, clickListener());
            bindClick(actionButton, clickListener());
            bindClick(iconView, clickListener());

        }
    }

    public final void releaseAd() {
        if (TASK_SLOTS != null) {
            // Nothing is stopped when there is no video view or the ad is blocked.
            if (!SdkBridge.isBlocked(textLayout)) {
                TASK_SLOTS.k();
                TASK_SLOTS.p();
            }
        }
    }

    public final void completeAd() {
        // Order: the listener hears onVideoEnd, the video is released, and only ads with
        // rewardAutoSkip then get the extra a(null) call.
        if (closeButton != null) {
            closeButton.onVideoEnd();
        }
        releaseAd();
        if (textLayout.rewardAutoSkip()) {
            if (closeButton != null) {
                closeButton.a(null);
            }
        }
    }

    public final void bindClick(View view, View.OnClickListener l) {
        if (view != null) {
            view.setOnClickListener(l);
        }
    }

    public final boolean isSkipVisible() {
        if (SdkBridge.isBlocked(textLayout)) {
            return false;
        }

        // Returns false for a blocked ad or missing ad info; otherwise it passes position,
        // duration, 5L and whether more than 5000 ms have played, so at ctaView 6000 the last
        // argument is true.
        return textLayout != null && textLayout.isShowSkipButton(ctaView, mediaView, 5L, (ctaView > 5000));
    }

    public void bindInfo(BaseAdInfo info) {
        brandView.setText(info.getBrand());
        lastAdView.setText(info.getSummary());
        actionButton.setText(info.getButtonName());
        adMarkView.setText(info.getAdMark());

        // The button text is set first so truncation works on the final label.
        AdLoader.truncateWhenLaidOut(actionButton);

        String iconLocalPath = info.getIconLocalPath();
        // With an empty local path the icon view keeps whatever image its layout gives it;
        // otherwise the file is decoded and sized to 30 dp before display.
        if (!TextUtils.isEmpty(iconLocalPath)) {
            Bitmap icon = BitmapFactory.decodeFile(iconLocalPath, DownloadWorker.getOptions());
            icon = BitmapUtil.a(icon, DownloadWorker.dpToPx(url, 30), BitmapUtil.HalfType.ALL);
            iconView.setImageBitmap(icon);
        }
    }
}
