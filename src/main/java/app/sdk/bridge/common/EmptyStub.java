/*
 * Keeps a weak reference to one activity and, on request, shows a dialog over it with the app's
 * package name, version name and version code. attach must come first; until then, or once the
 * activity has been collected, showDebugDialog does nothing.
 */
package app.sdk.bridge.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;

/**
 * Developer debug tool: shows the running app's identity over the game activity.
 */
public class EmptyStub {
    private static final EmptyStub instance = new EmptyStub();
    /**
     * Weak so the held activity can still be collected. It starts empty, so showDebugDialog
     * returns at once before any attach.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    public static EmptyStub getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void showDebugDialog() {
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Built on the UI thread, so showDebugDialog may be called from any thread.
        activity.runOnUiThread(() -> {
            String info = activity.getPackageName();
            try {
                PackageInfo pi = activity.getPackageManager().getPackageInfo(info, 0);
                // If the lookup fails, the dialog shows the package name alone.
                info += "\n" + pi.versionName + " (" + pi.versionCode + ")";
            } catch (PackageManager.NameNotFoundException e) {
                // own package: always installed
            }
            new AlertDialog.Builder(activity).setTitle("Debug").setMessage(info)
                    .setPositiveButton(android.R.string.ok, null).show();
        });
    }
}
