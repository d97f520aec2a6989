package appsdk.core.base.feature.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.router.AppContext;

// The app's own configuration as the codec reads it: the signing certificates of this package.
public class AdManager {
    private static final AdManager config = new AdManager();

    public static AdManager getConfigInstance() {
        return config;
    }

    public Signature[] getPackageSignatures() {
        Context context = AppContext.getAppContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return info.signatures;
        } catch (Exception e) {
            return null;
        }
    }
}
