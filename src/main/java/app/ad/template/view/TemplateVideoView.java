/*
 * Video layout for ad templates that supplies its base class with a texture video surface and a
 * background image, and reports mute changes to an optional listener. initVideoViews builds
 * rootView under this view from a resource and finds the two children in it, so the getters return
 * null until it has run. updateLayoutForOrientation resizes the background image per orientation,
 * and setMuted applies the mute and then forwards the same flag to the listener set through
 * setTemplateVideoListener.
 */
package app.ad.template.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import adsdk.main.core.common.internal.ui.ClickUtils;
import adsdk.main.core.common.internal.util.AdFilter;
import adsdk.main.core.common.internal.util.AdLoader;
import app.ad.video.VideoLayoutBase;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends VideoLayoutBase {

    public TextureVideoView videoTextureView;
    public ImageView backgroundImageView;
    public View rootView;

    public TemplateVideoView(Context context) {
        super(context);
    }

    /**
     * Receives the same flag that was passed to setMuted.
     */
    public interface VideoMuteListener {

        void onMutedChanged(boolean isOn);
    }

    @Override
    public void initVideoViews(Context context) {
        // This view is passed as the parent, so the following lookups search the hierarchy under
        // rootView.
        rootView = AdLoader.pending(context, AdFilter.resourceId(Base64DecryptUtils.decrypt(new byte[]{}, 47)), TemplateVideoView.this);

        // Each child is tagged with a click area type, so clicks on the video and on the picture
        // can be told apart.
        videoTextureView = (TextureVideoView) AdLoader.findView(
                rootView, AdFilter.resourceIdHex(HexDecryptUtils.decrypt(new byte[]{}, 104)), ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) AdLoader.findView(
                rootView, AdFilter.resourceIdHex(HexDecryptUtils.decrypt(new byte[]{}, 107)), ClickAreaType.TYPE_PICTURE);

        ClickUtils.setClickListener(TemplateVideoView.this, new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return videoTextureView;
    }

    /**
     * Optional; while null, setMuted only changes the player's mute state.
     */
    public VideoMuteListener muteListener;

    public void setTemplateVideoListener(VideoMuteListener listener) {
        muteListener = listener;
    }

    @Override
    public void setMuted(boolean isOn) {
        setMute(isOn);
        // The listener runs after setMute returns, with the identical flag.
        if (muteListener != null) {
            muteListener.onMutedChanged(isOn);
        }
    }

    @Override
    public void updateLayoutForOrientation(int orientation) {
        super.updateLayoutForOrientation(orientation);
        // Requires initVideoViews to have set backgroundImageView, and the cast requires its
        // parent to give it FrameLayout parameters.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        // Landscape makes the image fill the height with width following content; any other value,
        // portrait included, makes it fill the width instead.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Setting the params again makes the view lay out with the new sizes.
        backgroundImageView.setLayoutParams(params);
    }
}
