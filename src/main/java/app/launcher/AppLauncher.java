/*
 * Starts the launcher activity of an installed package and returns true only when the start call
 * completes.
 */
package app.launcher;

import app.router.AppLog;

import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public final class AppLauncher {

    public static boolean launchApp(Context context, String pkgName) {
        try {
            // The intent is null when the package is not installed or has no launcher entry, and
            // the method then returns false.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            if (intent != null) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            AppLog.logException(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                    Base64DecryptUtils.decrypt(new byte[]{}, 141), e);
        }

        return false;
    }
}
