/*
 * Drives an Activity's requested orientation from the device's physical rotation and notifies an
 * optional OrientationCallback. An OrientationEventListener maps degree readings to portrait,
 * landscape or reverse landscape, but it acts only after setEnabled(true) and only while a system
 * setting, read at every event, equals 1. toggleOrientation lets the user flip between portrait
 * and landscape and sets manualLock. While that lock is set, the listener holds off sensor-driven
 * changes until the device is physically turned to match, using upsidePending and reversePending.
 * release stops the listener and drops the Activity.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

public class AutoRotateController {

    // 横竖屏回调
    public interface OrientationCallback {
        void onPortrait();

        void onLandscape();

        void onReverseLandscape();
    }

    public OrientationEventListener orientationListener;
    public WeakReference<Activity> activityRef;

    /**
     * The listener compares against this so it does not request an orientation the Activity
     * already has.
     */
    public int currentState = 0;    // 0 竖屏 1 横屏 2 倒横屏

    // 用户手动切换方向后置为true
    public boolean manualLock = false;
    public boolean enabled = false;
    /**
     * Set to 1 when the listener turns to portrait and to 0 when it turns to either landscape; it
     * is not read within this class.
     */
    public int pendingState = 0;

    /**
     * Set when a landscape reading clears a manual lock. toggleOrientation clears it when forcing
     * landscape, so portrait readings are then ignored until the device has reached landscape.
     */
    public boolean reversePending = false;

    /**
     * Set when a portrait reading clears a manual lock. Toggling to portrait clears it, so a
     * landscape reading under the lock is then ignored unless the Activity is already landscape.
     */
    public boolean upsidePending = false;

    public OrientationCallback callback;

    /**
     * Holds the Activity only weakly and gives the listener the application context. Constructing
     * does not start listening; setEnabled(true) does.
     */
    public AutoRotateController(Activity context) {
        activityRef = new WeakReference<Activity>(context);
        initListener(context.getApplicationContext());
    }

    /**
     * No-op if the listener already exists, so it is created at most once per instance.
     */
    private void initListener(final Context context) {
        if (orientationListener != null) {
            return;
        }
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degree) {
                // A missing setting defaults to 0, which ignores every reading.
                boolean settingEnabled = (Settings.System.getInt(context
                        .getContentResolver(), Base64DecryptUtils.decrypt(new byte[]{}, 3), 0) == 1);

                if (!settingEnabled) {
                    return;
                }

                // Portrait band is 0–30 or 330 and above. An unknown reading of -1 matches no band
                // and falls to the final else.
                if (degree >= 0 && degree <= 30 || degree >= 330) {
                    // Under a manual lock to landscape that the device has not yet followed
                    // (reversePending false), the reading is ignored. Otherwise the lock clears
                    // and state becomes 0 without requesting an orientation.
                    if (manualLock) {
                        if (currentState > 0 && !reversePending) {
                            return;
                        }
                        upsidePending = true;
                        manualLock = false;
                        currentState = 0;
                        return;
                    }

                    // currentState changes only if the Activity is still alive. If it has been
                    // collected, the next portrait reading fires the callback again.
                    if (currentState > 0) {
                        pendingState = 1;
                        if (callback != null) {
                            callback.onPortrait();
                        }

                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().setRequestedOrientation(ActivityInfo
                                    .SCREEN_ORIENTATION_PORTRAIT);
                            currentState = 0;
                        }
                    }
                } else if (degree >= 240 && degree <= 300) {
                    // Under a lock, a landscape reading clears it only when the state is already 1
                    // or upsidePending is set. It then records state 1 without requesting an
                    // orientation.
                    if (manualLock) {
                        if (currentState == 1 || upsidePending) {
                            reversePending = true;
                            manualLock = false;
                            currentState = 1;
                            return;
                        }
                        return;
                    }

                    if (currentState == 1) {
                        return;
                    }
                    pendingState = 0;
                    if (callback != null) {
                        callback.onLandscape();
                    }

                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().setRequestedOrientation(ActivityInfo
                                .SCREEN_ORIENTATION_LANDSCAPE);
                        currentState = 1;
                    }
                } else if (degree > 60 && degree < 120) {
                    if (manualLock) {
                        // Same rule as the landscape branch, recording state 2 instead.
                        if (currentState == 2 || upsidePending) {
                            reversePending = true;
                            manualLock = false;
                            currentState = 2;
                            return;
                        }
                        return;
                    }

                    if (currentState == 2) {
                        return;
                    }
                    pendingState = 0;
                    if (callback != null) {
                        callback.onReverseLandscape();
                    }

                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().setRequestedOrientation(ActivityInfo
                                .SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        currentState = 2;
                    }
                } else {
                    return;
                }
                manualLock = false;
            }
        };
    }


    /**
     * Afterwards toggleOrientation only logs and returns, because activityRef is null. The
     * callback is kept.
     */
    public void release() {
        if (orientationListener != null) {
            orientationListener.disable();
            activityRef = null;
        }
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    /**
     * The enabled field mirrors the last requested state of the listener.
     */
    public void setEnabled(boolean enabledFlag) {
        enabled = enabledFlag;
        if (enabled) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * Flips only between portrait and landscape: state 1 or 2 goes to portrait, and state 0 goes
     * to landscape. manualLock is set before the Activity is checked, so it stays set even if the
     * weak reference has been cleared.
     */
    public void toggleOrientation() {
        if (activityRef == null) {
            LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 97));
            return;
        }

        manualLock = true;

        // Example: state 0 goes to landscape with state 1, and reversePending is cleared so
        // portrait readings are ignored until the device itself turns to landscape.
        if (currentState == 0) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_LANDSCAPE);
                if (callback != null) {
                    callback.onLandscape();
                }
                currentState = 1;
                reversePending = false;
            }
        } else {
            // upsidePending is cleared so that, under the lock, landscape readings are ignored
            // until the device is held upright.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_PORTRAIT);
                if (callback != null) {
                    callback.onPortrait();
                }
                currentState = 0;
                upsidePending = false;
            }
        }
    }
}
