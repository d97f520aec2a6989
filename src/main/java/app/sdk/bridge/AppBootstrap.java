/*
 * Turns the game activity's callbacks into androidx Lifecycle events on a LifecycleRegistry it
 * owns, so observers added through getLifecycle follow the activity's states. New intents and
 * activity results go to SocialManager, back presses open SdkBridge's exit dialog, and a gain of
 * focus triggers the daily report. The registry moves only when told, so the activity must call
 * each on* method from its own matching callback, in lifecycle order.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.np.social.SocialManager;

/**
 * Per-activity lifecycle dispatcher: owns the game activity's Lifecycle and hands each callback on to the SDK.
 * Built before the activity has a context: the constructor touches none.
 */
public class AppBootstrap {
    private final LifecycleRegistry registry;

    public AppBootstrap(Activity activity) {
        // The activity must implement LifecycleOwner or this cast throws ClassCastException;
        // LifecycleRegistry keeps its owner through a weak reference.
        registry = new LifecycleRegistry((LifecycleOwner) activity);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        // setIntent comes first so later getIntent calls, such as SdkBridge.getLaunchOption, see
        // the new launch data.
        activity.setIntent(intent);
        SocialManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SocialManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void onBackPressed() {
        SdkBridge.getInstance().openExitGame();
    }

    /**
     * Only a gain of focus reports; losing focus does nothing.
     */
    public void refreshAds(boolean hasFocus) {
        if (hasFocus) {
            app.ad.embed.report.stats.EmptyStub.reportDaily();
        }
    }
}
