/*
 * Pins an Activity to the orientation it is currently showing and later puts back what it had
 * requested before. lockOrientation acts only when the requested value is in
 * SUPPORTED_ORIENTATIONS. It then picks a fixed portrait or landscape variant from the
 * configuration and display rotation and records the old value in originalOrientations.
 * restoreOrientation reapplies every recorded value and empties the map. The safe variants log an
 * IllegalStateException instead of throwing it.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ScreenOrientationLock {

    /**
     * A WeakHashMap, so a locked Activity can still be collected if restore never runs. Each value
     * is the orientation the Activity requested before locking.
     */
    public Map<Activity, Integer> originalOrientations;  // 记录Activity原来的orientation

    // 可被锁定的非固定方向
    public static final Set<Integer> SUPPORTED_ORIENTATIONS;
    static {
        Set<Integer> src;
        if (Build.VERSION.SDK_INT >= 18) {
            src = new HashSet<Integer>(
                    Arrays.asList(
                            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                            ActivityInfo.SCREEN_ORIENTATION_USER,
                            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                            ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                    )
            );
        } else {
            src = new HashSet<Integer>(
                    Arrays.asList(
                            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                            ActivityInfo.SCREEN_ORIENTATION_USER,
                            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    )
            );
        }
        // Made unmodifiable because the static set is shared by all instances.
        SUPPORTED_ORIENTATIONS = Collections.unmodifiableSet(src);
    }

    /**
     * At API 8 and below only the plain PORTRAIT and LANDSCAPE values are used, since the reverse
     * constants are unavailable there.
     */
    private boolean isSdkAbove8() {
        return Build.VERSION.SDK_INT > 8;
    }

    public ScreenOrientationLock() {
        originalOrientations = new WeakHashMap<Activity, Integer>(1);
    }

    public void safeLockOrientation(Activity currentActivity) {
        try {
            lockOrientation(currentActivity);
        } catch (IllegalStateException e) {
            LogUtil.logError(Base64DecryptUtils.decrypt(new byte[]{}, 123), e);
        }
    }

    public void safeRestoreOrientation() {
        try {
            restoreOrientation();
        } catch (IllegalStateException e) {
            LogUtil.logError(HexDecryptUtils.decrypt(new byte[]{}, 86), e);
        }
    }

    /**
     * A second call on the same Activity finds a fixed orientation outside the set and does
     * nothing, so the first recorded original is kept.
     */
    public void lockOrientation(Activity currentActivity) {
        int currentOrientation = currentActivity.getRequestedOrientation();
        if (SUPPORTED_ORIENTATIONS.contains(currentOrientation)) {
            int activityOrientation = currentActivity.getResources().getConfiguration().orientation;
            int displayRotation = currentActivity.getWindowManager().getDefaultDisplay().getRotation();
            LogUtil.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 35) + (activityOrientation== Configuration.ORIENTATION_LANDSCAPE? Base64DecryptUtils.decrypt(new byte[]{}, 179) : HexDecryptUtils.decrypt(new byte[]{}, 83)) + Base64DecryptUtils.decrypt(new byte[]{}, 22) + displayRotation, new Object[0]);
            // Example: a landscape configuration with ROTATION_270 becomes REVERSE_LANDSCAPE,
            // while ROTATION_90 becomes LANDSCAPE.
            if (activityOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // landscape
                if (isSdkAbove8() && (displayRotation == Surface.ROTATION_180 || displayRotation == Surface.ROTATION_270)) {
                    currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                // portrait
                if (isSdkAbove8() && (displayRotation == Surface.ROTATION_180 || displayRotation == Surface.ROTATION_90)) {
                    currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            // Recorded only after setRequestedOrientation returns, so a throw there leaves no
            // entry to restore.
            originalOrientations.put(currentActivity, currentOrientation);
        }
    }

    /**
     * Restores every recorded Activity, not just the last one; more than one entry is logged.
     */
    public void restoreOrientation() {
        if (originalOrientations == null) {
            LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 149));
            return;
        }
        if (originalOrientations.size() > 1) {
            LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 100));
        }
        Iterator<Activity> activityIterator = originalOrientations.keySet().iterator();
        while (activityIterator.hasNext()) {
            Activity activity = activityIterator.next();
            if (activity != null) {
                activity.setRequestedOrientation(originalOrientations.get(activity));
            }
        }
        // Cleared so a second restore does nothing until lockOrientation records again.
        originalOrientations.clear();
    }
}
