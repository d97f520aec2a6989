/*
 * Shows a given view as a separate window over its host activity, anchored bottom-centre, and can
 * remove it again after a delay. create stores the view and a delay in milliseconds; show finds
 * the activity through the view, gets a window manager from getWindowManager, fills the shared
 * params and adds the view, setting force. When the delay is positive, show posts hide on the main
 * looper. hide removes the view only while force is set, and both methods log a warning and return
 * if the view, activity or window manager is unavailable.
 */
package app2.sdk.core.lib.base.overlay;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.core.common.base.shared.util.AdLogger;
import app2.sdk.core.base.common.util.AppContextProvider;
import app2.sdk.core.internal.common.util.device.EmptyStub;

public class DownloadWorker {

    /**
     * One params instance is reused by every show call, which overwrites width, height and y
     * before each addView.
     */
    public final WindowManager.LayoutParams params = createLayoutParams();
    /**
     * Cached by getWindowManager on first use and returned afterwards, even if a later call passes
     * a different activity.
     */
    public WindowManager url;

    /**
     * True only while the view is attached, so show never adds it twice and hide never removes an
     * unattached view.
     */
    public boolean force;
    /**
     * Delay in milliseconds before the scheduled hide; zero or negative keeps the view until hide
     * is called directly.
     */
    public long appContext;
    public View executor;
    /**
     * Bottom offset in pixels, 30 dp converted once at construction; on a density of 2.0 this is
     * 60 px above the bottom edge.
     */
    public int TASK_SLOTS = EmptyStub.dpToPx(AppContextProvider.getContext(), 30.0F);

    public static DownloadWorker create(View appControls, long appContext) {
        DownloadWorker mDelController = new DownloadWorker();
        mDelController.executor = appControls;
        mDelController.appContext = appContext;
        return mDelController;
    }

    public void show() {
        if (executor == null) {
            AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 1));
            return;
        }
        Activity mActivity = app.core.common.base.shared.util.DownloadWorker.getActivity(executor);
        if (mActivity == null || app.core.common.base.shared.util.DownloadWorker.isInvalid(mActivity)) {
            AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 151), HexDecryptUtils.decrypt(new byte[]{}, 151));
            return;
        }
        WindowManager windowManager = getWindowManager(mActivity);
        if (windowManager == null) {
            AdLogger.w2(
                    Base64DecryptUtils.decrypt(new byte[]{}, 133),
                    Base64DecryptUtils.decrypt(new byte[]{}, 56));
            return;
        }
        // A failed addView leaves force false, so a later show call tries again.
        if (!force) {
            try {
                ViewGroup.LayoutParams layoutParams = executor.getLayoutParams();
                if (layoutParams != null) {
                    // The view's own sizes replace the WRAP_CONTENT defaults only when it already
                    // has layout params.
                    params.width = layoutParams.width;
                    params.height = layoutParams.height;
                }
                params.y = TASK_SLOTS;
                windowManager.addView(executor, params);
                force = true;
            } catch (Exception ex) {
                AdLogger.e2(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 16), ex);
            }
        }
        // Remove the view again once the given duration has passed
        if (appContext > 0) {
            // The timer is posted even when the view was already showing, so every call queues
            // another hide, and the first one to run removes the view.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, appContext);
        }
    }

    public void hide() {
        if (executor == null) {
            AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 63));
            return;
        }
        Activity mActivity = app.core.common.base.shared.util.DownloadWorker.getActivity(executor);
        if (mActivity == null || app.core.common.base.shared.util.DownloadWorker.isInvalid(mActivity)) {
            AdLogger.w2(HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 180));
            return;
        }
        WindowManager windowManager = getWindowManager(mActivity);
        if (windowManager == null) {
            AdLogger.w2(Base64DecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 222));
            return;
        }
        // If removeView throws, force stays true, so a later hide tries again.
        if (force) {
            try {
                windowManager.removeView(executor);
                force = false;
            } catch (Exception ex) {
                AdLogger.e2(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 197), ex);
            }
        }
    }

    public final WindowManager getWindowManager(Activity activity) {
        if (url == null) {
            url = (WindowManager) activity.getSystemService(
                    Base64DecryptUtils.decrypt(new byte[]{}, 112));
        }
        return url;
    }

    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        // Touches outside the view pass to the windows behind it, and the overlay never takes key
        // focus from the activity.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams
                .FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // An application window type, so it is layered with the host activity's windows.
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return mLayoutParams;
    }
}
