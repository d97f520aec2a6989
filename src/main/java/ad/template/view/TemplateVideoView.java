/*
 * Video layout that inflates its own child layout holding a texture video view and a background
 * image. It sends clicks on either one to a single optional listener and reports mute changes to
 * it. On orientation change it re-lays out the background image. The child views are bound in
 * initVideoView, and onScreenOrientationChanged depends on that having run.
 */
package ad.template.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import ad.sdk.core.internal.common.video.VideoLayoutBase;
import adkit.core.base.shared.internal.click.ClickUtils;
import app.core.common.base.shared.util.AdFilter;
import app2.sdk.ads.internal.common.utils.AdLoader;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends VideoLayoutBase {

    public TextureVideoView textureVideoView;
    public ImageView backgroundImageView;

    /**
     * While null, clicks do nothing beyond the click helper, and mute changes only call setMute.
     */
    public VideoListener templateVideoListener;

    public View container;

    public interface VideoListener {
        void onMuteChange(boolean isMuted);

        void onViewClick(View view);
    }

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void setMuted(boolean isMuted) {
        // The mute state is applied before the listener hears of it, so the listener sees the new
        // state.
        setMute(isMuted);
        if (templateVideoListener != null) {
            templateVideoListener.onMuteChange(isMuted);
        }
    }

    @Override
    public void onScreenOrientationChanged(int newConfig) {
        super.onScreenOrientationChanged(newConfig);

        // The cast expects the background's parent to be a FrameLayout.
        // AdTemplateLayout.getVideoView calls this right after construction, so
        // backgroundImageView must already be bound.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        if (newConfig == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(layoutParams);
    }

    @Override
    public void initVideoView(Context context) {
        // Inflates the child layout into this view. The returned root is used for the lookups
        // below.
        container = AdLoader.pending(context, AdFilter.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 23)), this);
        // Each view is found by tag key and marked with its click area type, video here and
        // picture below.
        textureVideoView = (TextureVideoView) AdLoader.findView(container, AdFilter.getTagKey(Base64DecryptUtils.decrypt(new byte[]{}, 5)), ClickAreaType.TYPE_VIDEO);

        backgroundImageView = (ImageView) AdLoader.findView(container, AdFilter.getTagKey(Base64DecryptUtils.decrypt(new byte[]{}, 215)), ClickAreaType.TYPE_PICTURE);
        // Both listeners read templateVideoListener at click time, so a listener set after
        // initialisation still receives clicks.
        ClickUtils.setClickListener(backgroundImageView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (templateVideoListener != null) {
                    templateVideoListener.onViewClick(v);
                }
            }
        });

        ClickUtils.setClickListener(textureVideoView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (templateVideoListener != null) {
                    templateVideoListener.onViewClick(v);
                }
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    /**
     * Passing null stops click and mute callbacks.
     */
    public void setTemplateVideoListener(VideoListener videoListener) {
        this.templateVideoListener = videoListener;
    }
}
