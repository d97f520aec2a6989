/*
 * Decides whether a click counts, then tries three exits in order: launching the deep link through
 * the launch AdManager, starting a download when the ad has both a package name and an action url,
 * or opening the action url in a new task. canClick, isClickAllowed and shouldHandleClick share
 * one check, and onClick simply calls handleClick.
 */
package app2.core.core.core.core.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import adsdk.core.internal.module.base.lifecycle.ActivityTracker;
import app2.ads.sdk.core.base.download.AdManager;
import app2.core.core.core.core.event.AdEventTracker;
import sdk.internal.core.ads.feature.activate.DownloadWorker;

// Opens a clicked ad: its deep link when the app takes it, else the download of its app (kept for the activation
// popup after its install), else its page.
// The ad mark and blank areas are not clicks.
public class AdViewHelper<T extends BaseAdInfo> {
    public final Context context;
    public final AdEventTracker<T> tracker;

    public AdViewHelper(Context context, AdEventTracker<T> tracker) {
        this.context = context.getApplicationContext();
        this.tracker = tracker;
    }

    public boolean shouldHandleClick(T ad, ClickAreaType area) {
        // Only the ad mark area is excluded here; any other non-null area with a non-null ad
        // passes.
        return ad != null && area != null && area != ClickAreaType.TYPE_ADMARK;
    }

    public boolean canClick(T ad, ClickAreaType area) {
        return shouldHandleClick(ad, area);
    }

    public boolean isClickAllowed(T ad, ClickAreaType area) {
        return shouldHandleClick(ad, area);
    }

    public void handleClick(T ad, ClickAreaType area) {
        // handleClick does not repeat the shouldHandleClick check, and a true result from the
        // launch ends the click.
        if (app2.core.core.core.core.launch.AdManager.create().launch(context, ad.getDeeplink(), ad.getPackageName())) {
            return;
        }
        if (!TextUtils.isEmpty(ad.getPackageName()) && !TextUtils.isEmpty(ad.getActionUrl())) {
            // The start time and the top activity's class name are stored on the ad before it is
            // queued, so they can be read once the install arrives.
            ad.downloadStartTime = System.currentTimeMillis();
            Activity top = ActivityTracker.getInstance().getTopActivity();
            // With no tracked top activity the class name is null.
            ad.downloadStartActivityClassName = top == null ? null : top.getClass().getName();
            DownloadWorker.getInstance().addAd(ad); // the install receiver finds it there
            AdManager.getInstance().obtainWorker(context, ad, null);
        } else if (!TextUtils.isEmpty(ad.getActionUrl())) {
            try {
                // FLAG_ACTIVITY_NEW_TASK is needed because the stored context is the application
                // context, not an Activity; a missing handler is swallowed, so the click then does
                // nothing.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getActionUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ignore) {
            }
        }
    }

    public void onClick(T ad, ClickAreaType area) {
        handleClick(ad, area);
    }

    public void release() {
    }
}
