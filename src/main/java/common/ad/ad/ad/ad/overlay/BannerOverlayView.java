/*
 * Reports visibility changes of its host window to an optional listener. It calls onResume on
 * attach while the window is visible, or when the window becomes visible, and onPause on detach or
 * when the window stops being visible.
 */
package common.ad.ad.ad.ad.overlay;

import android.view.View;
import android.view.ViewGroup;

// An empty child of the ad container that tells when the container comes on screen (resume) or goes (pause).
public class BannerOverlayView extends View {
    public interface OverlayListener {
        void onResume();

        void onPause();
    }

    public OverlayListener listener;

    /**
     * Only the container's context is taken here; the view must still be added to the container
     * before any callback can fire.
     */
    public BannerOverlayView(ViewGroup container) {
        super(container.getContext());
    }

    public void setOnShownListener(OverlayListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getWindowVisibility() == VISIBLE) {
            listener.onResume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Changes are forwarded only while the view is attached, so a change before attachment is
        // not reported; the attach step itself reports the resume.
        if (listener != null && isAttachedToWindow()) {
            if (visibility == VISIBLE) {
                listener.onResume();
            } else {
                listener.onPause();
            }
        }
    }
}
