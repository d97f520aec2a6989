/*
 * Base for a video area whose subclass builds its views and exposes the background image and the
 * video view; setMute and setMuted store the flag and pass it on to the video view when there is
 * one.
 */
package ad.sdk.core.internal.common.video;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

// A template's video area: the subclass builds its views in initVideoView; mute goes to the video view.
public abstract class VideoLayoutBase extends FrameLayout {
    public boolean muted;
    public int screenOrientation;

    public VideoLayoutBase(Context context) {
        super(context);
        // initVideoView runs inside the super constructor chain, before the subclass's own field
        // initializers, so a field that is set here and also has an initializer ends up with the
        // initializer's value.
        initVideoView(context);
    }

    public abstract void initVideoView(Context context);

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    public void setMute(boolean mute) {
        muted = mute;
        // The flag is stored even when no video view exists yet.
        if (getTextureVideoView() != null) {
            getTextureVideoView().setMute(mute);
        }
    }

    public void setMuted(boolean mute) {
        setMute(mute);
    }

    public void onScreenOrientationChanged(int orientation) {
        screenOrientation = orientation;
    }
}
