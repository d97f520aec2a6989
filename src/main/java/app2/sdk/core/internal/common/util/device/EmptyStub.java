/*
 * Static helpers that read screen size, locale, package details and device identifiers, and open
 * or launch other apps. Screen sides and the user agent are computed once and kept in static
 * fields. The advertising and device identifiers go through three steps: a static field, then a
 * lazily created AdCallbackRunner store, then a fresh read whose result is written back to both.
 * getSafeAndroidId builds on getImei, which in turn depends on hasPermission, and most methods
 * expect a non-null Context.
 */
package app2.sdk.core.internal.common.util.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FileProvider;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import app2.lib.sdk.core.module.util.info.DownloadWorker;
import app2.sdk.core.internal.common.util.AdCallbackRunner;
import app2.sdk.core.internal.common.util.AdConfigProvider;
import app.core.common.base.shared.util.AdLogger;
import app.core.common.base.shared.util.TextChecker;
import app2.sdk.core.base.common.util.AppContextProvider;

@SuppressLint({"MissingPermission", "HardwareIds", "WifiManagerPotentialLeak"})
public final class EmptyStub {

    // Cached shorter screen side in pixels, filled by getMinScreenSide; 0 means not yet measured.
    public static volatile int url = 0;

    // Cached longer screen side in pixels, filled by getMaxScreenSide, with 0 meaning not yet
    // measured.
    public static volatile int executor = 0;

    // Cached advertising identifier set by getAdvertisingId; an empty or null value makes the next
    // call look it up again.
    public static volatile String appContext;

    // Store created once by getCallbackRunner; volatile so the double-checked locking there
    // publishes a fully built instance to other threads.
    public static volatile AdCallbackRunner force;

    // Cached user agent; a blank value makes getUserAgent try again.
    public static String userAgent = "";

    // Cached device identifier set by getImei, under the same empty-means-retry rule as
    // appContext.
    public static volatile String TASK_SLOTS;

