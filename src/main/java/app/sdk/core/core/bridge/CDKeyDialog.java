/*
 * Lazily creates one instance holding the application's manifest meta-data and answers the
 * orientation and update flags from it. appMetaData is also public for other readers and falls
 * back to an empty Bundle.
 */
package app.sdk.core.core.bridge;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.router.AppContext;

/**
 * Launch config of the app, read from the manifest's application meta-data.
 */
public class CDKeyDialog {
    private static CDKeyDialog instance;
    private final Bundle metaData;

    private CDKeyDialog(Bundle metaData) {
        this.metaData = metaData;
    }

    /**
     * Synchronized so that concurrent first calls still create just one instance. The meta-data is
     * read once and kept.
     */
    public static synchronized CDKeyDialog reportClick() {
        if (instance == null) {
            instance = new CDKeyDialog(appMetaData());
        }
        return instance;
    }

    public static Bundle appMetaData() {
        Bundle data = null;
        try {
            Context context = AppContext.getAppContext();
            data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // own package: always installed
        }
        // An application without meta-data gives null here. An empty Bundle keeps getInt and
        // getBoolean on their defaults.
        return data == null ? new Bundle() : data;
    }

    public int getScreenOrientation() {
        // A missing key gives SCREEN_ORIENTATION_UNSPECIFIED.
        return metaData.getInt("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public int getOrientation() {
        return getScreenOrientation();
    }

    public boolean isHideUpdateWin() {
        // Both flags are false when their keys are absent.
        return metaData.getBoolean("hide_update_win");
    }

    public boolean isForceUpdate() {
        return metaData.getBoolean("force_update");
    }
}
