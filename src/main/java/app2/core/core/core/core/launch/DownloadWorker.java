/*
 * Launches an app or deep link from a URL and an optional package name. launch parses the URL into
 * an intent and pins it to the package if that app is installed. With no URL intent, it uses the
 * package's launch intent instead. openIntent then tries a copy pinned by CDKeyDialog before the
 * unchanged intent, and startActivitySafely turns any start exception into false.
 */
package app2.core.core.core.core.launch;

import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.URISyntaxException;

import app.core.common.base.shared.util.AdLogger;

public class DownloadWorker implements EmptyStub {
    private static final int APPLICATION_INTENT_FLAGS =
            Intent.FLAG_ACTIVITY_NEW_TASK;

    @Override
    public boolean launch(Context context, String url, String packageName) {
        Intent intent = null;
        if (!android.text.TextUtils.isEmpty(url)) {
            try {
                intent = Intent.parseUri(url, 0);
                // The browsable category, cleared component and selector, and stripped URI-grant
                // flags stop the parsed URL from naming an exact component or passing URI
                // permissions.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            } catch (URISyntaxException e) {
                // After a parse failure the intent stays null, so only packageName can still
                // produce a launch.
                AdLogger.e2(HexDecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 204), e);}
        }
        boolean successfulLaunch = false;
        // An uninstalled package is ignored, and the URL intent then starts without a package
        // restriction.
        if (!android.text.TextUtils.isEmpty(packageName) && app2.sdk.core.internal.common.util.device.EmptyStub.isAppInstalled(context, packageName)) {
            if (intent == null) {
                // This can be null when the app has no launcher entry, in which case launch
                // returns false.
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);} else {
                intent.setPackage(packageName);
            }
        }
        if (intent != null) {
            // Starting an activity from a non-Activity context requires NEW_TASK.
            intent.addFlags(APPLICATION_INTENT_FLAGS);
            successfulLaunch = openIntent(context, intent);}
        return successfulLaunch;
    }

    public final boolean startActivitySafely(Intent intent, Context cnt) {
        try {
            cnt.startActivity(intent);
        } catch (Exception e) {
            return false;}
        return true;}
    public boolean openIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            AdLogger.w2(Base64DecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 176));
            return false;
        }
        boolean success = false;
        // Only intents without a package are resolved, and resolution works on a copy, so if that
        // start fails the original is retried below.
        if (android.text.TextUtils.isEmpty(intent.getPackage())) {
            Intent intent2 = new Intent(intent);
            CDKeyDialog.adInfo2(intent2, context);
            success = startActivitySafely(intent2, context);
        }
        if (!success)
            success = startActivitySafely(intent, context);
        return success;}
}