    // Taking the minimum of width and height gives the same answer in either orientation, so one
    // cached value serves both; for example, 1080x2340 gives 1080.
    public static int getMinScreenSide(Context context) {
        // Two threads racing here both store the same value, so the unsynchronized check only
        // costs a repeat measurement. A measured 0 would be measured again on every call.
        if (url == 0) {
            if (Build.VERSION.SDK_INT >= 19) {
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 249))).getDefaultDisplay().getRealMetrics(dm);
                url = Math.min(dm.heightPixels, dm.widthPixels);
            } else {
                // Before API 19 only the app's display metrics are available, and they can leave
                // out screen decorations.
                url = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return url;
    }

    public static String getLanguage() {
        // A non-empty value from DownloadWorker.executor takes priority over the default locale's
        // language.
        String lang = DownloadWorker.executor(Base64DecryptUtils.decrypt(new byte[]{}, 130), "");
        return TextUtils.isEmpty(lang) ? Locale.getDefault().getLanguage() : lang;
    }

    // Returns null when the address can't be read, because any exception is swallowed. Below API
    // 23 the address comes from WifiManager's connection info; from API 23 onward it comes from
    // the network interfaces.
    public static String getMacAddress(Context context) {
        String macAddress = null;
        try {
            if (Build.VERSION.SDK_INT < 23) {
                macAddress = ((WifiManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 48))).getConnectionInfo().getMacAddress();
            } else {
                macAddress = getMacAddressFromInterface();
            }
        } catch (Exception e) {
        }
        return macAddress;
    }

    // Returns the formatted hardware address of the first interface whose name matches the target
    // name and whose address is non-empty; it returns null when no interface matches or on any
    // exception.
    public static String getMacAddressFromInterface() {
        byte[] macBytes;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }
            String neededInterfaceName = HexDecryptUtils.decrypt(new byte[]{}, 81);
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface != null && TextUtils.equals(neededInterfaceName, networkInterface.getName()) && (macBytes = networkInterface.getHardwareAddress()) != null && macBytes.length > 0) {
                    StringBuilder res = new StringBuilder();
                    for (byte b : macBytes) {
                        res.append(String.format(HexDecryptUtils.decrypt(new byte[]{}, 188), Byte.valueOf(b)));
                    }
                    // The length guard keeps deleteCharAt(-1) from throwing on an empty builder.
                    int length = res.length();
                    if (length <= 0) {
                        return res.toString();
                    }
                    // Drop the trailing separator
                    res.deleteCharAt(length - 1);
                    return res.toString();
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // True only when a running process named exactly as the package has IMPORTANCE_FOREGROUND;
    // processes of the app with other names never count.
    public static boolean isAppForeground(Application application) {
        ActivityManager activityManager = (ActivityManager) application.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 138));
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null or empty process list means foreground state can't be confirmed, so the answer is
        // false.
        if (appProcesses == null || appProcesses.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess != null) {
                String processName = appProcess.processName;
                if (!TextUtils.isEmpty(processName) && TextUtils.equals(processName, application.getPackageName()) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    public static float getDensity(Context context) {
        try {
            return context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            AdLogger.e2(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 140), e);
            // -1 is returned as a sentinel, since a real density is always positive.
            return -1.0f;
        }
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // Returns null instead of throwing when the context can't report its package.
    public static String getPackageNameSafe(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }

    // Returns null when getPackageInfoSafe finds no package.
    public static String getVersionName(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfoSafe(context, packageName, 0);
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return null;
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    // Adding 0.5 before truncating rounds to the nearest integer for positive input; for example,
    // 302 px at density 3 is 100.67, plus 0.5 is 101.17, which gives 101.
    public static int pxToDp(Context context, float pxValue) {
        return (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    // Prefers the application context; a null context, or one without an application context, is
    // returned as given.
    public static Context getSafeContext(Context context) {
        return (context == null || context.getApplicationContext() == null) ? context : context.getApplicationContext();
    }

    // Only a non-blank result is kept, so an exception or a blank answer leaves the cache empty
    // and the next call tries again.
    public static String getUserAgent() {
        if (!TextChecker.isBlank(userAgent)) {
            return userAgent;
        }
        // Prepares a Looper on threads that lack one, so that the WebView path can be built off
        // the main thread.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        String ua = "";
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                ua = WebSettings.getDefaultUserAgent(AppContextProvider.getContext());
            } else {
                // Before API 17 the default user agent can only be read from a real WebView
                // instance.
                WebView webView = new WebView(AppContextProvider.getContext());
                ua = webView.getSettings().getUserAgentString();
            }
            userAgent = ua;
        } catch (Exception e) {
        }
        return userAgent;
    }

    // Returns false above API 28. At API 28, when the looked-up value equals the expected one, the
    // result comes from one permission check; in every other case it comes from a second check.
    // Each check is made for this process's own pid and uid, and 0 is
    // PackageManager.PERMISSION_GRANTED.
    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT > 28) {
            return false;
        }
        if (Build.VERSION.SDK_INT == 28) {
            String propertyValue = DownloadWorker.executor(Base64DecryptUtils.decrypt(new byte[]{}, 234), null);
            String expectedValue = Base64DecryptUtils.decrypt(new byte[]{}, 42);
            if (expectedValue.equals(propertyValue)) {
                int callingPid = android.os.Process.myPid();
                int callingUid = android.os.Process.myUid();
                return context.checkPermission(Base64DecryptUtils.decrypt(new byte[]{}, 52), callingPid, callingUid) == 0;
            }
        }
        int callingPid = android.os.Process.myPid();
        int callingUid = android.os.Process.myUid();
        return context.checkPermission(HexDecryptUtils.decrypt(new byte[]{}, 183), callingPid, callingUid) == 0;
    }

    public static String getIncrementalVersion() {
        // A fixed fallback string stands in when the build's incremental version is empty.
        return TextUtils.isEmpty(Build.VERSION.INCREMENTAL) ? HexDecryptUtils.decrypt(new byte[]{}, 137) : Build.VERSION.INCREMENTAL;
    }

    // Rounds to the nearest pixel for positive input; for example, 16 dp at density 2.75 is 44.0,
    // plus 0.5 is 44.5, which gives 44.
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((scale * dp) + 0.5f);
    }

    public static String getPropertyOrFallback() {
        // Unlike the other lookups, this one passes a non-empty default.
        return DownloadWorker.executor(Base64DecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 207));
    }

    public static int getAppVersionCode(Context context) {
        return getPackageVersionCode(context, context.getPackageName());
    }

    // -1 means the package was not found, -2 means it is installed but disabled, and any other
    // value is its versionCode. The enabled check reads applicationInfo without a null check.
    public static int getPackageVersionCode(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfoSafe(context, packageName, 0);
        if (packageInfo == null) {
            return -1;
        }
        if (!packageInfo.applicationInfo.enabled) {
            return -2;
        }
        return packageInfo.versionCode;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    // Checks whether the night-mode bits of the UI mode are set
    public static boolean isPad(Context context) {
        // A null context yields false before getApplicationContext is reached.
        return context != null && (context.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    // Every exception, including PackageManager.NameNotFoundException, becomes null, and the
    // callers treat null as not installed.
    public static PackageInfo getPackageInfoSafe(Context context, String packageName, int flag) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flag);
        } catch (Exception e) {
            return null;
        }
    }

    // Same caching and API split as getMinScreenSide, keeping the larger side; for example,
    // 1080x2340 gives 2340.
    public static int getMaxScreenSide(Context context) {
        if (executor == 0) {
            if (Build.VERSION.SDK_INT >= 19) {
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 60))).getDefaultDisplay().getRealMetrics(dm);
                executor = Math.max(dm.heightPixels, dm.widthPixels);
            } else {
                executor = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return executor;
    }

    // A package counts as installed only when both its PackageInfo and that PackageInfo's
    // applicationInfo are non-null.
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfoSafe(context, packageName, 0);
        return (packageInfo == null || packageInfo.applicationInfo == null) ? false : true;
    }

    public static String getSystemTag() {
        AdLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 126), new Object[0]);
        AdLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 36), new Object[0]);
        // Either of the two lookups returning anything non-null selects the first tag; both
        // returning null selects the second.
        if (DownloadWorker.executor(Base64DecryptUtils.decrypt(new byte[]{}, 181), null) != null || DownloadWorker.executor(Base64DecryptUtils.decrypt(new byte[]{}, 158), null) != null) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 143);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 39);
    }

    // Double-checked locking: the synchronized block runs only until the store exists, and the
    // second null check stops two racing threads from each creating a store.
    public static AdCallbackRunner getCallbackRunner() {
        if (force == null) {
            synchronized (EmptyStub.class) {
                if (force == null) {
                    force = new AdCallbackRunner(HexDecryptUtils.decrypt(new byte[]{}, 108));
                }
            }
        }
        return force;
    }

    // Tries the cached field first, then the persisted store. When both are empty, the value is
    // derived from the MAC address through AdConfigProvider.normalize and persisted for later
    // calls. If no MAC is available, nothing is stored, so every call repeats the whole chain and
    // may return null or empty.
    public static String getAdvertisingId(Context context) {
        if (TextUtils.isEmpty(appContext)) {
            appContext = getCallbackRunner().get(Base64DecryptUtils.decrypt(new byte[]{}, 77), null);
            if (TextUtils.isEmpty(appContext)) {
                String mac = getMacAddress(context);
                if (!TextUtils.isEmpty(mac)) {
                    String adId = AdConfigProvider.normalize(mac);
                    appContext = adId;
                    getCallbackRunner().put(HexDecryptUtils.decrypt(new byte[]{}, 123), adId);
                }
            }
        }
        // The value is logged on every call, including when it is empty.
        String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 61) + appContext;
        AdLogger.i2(Base64DecryptUtils.decrypt(new byte[]{}, 109), logMessage);
        return appContext;
    }

    // Returns null without caching when the context is null or hasPermission denies access. Only a
    // non-empty identifier is written to the store, and exceptions are swallowed, leaving the
    // field as it was at that point.
    public static String getImei(Context context) {
        if (TextUtils.isEmpty(TASK_SLOTS)) {
            TASK_SLOTS = getCallbackRunner().get(Base64DecryptUtils.decrypt(new byte[]{}, 206), null);
            if (TextUtils.isEmpty(TASK_SLOTS)) {
                try {
                    if (context == null || !hasPermission(context)) {
                        return null;
                    }
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 179));
                    if (telephonyManager != null) {
                        TASK_SLOTS = telephonyManager.getDeviceId();
                    }
                    if (!TextUtils.isEmpty(TASK_SLOTS)) {
                        getCallbackRunner().put(HexDecryptUtils.decrypt(new byte[]{}, 212), TASK_SLOTS);
                    }
                } catch (Exception e) {
                }
            }
        }
        return TASK_SLOTS;
    }

    public static String getTertiaryProperty() {
        return DownloadWorker.executor(Base64DecryptUtils.decrypt(new byte[]{}, 107), "");
    }

    // Returns null when getImei gives nothing; otherwise the identifier goes through
    // AdConfigProvider.normalize.
    public static String getSafeAndroidId(Context context) {
        String imei = getImei(context);
        return !TextUtils.isEmpty(imei) ? AdConfigProvider.normalize(imei) : null;
    }

    public static String getHashedSecureSetting(Context context) {
        try {
            // Any exception, such as from a null context, yields an empty string instead of null.
            return AdConfigProvider.normalize(Settings.Secure.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 159)));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isMainThread() {
        // True only on the thread that runs the main Looper; a thread with no Looper gets false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getCountry() {
        // A non-empty lookup result is returned at once, ahead of both the reflective read and the
        // Locale fallback.
        String country = DownloadWorker.executor(HexDecryptUtils.decrypt(new byte[]{}, 101), "");
        try {
            if (!TextUtils.isEmpty(country)) {
                return country;
            }
            if (Build.VERSION.SDK_INT >= 24) {
                // Reads the first entry of a list obtained by reflection
                String className = HexDecryptUtils.decrypt(new byte[]{}, 117);
                // Each reflective step must succeed; the list must report a size above zero, and
                // the first element's value is taken only if it is a String.
                Class clazz = Class.forName(className);
                String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 236);
                Object sm = clazz.getMethod(methodName).invoke(null);
                Class smClass = sm.getClass();
                String mName = Base64DecryptUtils.decrypt(new byte[]{}, 203);
                Object sizeResult = smClass.getMethod(mName).invoke(sm);
                if ((sizeResult instanceof Integer) && ((Integer) sizeResult).intValue() > 0) {
                    Class smClass2 = sm.getClass();
                    String mName2 = Base64DecryptUtils.decrypt(new byte[]{}, 26);
                    Object valueObj = smClass2.getMethod(mName2, Integer.TYPE).invoke(sm, 0);
                    Class valueClass = valueObj.getClass();
                    String mName3 = Base64DecryptUtils.decrypt(new byte[]{}, 244);
                    Object countryObj = valueClass.getMethod(mName3).invoke(valueObj);
                    if (countryObj instanceof String) {
                        country = (String) countryObj;
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure returns the country as it stands, normally empty, which skips
            // the Locale fallback below.
            return country;
        }
        try {
            if (TextUtils.isEmpty(country)) {
                // Reached when the reflective read produced nothing or the API is below 24.
                country = Locale.getDefault().getCountry();
            }
        } catch (Exception e) {
        }
        return country;
    }

    public static String getLocale() {
        // Returns an empty string if there is no default locale.
        return Locale.getDefault() != null ? Locale.getDefault().toString() : "";
    }

    public static String getPrimaryProperty() {
        return DownloadWorker.executor(HexDecryptUtils.decrypt(new byte[]{}, 15), "");
    }

    public static String getSecondaryProperty() {
        return DownloadWorker.executor(Base64DecryptUtils.decrypt(new byte[]{}, 238), "");
    }

    // True only when the package has a launch intent and startActivity did not throw; a missing
    // intent or an exception gives false.
    public static boolean launchApp(Context context, String packageName) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                context.startActivity(launchIntent);
                return true;
            }
        } catch (Exception e) {
            AdLogger.e2(Base64DecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 129), e);
        }
        return false;
    }

    // Failures are logged rather than thrown, so a caller can't tell whether the viewer was
    // started.
    public static void openFile(Context context, String filePath) {
        try {
            AdLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 210));
            Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 188));
            if (Build.VERSION.SDK_INT >= 24) {
                // 268435457 is 0x10000001, which is FLAG_ACTIVITY_NEW_TASK (0x10000000) plus
                // FLAG_GRANT_READ_URI_PERMISSION (0x1). NEW_TASK is needed when the context is not
                // an Activity, and the read grant lets the receiving app open the content URI.
                intent.setFlags(268435457);
                try {
                    // From API 24 the file is shared as a content URI whose authority is the
                    // package name plus a fixed suffix. That authority must match a provider the
                    // app declares, or this call throws.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 10), new File(filePath));
                    intent.setDataAndType(uri, Base64DecryptUtils.decrypt(new byte[]{}, 198));
                } catch (Exception e) {
                    byte[] encoded = new byte[17];
                    encoded[0] = 108;
                    encoded[1] = 118;
                    encoded[2] = 105;
                    encoded[3] = 99;
                    encoded[4] = 55;
                    encoded[5] = 111;
                    encoded[6] = 72;
                    encoded[7] = 111;
                    encoded[8] = 106;
                    encoded[9] = 78;
                    encoded[10] = 109;
                    encoded[11] = 116;
                    encoded[12] = 120;
                    encoded[13] = 75;
                    encoded[14] = 106;
                    encoded[15] = 98;
                    encoded[16] = 10;
                    AdLogger.e2(Base64DecryptUtils.decrypt(encoded, 215), HexDecryptUtils.decrypt(new byte[]{}, 100), e);
                    // If no URI can be built, the error is logged and no activity is started.
                    return;
                }
            } else {
                // Before API 24 a plain file URI is passed, so no read grant is set and only
                // NEW_TASK is needed.
                intent.setDataAndType(Uri.fromFile(new File(filePath)), Base64DecryptUtils.decrypt(new byte[]{}, 21));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            AdLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 247), e);
        }
    }

    // isPad tests the night-mode bits: the dark-mode check under its other name
    public static boolean isDarkMode(Context context) {
        return isPad(context);
    }
}
