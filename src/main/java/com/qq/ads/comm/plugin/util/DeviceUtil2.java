/*
 * Gathers device and process state for the SDK: free external storage, battery and plug status,
 * screen size and power state, keyguard, memory, network operator group, local IPv4 address, and
 * whether the app or its process is in the foreground. All methods are static, and many turn
 * failures into a default such as 0, false or an empty string. The only shared state is
 * cachedDisabled, which isDisabledByConfig fills on its first call and reuses after that.
 * isProcessForeground chains fallbacks: isAppForeground first, then a per-process text file read
 * through readFile and parsed by checkRemoteBlock or checkRemoteSwitch, then isSupported. The
 * battery helpers expect the sticky intent returned by getBatteryStatusIntent.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.common.CommonConstants;
import com.qq.e.comm.plugin.core.SdkEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

public class DeviceUtil2 {
    /**
     * Stays null until isDisabledByConfig first runs, then holds its verdict for every later call.
     * It is public, so setting it back to null from outside makes the next call read the settings
     * again.
     */
    public static Boolean cachedDisabled;

    /**
     * Returns 0 when the storage state string does not match, the directory is missing, or
     * anything throws. The free bytes are available blocks times block size, and the
     * multiplication is done in long because blockSize is a long. For example, 1000 blocks of 4096
     * bytes give 4,096,000.
     */
    public static long getAvailableExternalStorageSize() {
        String mountedState = HexDecryptUtils.decrypt(new byte[]{}, 233);
        try {
            if (mountedState.equals(Environment.getExternalStorageState())) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory != null && externalStorageDirectory.exists()) {
                    StatFs statFs = new StatFs(externalStorageDirectory.getPath());
                    long blockSize = statFs.getBlockSize();
                    return statFs.getAvailableBlocks() * blockSize;
                }
            }
        } catch (Throwable e) {
        }
        return 0L;
    }

    /**
     * Joins every line of the file into one string. An empty file gives "". A missing file makes
     * FileInputStream throw, and any IOException reaches the caller. The reader is closed in
     * finally whenever it was opened.
     */
    public static String readFile(String path) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path),
                    CommonConstants.CHARSET));
            String line = reader.readLine();
            String separator = "";
            while (line != null) {
                builder.append(separator);
                builder.append(line);
                // The separator is set only after the first line is appended, so it goes between
                // lines and never before the first one. Lines "a" and "b" become "a", then the
                // separator, then "b".
                separator = Base64DecryptUtils.decrypt(new byte[]{}, 142);
                line = reader.readLine();
            }
            return builder.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Formats a path pattern with the pid, reads that file and logs its content. Empty content
     * throws IOException, which lets isProcessForeground fall through to its last fallback. The
     * result is true only when neither of the two marker substrings appears in the content.
     */
    public static boolean checkRemoteBlock(int pid) throws IOException {
        String content = readFile(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 101), new Object[]{pid}));
        LogUtil.logTagged(HexDecryptUtils.decrypt(new byte[]{}, 239),
                Base64DecryptUtils.decrypt(new byte[]{}, 34), new Object[]{content});
        if (TextUtils.isEmpty(content)) {
            throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 165));
        }
        return !(content.contains(HexDecryptUtils.decrypt(new byte[]{}, 73))
                || content.contains(Base64DecryptUtils.decrypt(new byte[]{}, 205)));
    }

    /**
     * Always false; it is the last answer isProcessForeground gives when its other checks fail.
     */
    public static boolean isSupported(Context context) {
        return false;
    }

    /**
     * Only the extra values 2 and 5 count as charging. A null intent or a missing extra, which
     * defaults to -1, gives false.
     */
    public static boolean isBatteryCharging(Intent intent) {
        if (intent != null) {
            int intExtra = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 194), -1);
            if (intExtra == 2 || intExtra == 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the screen size as (height, width) in pixels.
     */
    public static Pair<Integer, Integer> getRealScreenSize() {
        Display defaultDisplay = ((WindowManager) SdkEnvironment.getInstance().getAppContext()
                .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 124)))
                .getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // From API 17, getRealMetrics reports the full display size without subtracting system
        // decorations; older versions only have getMetrics.
        if (Build.VERSION.SDK_INT >= 17) {
            defaultDisplay.getRealMetrics(metrics);
        } else {
            defaultDisplay.getMetrics(metrics);
        }
        return new Pair<>(metrics.heightPixels, metrics.widthPixels);
    }

    /**
     * Splits the per-process file into fields and answers true when the field at index 40 parses
     * to 0. A non-numeric field makes Integer.parseInt throw NumberFormatException, which is not
     * an IOException and propagates out of this method.
     */
    public static boolean checkRemoteSwitch(int pid) throws IOException {
        String content = readFile(String.format(HexDecryptUtils.decrypt(new byte[]{}, 105), new Object[]{pid}));
        LogUtil.logTagged(HexDecryptUtils.decrypt(new byte[]{}, 249),
                HexDecryptUtils.decrypt(new byte[]{}, 25), new Object[]{content});
        if (TextUtils.isEmpty(content)) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 131));
        }
        String[] fields = content.split(Base64DecryptUtils.decrypt(new byte[]{}, 232));
        // At least 41 fields are needed, because index 40 is the 41st field. With exactly 40
        // fields this throws IOException.
        if (fields == null || fields.length <= 40) {
            throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 61));
        }
        return Integer.parseInt(fields[40]) == 0;
    }

    /**
     * Compares the package of the top activity in the most recent task with this app's package. A
     * null context or an empty task list throws IllegalStateException, so the caller can try its
     * fallbacks. isProcessForeground logs a SecurityException from getRunningTasks separately from
     * other errors.
     */
    public static boolean isAppForeground(Context context) throws IllegalStateException {
        if (context == null) {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 21));
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Base64DecryptUtils.decrypt(new byte[]{}, 253));
        String packageName = context.getPackageName();
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
        if (list == null || list.isEmpty()) {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 88));
        }
        ComponentName topActivity = list.get(0).topActivity;
        return topActivity != null && packageName.equals(topActivity.getPackageName());
    }

    /**
     * Accepts the plug values 1 and 2, while isBatteryCharging accepts 2 and 5. A null intent or
     * the default -1 gives false.
     */
    public static boolean isPluggedIn(Intent intent) {
        if (intent != null) {
            int plugged = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 215), -1);
            if (plugged == 2 || plugged == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registering a null receiver returns the current sticky broadcast that matches the filter
     * without registering anything. A null context or an exception gives null, which both battery
     * helpers treat as false.
     */
    public static Intent getBatteryStatusIntent(Context context) {
        Intent intent = null;
        if (context != null) {
            try {
                intent = context.registerReceiver(null,
                        new IntentFilter(Base64DecryptUtils.decrypt(new byte[]{}, 28)));
            } catch (Exception e) {
            }
        }
        return intent;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        // Casts whatever gdtadv.getobjresult returns for these fixed arguments to String. A result
        // of another type would throw ClassCastException.
        return (String) gdtadv.getobjresult(265, 1);
    }

    /**
     * Unpacks the int lowest byte first. For example, 0x0100A8C0 yields 192, 168, 0 and 1, joined
     * by the separators. Masking with 0xff after each shift removes sign bits, so negative inputs
     * still give values from 0 to 255.
     */
    public static String intToIp(int i) {
        return (i & 0xff) + Base64DecryptUtils.decrypt(new byte[]{}, 133) + (i >> 8 & 0xff)
                + HexDecryptUtils.decrypt(new byte[]{}, 158) + (i >> 16 & 0xff)
                + Base64DecryptUtils.decrypt(new byte[]{}, 24) + (i >> 24 & 0xff);
    }

    /**
     * Matches the operator code against fixed groups of four, two and two strings and returns 1, 2
     * or 3 for the group that matches. An empty or unmatched code gives 0.
     */
    public static int getOperatorType(Context context) {
        String networkOperator = getNetworkOperator(context);
        if (!TextUtils.isEmpty(networkOperator)) {
            if (networkOperator.equals(HexDecryptUtils.decrypt(new byte[]{}, 190))
                    || networkOperator.equals(HexDecryptUtils.decrypt(new byte[]{}, 96))
                    || networkOperator.equals(HexDecryptUtils.decrypt(new byte[]{}, 118))
                    || networkOperator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 239))) {
                return 1;
            }
            if (networkOperator.equals(HexDecryptUtils.decrypt(new byte[]{}, 116))
                    || networkOperator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 37))) {
                return 2;
            }
            if (networkOperator.equals(Base64DecryptUtils.decrypt(new byte[]{}, 122))
                    || networkOperator.equals(HexDecryptUtils.decrypt(new byte[]{}, 158))) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * Returns the first non-loopback IPv4 address of any network interface.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces; that case
            // falls through to the default string.
            if (networkInterfaces != null) {
                while (networkInterfaces.hasMoreElements()) {
                    Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        // Skips loopback and IPv6 addresses. The first remaining address in the
                        // enumeration order wins, and no sorting is done.
                        if (!inetAddress.isLoopbackAddress() && !(inetAddress instanceof Inet6Address)) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 8) + e.toString(), new Object[0]);
        }
        // Returned when no address qualifies or when SocketException is caught.
        return HexDecryptUtils.decrypt(new byte[]{}, 175);
    }

    /**
     * Converts bytes to megabytes by dividing by 1024 twice, then narrows the result to int. For
     * example, 3,221,225,472 bytes gives 3072. totalMem exists only from API 16, so older devices
     * report availMem, which is free memory rather than total memory. A null ActivityManager gives
     * 0.
     */
    public static int getTotalMemoryMb(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                HexDecryptUtils.decrypt(new byte[]{}, 25));
        int memoryMb;
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            memoryMb = (int) ((Build.VERSION.SDK_INT >= 16 ? memoryInfo.totalMem : memoryInfo.availMem) / 1024L / 1024L);
        } else {
            memoryMb = 0;
        }
        return memoryMb;
    }

    /**
     * Reads the remote config once and caches whether the device is disabled,
     * either by its SDK level or by its total memory.
     */
    public static boolean isDisabledByConfig() {
        if (cachedDisabled == null) {
            // Set to FALSE before parsing, so invalid JSON leaves a cached false and the settings
            // are not read again.
            cachedDisabled = Boolean.FALSE;
            String config = SdkEnvironment.getInstance().getSettings()
                    .getString(Base64DecryptUtils.decrypt(new byte[]{}, 34),
                            Base64DecryptUtils.decrypt(new byte[]{}, 229));
            try {
                JSONObject jSONObject = new JSONObject(config);
                byte[] bs = new byte[17];
                bs[0] = 87;
                bs[1] = 83;
                bs[2] = 108;
                bs[3] = 65;
                bs[4] = 70;
                bs[5] = 110;
                bs[6] = 77;
                bs[7] = 66;
                bs[8] = 99;
                bs[9] = 104;
                bs[10] = 116;
                bs[11] = 48;
                bs[12] = 71;
                bs[13] = 103;
                bs[14] = 61;
                bs[15] = 61;
                bs[16] = 10;
                // optInt returns 0 when the key is absent. SDK_INT is never at or below 0, so a
                // missing key never disables the device by SDK level.
                int maxSdk = jSONObject.optInt(Base64DecryptUtils.decrypt(bs, 56));
                // The device is disabled when its SDK level is at or below maxSdk; with maxSdk 19,
                // a device on 19 gets true. Otherwise it is disabled when total memory is below
                // the configured minimum; 2048 MB against a minimum of 3000 gives true. A missing
                // minimum reads as 0, and memory is never below 0.
                if (!(cachedDisabled = Build.VERSION.SDK_INT <= maxSdk)) {
                    cachedDisabled = getTotalMemoryMb(SdkEnvironment.getInstance().getAppContext())
                            < jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 64));
                }
            } catch (JSONException e) {
            }
        }
        return cachedDisabled;
    }

    /**
     * Returns "" when the service is null or any exception is caught. getOperatorType checks the
     * result with TextUtils.isEmpty, which also handles null.
     */
    public static String getNetworkOperator(Context context) {
        String networkOperator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Base64DecryptUtils.decrypt(new byte[]{}, 14));
            if (telephonyManager != null) {
                networkOperator = telephonyManager.getNetworkOperator();
            }
        } catch (Exception e) {
            LogUtil.logError(Base64DecryptUtils.decrypt(new byte[]{}, 186), e);
        }
        return networkOperator;
    }

    /**
     * Checks the class of the bottom-most frame of the main thread's stack.
     */
    public static boolean isMainThreadStartedByExpectedClass() {
        // The last element of the stack trace is the outermost frame of the main thread, meaning
        // the entry point that started it. Its class is compared with one fixed name, and an empty
        // or null stack gives false.
        StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
        if (stackTrace != null && stackTrace.length > 0) {
            StackTraceElement element = stackTrace[stackTrace.length - 1];
            if (element != null) {
                String className = element.getClassName();
                if (Base64DecryptUtils.decrypt(new byte[]{}, 124).equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries isAppForeground first. If it throws, that is logged, and the check moves on to reading
     * a file for this pid.
     */
    public static boolean isProcessForeground(Context context) {
        try {
            return isAppForeground(context);
        } catch (SecurityException e) {
            LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 232), new Object[0]);
        } catch (Exception e) {
            LogUtil.logError(e.getMessage(), e);
        }
        int myPid = android.os.Process.myPid();
        // Whether this fixed path exists decides which parser reads the per-process file:
        // checkRemoteBlock when it exists, checkRemoteSwitch otherwise.
        if (new File(Base64DecryptUtils.decrypt(new byte[]{}, 82)).exists()) {
            try {
                return checkRemoteBlock(myPid);
            } catch (IOException e) {
                LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 92), new Object[0]);
            }
        } else {
            try {
                return checkRemoteSwitch(myPid);
            } catch (IOException e) {
                LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 72), new Object[0]);
            }
        }
        // Reached only when the chosen parser threw IOException.
        return isSupported(context);
    }

    /**
     * Returns what inKeyguardRestrictedInputMode reports. A null context or a null manager gives
     * false.
     */
    public static boolean isKeyguardLocked(Context context) {
        if (context != null) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(
                    Base64DecryptUtils.decrypt(new byte[]{}, 81));
            if (keyguardManager != null) {
                return keyguardManager.inKeyguardRestrictedInputMode();
            }
        }
        return false;
    }

    /**
     * From API 20 it checks the state of every display; below that it uses
     * PowerManager.isScreenOn. A null context or a null manager leaves the result false.
     */
    public static boolean isScreenOff(Context context) {
        boolean screenOff = false;
        if (context != null) {
            if (Build.VERSION.SDK_INT >= 20) {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(
                        HexDecryptUtils.decrypt(new byte[]{}, 130));
                if (displayManager != null) {
                    Display[] displays = null;
                    try {
                        displays = displayManager.getDisplays();
                    } catch (Exception e) {
                    }
                    // An empty or null display list leaves screenOff false.
                    if (displays != null && displays.length > 0) {
                        // The screen counts as off only when every display is in state 1 (off).
                        int offCount = 0;
                        for (Display display : displays) {
                            // Null entries are not counted, so a single null display keeps
                            // offCount below the total. With two displays and only one off, 1 does
                            // not equal 2 and the result is false.
                            if (display != null && display.getState() == 1) {
                                offCount++;
                            }
                        }
                        if (offCount == displays.length) {
                            screenOff = true;
                        }
                    }
                }
            } else {
                PowerManager powerManager = (PowerManager) context.getSystemService(
                        Base64DecryptUtils.decrypt(new byte[]{}, 17));
                if (powerManager != null) {
                    screenOff = !powerManager.isScreenOn();
                }
            }
        }
        return screenOff;
    }
}
