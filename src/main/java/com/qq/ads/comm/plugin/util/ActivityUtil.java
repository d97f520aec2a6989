/*
 * Finds the Activity behind a Context or a View, checks whether an Activity is still usable, and
 * can move this app's task to the front. Views are resolved through their root view's Context
 * first, then by scanning the root's children; Contexts are resolved by unwrapping ContextWrapper
 * layers. bringAppToFront and isGlobalFlagSet take the SDK-wide context and config from
 * SdkEnvironment, so that environment must be set up before they are called.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;

import java.util.List;

/**
 * Activity工具类
 */
public class ActivityUtil {

    /**
     * Walks down the ContextWrapper chain through getBaseContext until an Activity is found.
     * Anything that is not a ContextWrapper, null included, ends the walk with null, so an
     * Application (whose base context is not a wrapper) yields null.
     */
    public static Activity getActivityFromContext(Context context) {
        if (!(context instanceof ContextWrapper)) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return getActivityFromContext(((ContextWrapper) context).getBaseContext());
    }

    /**
     * 获取Activity（一个尽最大努力但不保证绝对有效的方法）
     */
    public static Activity getActivityFromView(View view) {
        if (view == null) {
            return null;
        }
        View rootView = view.getRootView();
        if (rootView == null) {
            return null;
        }
        // The root view's Context is tried first, because a view attached to an Activity window
        // usually carries that Activity.
        Activity activity = getActivityFromContext(rootView.getContext());
        if (activity != null) {
            return activity;
        }
        if (rootView instanceof ViewGroup) {
            activity = getActivityFromViewGroup((ViewGroup) rootView);
        }
        return activity;
    }

    /**
     * Depth-first scan: each child's own Context is tried first. The first child that is itself a
     * ViewGroup is searched recursively and that result is returned as is, even when null, so
     * siblings after it are not visited.
     */
    public static Activity getActivityFromViewGroup(ViewGroup viewGroup) {
        Activity activity = null;
        if (viewGroup == null) {
            return null;
        }
        int n = viewGroup.getChildCount();
        for (int i = 0; i < n; i++) {
            View view = viewGroup.getChildAt(i);
            if (view == null) {
                continue;
            }
            activity = getActivityFromContext(view.getContext());
            if (activity != null) {
                return activity;
            }
            if (!(view instanceof ViewGroup)) {
                continue;
            }
            return getActivityFromViewGroup((ViewGroup) view);
        }
        return activity;
    }

    /**
     * 尝试将本应用所在的任务提到前台
     */
    @SuppressLint("MissingPermission")
    public static void bringAppToFront() {
        // A config switch that defaults to 1; a stored 0 turns the whole method into a no-op.
        if (SdkEnvironment.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 122), 1) == 0) {
            return;
        }
        try {

            Context app = SdkEnvironment.getInstance().getContext();

            // Below Android M, permissions are granted at install time, so only M and later need
            // the runtime check.
            boolean shouldRegister = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || app.checkSelfPermission(HexDecryptUtils.decrypt(new byte[]{}, 220)) == PackageManager.PERMISSION_GRANTED;

            if (!shouldRegister) {
                return;
            }
            ActivityManager activityManager = (ActivityManager) app.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 8));
            //获取当前正在运行的任务列表
            List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(20);

            if (appTasks == null) {
                return;
            }
            // The first task whose top activity belongs to this package is moved to the front
            // together with the home screen; if none matches, nothing happens. A task without a
            // top activity throws here, and the catch below logs and swallows it.
            for (ActivityManager.RunningTaskInfo taskInfo : appTasks
            ) {
                if (app.getPackageName().equals(taskInfo.topActivity.getPackageName())) {
                    activityManager.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    break;
                }
            }
        } catch (Exception e) {
            LogUtil.logError(HexDecryptUtils.decrypt(new byte[]{}, 130), e);
        }
    }

    /**
     * isDestroyed exists only from API 17, so older devices rely on isFinishing alone; null counts
     * as not alive.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isFinishing() && !activity.isDestroyed();
        } else {
            return !activity.isFinishing();
        }
    }

    public static boolean isGlobalFlagSet() {
        Context app = SdkEnvironment.getInstance().getContext();
        // The version check short-circuits before Settings.Global, which exists only from API 17.
        // The flag counts as set only when the stored value is exactly 1, and a missing value
        // reads as 0.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Settings.Global.getInt(app.getContentResolver(), Base64DecryptUtils.decrypt(new byte[]{}, 169), 0) == 1;
    }
}
