/*
 * Launches activities from intents and URL strings through the application context cached in
 * AppContext. openUrl sorts a URL into one of three routes by its prefix: an in-app
 * WebViewActivity, a fixed target package, or Intent.parseUri followed by startIntent. When an
 * intent names no package, startIntent picks a handler package itself from the resolved activities
 * and launches a copy. If that launch fails, it falls back to the unchanged intent. isTrustedUrl
 * stands apart, testing a URL's scheme and host suffix.
 */
package app.router;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IntentLauncher {

    /**
     * @param intent intent
     * @return 是否启动成功
     */
    public static boolean startIntent(final Intent intent) {
        boolean handled = false;

        // getAppContext throws IllegalStateException when AppContext.appContext is unset, so it
        // must be set before this is called; a null intent logs an error and returns false.
        Context context = AppContext.getAppContext();
        if (context == null || intent == null) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 228));
            return false;
        }

        // 没有指定包名时，先选出一个能处理该Intent的应用，再用其包名启动
        if (TextUtils.isEmpty(intent.getPackage())) {
            // Works on a copy so that, if launching it fails, the fallback below can still start
            // the caller's intent without the package set here.
            Intent persistIntent = new Intent(intent);

            // Without a scheme no package is chosen, and the copy is launched as it is.
            if (persistIntent.getScheme() != null) {
                PackageManager pm = context.getPackageManager();

                ResolveInfo ri = null;
                // GET_RESOLVED_FILTER fills in each ResolveInfo.filter, which the host matching
                // below reads.
                List<ResolveInfo> rs = pm.queryIntentActivities(persistIntent, PackageManager.GET_RESOLVED_FILTER);
                if (rs != null) {
                    if (rs.size() == 1) {
                        ri = rs.get(0);
                    } else if (rs.size() > 1) {
                        ResolveInfo preferredInfo = null;
                        ResolveInfo fallbackInfo = null;

                        // Sorting by display label makes "first" below mean alphabetically first
                        // by label rather than the order the package manager returned.
                        Collections.sort(rs, new ResolveInfo.DisplayNameComparator(pm));

                        // Remembers entries from two fixed package names, one preferred and one
                        // kept as a last fallback; if a package has several matching activities,
                        // the last one in sorted order wins.
                        for (ResolveInfo rInfo : rs) {
                            if (TextUtils.equals(rInfo.activityInfo.packageName, HexDecryptUtils.decrypt(new byte[]{}, 6))) {
                                fallbackInfo = rInfo;
                            } else
                            if (TextUtils.equals(rInfo.activityInfo.packageName, HexDecryptUtils.decrypt(new byte[]{}, 219))) {
                                preferredInfo = rInfo;
                            }
                        }

                        if (preferredInfo != null) {
                            ri = preferredInfo;
                        }
                        // Otherwise pick the first handler whose filter declares the URI's host
                        else {
                            ri = null;
                            // Example: handlers are sorted as A, B, C, neither fixed package is
                            // present, and only B's filter declares an authority whose host equals
                            // the URI's host; B is chosen even though A sorts first.
                            for (ResolveInfo rInfo : rs) {
                                boolean currentHostMactch = false;
                                Uri uri = persistIntent.getData();
                                if (uri != null && rInfo.filter.hasDataAuthority(uri)) {
                                    Iterator<IntentFilter.AuthorityEntry> iterator = rInfo.filter.authoritiesIterator();
                                    if (iterator != null) {
                                        while (iterator.hasNext()) {
                                            IntentFilter.AuthorityEntry authorityEntry = iterator.next();
                                            if (TextUtils.equals(authorityEntry.getHost(), uri.getHost())) {
                                                currentHostMactch = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (currentHostMactch) {
                                    ri = rInfo;
                                    break;
                                }
                            }

                            // With no host match, the fallback package is used if present, else
                            // the first entry after sorting.
                            if (ri == null) {
                                if (fallbackInfo == null)
                                    ri = rs.get(0); // get first
                                else
                                    ri = fallbackInfo;
                            }
                        }
                    }
                }
                // An empty result list leaves ri null, so the copy is started without a package
                // and the system resolves it.
                if (ri != null) {
                    persistIntent.setPackage(ri.activityInfo.packageName);
                }
            }

            // Reached for any intent without a package, whether or not one was chosen; exceptions
            // such as ActivityNotFoundException are logged, not thrown.
            try {
                context.startActivity(persistIntent);
                handled = true;
            } catch (Exception ex) {
                AppLog.logException(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 212), ex);
            }
        }

        // fall back to the original intent
        if (!handled) {
            // Runs when the intent already named a package, so the resolution above was skipped,
            // or when the copy failed to start.
            try {
                context.startActivity(intent);
                handled = true;
            } catch (Exception ex) {
                AppLog.logException(Base64DecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 194), ex);
            }
        }

        return handled;
    }

    public static boolean isTrustedUrl(String url) {
        boolean trusted = false;

        // Uri.parse throws on a null url, which lands in the catch and yields false.
        try {
            Uri uri = Uri.parse(url);
            // Returns true only when the scheme equals one fixed value and the host ends with one
            // of three fixed suffixes; endsWith is a plain suffix test on the host string.
            if (TextUtils.equals(uri.getScheme(), HexDecryptUtils.decrypt(new byte[]{}, 27))) {
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host)) {
                    if (host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 110))
                            || host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 3))
                            || host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 233))) {
                        trusted = true;
                    }
                }
            }
        } catch (Exception ex) {
            AppLog.logException(Base64DecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 145), ex);
            trusted = false;
        }

        return trusted;
    }

    public static boolean openUrl(String url, boolean extraFlag, int extraValue) {
        // Reads the field directly rather than calling getAppContext, so an unset context gives
        // false instead of an exception.
        if (AppContext.appContext == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 74));
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 111));
            return false;
        }

        try {
            AppLog.logDebugObjects(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 36), url,
                    HexDecryptUtils.decrypt(new byte[]{}, 189), extraFlag + Base64DecryptUtils.decrypt(new byte[]{}, 84) + extraValue);

            // Order matters: a URL matching one of these prefixes and also hasKnownPrefix takes
            // this first branch.
            if (!TextUtils.isEmpty(url) && (url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 41)) || url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 179)))) {
                AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 129));
                try {
                    Context ctx = AppContext.getAppContext();
                    // Opens inside WebViewActivity, passing the URL and both extra arguments under
                    // fixed bundle keys.
                    Intent intent = new Intent(ctx, WebViewActivity.class);

                    // Starting from an application context needs NEW_TASK
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString(HexDecryptUtils.decrypt(new byte[]{}, 175), url);
                    bundle.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 217), extraFlag);
                    bundle.putInt(HexDecryptUtils.decrypt(new byte[]{}, 8), extraValue);
                    intent.putExtras(bundle);

                    // Returns true as soon as startActivity does not throw; a failure is logged
                    // and the method returns false.
                    ctx.startActivity(intent);
                    return true;
                } catch (Exception ex) {
                    AppLog.logException(Base64DecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 54), ex);
                }
                return false;
            } else if (hasKnownPrefix(url)) {
                AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 60));
                // Open the URL with a fixed target package
                Context ctx = AppContext.getAppContext();

                if (!TextUtils.isEmpty(url) && hasKnownPrefix(url)) {
                    try {
                        // The intent carries only data and a package, leaving the choice of
                        // activity inside that package to the system; EXCLUDE_FROM_RECENTS with
                        // MULTIPLE_TASK starts it in a separate task kept out of the recents list.
                        Intent i = new Intent();
                        i.setData(Uri.parse(url));
                        i.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 58));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        ctx.startActivity(i);
                        return true;
                    } catch (Exception ex) {
                        AppLog.logException(Base64DecryptUtils.decrypt(new byte[]{74, 85, 81, 50, 88, 84, 104, 77, 71, 87, 48, 69, 97, 66, 115, 61, 10}, 104), HexDecryptUtils.decrypt(new byte[]{}, 73), ex);
                    }
                }

                return false;
            } else {
                AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 147));
                Intent intent = null;
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // Flags of 0 parse both intent: URIs and plain URIs; a parse failure
                        // leaves intent null, and the method falls through to return false.
                        intent = Intent.parseUri(url, 0);
                    } catch (Exception ex) {
                        AppLog.logException(Base64DecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 103), ex);
                    }
                }
                if (intent != null) {
                    // BROWSABLE limits matches to activities that accept browser-style launches.
                    // Clearing component and selector means the parsed URI cannot name an explicit
                    // target, so startIntent resolves by action, data and categories.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Returns startIntent's result, which includes its own package selection and
                    // fallback.
                    return IntentLauncher.startIntent(intent);
                }
            }
        } catch (Exception ex) {
            // Catches anything else thrown in the branches above, such as from logging or
            // getAppContext, and reports false.
            AppLog.logException(HexDecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 191), ex);
        }

        return false;
    }

    public static boolean hasKnownPrefix(String url) {
        // A null url throws NullPointerException here; openUrl only calls this after its empty
        // check.
        return (url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 218)) || url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 12)));
    }
}
