/*
 * Collects device and system identifiers for reporting: IMEI, MEID and IMSI lists, serial number,
 * advertising ID, OAID, ROM name and version, model, screen resolution and storage size. The
 * static initializer resolves hidden telephony and property methods once by reflection, using
 * names decrypted at runtime. Public TelephonyManager calls serve as fallbacks, and PermissionUtil
 * checks gate every telephony read. Raw IDs are cached in static fields after the first non-empty
 * lookup. The hashed getters build on the raw getters and cache their own digests, so a successful
 * value is looked up and digested only once. GAIDClient binds to an advertising ID service and
 * talks to it over raw Binder transactions, while RomInfo derives the ROM name and the system
 * signature check behind the TV and official-ROM tests.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Every member is static, and callers pass a Context wherever a system service, a permission check
 * or a package query is needed.
 */
public class DeviceUtil {
    /**
     * Caches for derived values. Each getter fills its own cache on the first non-empty result and
     * never stores an empty result, so a failed lookup is retried on the next call.
     */
    private static String sEncodedDeviceId;
    private static String sEncodedDeviceId2;
    private static String sSHA256Meid;
    private static String sReservedValue;
    private static String sSHA256Serial;
    /**
     * Tri-state cache: null means not yet computed, and isOfficialRom stores the first answer,
     * including false.
     */
    private static Boolean sIsOfficialRomCache;
    /**
     * Set only for the watch and TV outcomes; the default category is returned without being
     * stored.
     */
    private static String sDeviceCategory;
    /**
     * Becomes true after the first permitted lookup in loadDeviceIds, even when that lookup found
     * nothing. From then on loadDeviceIds returns sDeviceIds, possibly null, without querying
     * telephony again.
     */
    private static volatile boolean isDeviceIdsFetched;
    /**
     * Length a value must have to pass isValidImei, which compares against the literal 15.
     */
    public static final int imeiLength = 15;
    public static final int minSerialLength = 6;
    private static final String PROP_NAME = null;
    private static final String PROP_VALUE = null;
    private static final int imeiLenUnused = 15;
    /**
     * Exact length isValidMeid requires.
     */
    private static final int meidLen = 14;
    /**
     * Lexicographically smallest and second-smallest IDs of the sorted list, written by
     * loadDeviceIds. They are volatile so a reader on another thread sees them once written.
     */
    private static volatile String sFirstDeviceId;
    private static volatile String sDeviceId2;
    /**
     * Sorted list from the last non-empty loadDeviceIds result, handed back directly once
     * isDeviceIdsFetched is set.
     */
    private static volatile List<String> sDeviceIds;
    /**
     * Smallest MEID after sorting, or the single MEID from the TelephonyManager fallback; written
     * only by loadMeidList.
     */
    private static String sMeid;
    private static String sRomName;
    private static String sSerialNumber;
    private static String sCacheProviderValue;
    /**
     * Cleared by clearAdvertisingIdCache so that the next getGAid asks the service again.
     */
    private static String sCacheAdvertisingId;
    private static String sHashDeviceId;
    private static String sHashDeviceId2;
    private static String sHashMeid;
    private static String sHashSerial;
    private static String sDeviceIdDigest;
    private static String sDeviceId2Digest;
    /**
     * Reflected handles resolved once in the static initializer. Each stays null if its lookup
     * failed, and every user checks the Method for null before invoking it.
     */
    private static Method getProp;
    /**
     * Receiver object returned by a static factory in the same initializer block, passed to
     * getImeiList, getMeidList and getDeviceIdForLollipop.
     */
    private static Object iTelephony;
    private static Method getImeiList;
    private static Method getMeidList;
    private static Method getDeviceIdForLollipop;
    /**
     * Per-slot device ID method taking an int slot index; resolved only on API 21 and above.
     */
    private static Method getDeviceIdForSlot;
    private static final String TAG;

    static {
        // Each reflective lookup has its own try, so a missing class or method leaves only its own
        // fields null and never aborts class initialization.
        try {
            getProp = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 55))
                    .getMethod(
                            Base64DecryptUtils.decrypt(new byte[]{}, 229),
                            String.class);
        } catch (Throwable t) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 107),
                    HexDecryptUtils.decrypt(new byte[]{}, 5) + t.getMessage());
        }

        try {
            // iTelephony is assigned before the three methods, so a failure partway through leaves
            // the later handles null while the earlier ones stay set.
            Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 12));
            iTelephony = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{
                    43, 90, 122, 111, 114, 77, 109, 118, 122, 114, 118, 88, 111, 119, 61, 61, 10}, 158))
                    .invoke(null);
            getImeiList = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{
                    117, 57, 54, 113, 52, 52, 55, 114, 103, 115, 54, 110, 49, 75, 65, 61, 10}, 220));
            getMeidList = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 248));
            getDeviceIdForLollipop = cls.getMethod(
                    HexDecryptUtils.decrypt(new byte[]{}, 243), int.class);
        } catch (Throwable t) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 62),
                    Base64DecryptUtils.decrypt(new byte[]{}, 50) + t.getMessage());
        }

        try {
            // Skipped below API 21; getDeviceIdSubSlot is only reached from loadDeviceIds at that
            // level or above.
            if (Build.VERSION.SDK_INT >= 21) {
                getDeviceIdForSlot = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 188))
                        .getMethod(
                                HexDecryptUtils.decrypt(new byte[]{}, 203),
                                int.class);
            }
        } catch (Throwable t) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 253),
                    Base64DecryptUtils.decrypt(new byte[]{}, 183) + t.getMessage());
        }

        TAG = Base64DecryptUtils.decrypt(new byte[]{}, 1);
    }

    //获取MEID
    private static String getMeid(Context context) {
        // On a cache miss, loadMeidList fills sMeid as a side effect, and the list it returns is
        // ignored here.
        if (!TextUtils.isEmpty(sMeid)) {
            return sMeid;
        }
        loadMeidList(context);
        if (!TextUtils.isEmpty(sMeid)) {
            return sMeid;
        }
        // The empty result is not cached, so the next call retries the lookup.
        return "";
    }

    //获取多卡的IMEI
    private static List<String> getDeviceIdSubSlot(Context context) {
        // Without the reflected per-slot method this returns null, which loadDeviceIds treats the
        // same as an empty list.
        if (getDeviceIdForSlot != null) {
            try {
                List<String> deviceIdsForSlot = new ArrayList<>();
                TelephonyManager telephonyManager = (TelephonyManager)
                        context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 177));
                // Slot 0 is always queried and slot 1 only when isMiui reports true, so other
                // devices yield at most one ID.
                String deviceId1 = (String) getDeviceIdForSlot.invoke(telephonyManager, 0);
                // Invalid or missing IDs are dropped rather than kept as placeholders, so a
                // position in the result does not map to a slot number.
                if (isValidImei(deviceId1)) {
                    deviceIdsForSlot.add(deviceId1);
                }
                if (isMiui()) {
                    String deviceId2 = (String) getDeviceIdForSlot.invoke(
                            telephonyManager, 1);
                    if (isValidImei(deviceId2)) {
                        deviceIdsForSlot.add(deviceId2);
                    }
                }
                return deviceIdsForSlot;
            } catch (Exception e) {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 255),
                        Base64DecryptUtils.decrypt(new byte[]{}, 235) + e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Fallback below API 21: the TelephonyManager instances come from static factory methods on a
     * class loaded by a decrypted name.
     */
    @SuppressLint("MissingPermission")
    private static List<String> getDeviceIdsLollipop(Context context) {
        List<String> deviceIds = new ArrayList<>();
        try {
            Class<?> telephonyManager = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 238));
            // Devices where isMiui is false get one ID from a no-argument factory. Devices where
            // it is true get one per slot from a factory taking the slot index.
            if (!isMiui()) {
                //获取第一个IMEI
                String deviceId1 = ((TelephonyManager) telephonyManager
                        .getMethod(HexDecryptUtils.decrypt(new byte[]{}, 145))
                        .invoke(null)).getDeviceId();
                if (isValidImei(deviceId1)) {
                    deviceIds.add(deviceId1);
                }

            } else {
                //首先获取第一个IMEI
                String deviceId1 = ((TelephonyManager) telephonyManager
                        .getMethod(
                                Base64DecryptUtils.decrypt(new byte[]{}, 24),
                                int.class)
                        .invoke(null, 0)).getDeviceId();
                //然后获取第二个IMEI
                String deviceId2 = ((TelephonyManager) telephonyManager
                        .getMethod(
                                HexDecryptUtils.decrypt(new byte[]{}, 197),
                                int.class)
                        .invoke(null, 1)).getDeviceId();
                // Both slot IDs are fetched before either is validated, so an exception on slot 1
                // sends control to the catch and no list is returned for slot 0 either.
                if (isValidImei(deviceId1)) {
                    deviceIds.add(deviceId1);
                }
                if (isValidImei(deviceId2)) {
                    deviceIds.add(deviceId2);
                }
            }
            return deviceIds;
        } catch (Throwable t) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 196),
                    Base64DecryptUtils.decrypt(new byte[]{}, 67) + t.getMessage());
            return null;
        }
    }

    //获取MEID列表
    @SuppressLint("MissingPermission")
    private static List<String> loadMeidList(Context context) {
        List<String> meidList;
        // Without the device ID permission both sources are skipped and null is returned, leaving
        // sMeid untouched.
        if (PermissionUtil.canReadDeviceId(context)) {
            if (getMeidList != null) {
                try {
                    // First source: the reflected MEID list on iTelephony. It is accepted only if
                    // it is non-empty and every entry passes isValidMeid; one bad entry sends
                    // control to the fallback below.
                    meidList = (List) getMeidList.invoke(iTelephony);
                    if (meidList != null && meidList.size() > 0
                            && !hasInvalidMeid(meidList)) {
                        // Sorting in place makes sMeid the lexicographically smallest entry, so
                        // the same set of MEIDs caches the same value whatever the slot order.
                        Collections.sort(meidList);
                        sMeid = meidList.get(0);
                        return meidList;
                    }
                } catch (Exception e) {
                    Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 230),
                            Base64DecryptUtils.decrypt(new byte[]{}, 66) + e.getMessage());
                }
            }

            try {
                Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 188));
                TelephonyManager telephonyManager = (TelephonyManager) context.
                        getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 0));
                String meid = null;
                if (cls != null) {
                    // The fallback MEID getter has a different name from API 26 on, so the name is
                    // picked by SDK level. Both names are invoked with no arguments on the system
                    // TelephonyManager.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Method getService = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 201));
                        if (getService != null) {
                            meid = (String) getService.invoke(telephonyManager);
                        }
                    } else {
                        Method getService = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 139));
                        if (getService != null) {
                            meid = (String) getService.invoke(telephonyManager);
                        }
                    }
                }
                // A single valid MEID becomes a one-element list; an invalid or null value falls
                // through to the null return.
                if (isValidMeid(meid)) {
                    meidList = new ArrayList<>();
                    meidList.add(meid);
                    sMeid = meid;
                    return meidList;
                }
            } catch (Throwable t) {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 168),
                        Base64DecryptUtils.decrypt(new byte[]{}, 47) + t.getMessage());
            }
        }
        return null;
    }


    //判断是否是大屏
    private static boolean isTablet(Context context) {
        int screenLayout =
                context.getResources().getConfiguration().screenLayout;
        // Masks out the screen size class. LARGE is 3 and XLARGE is 4, so large and extra-large
        // screens count, while small (1) and normal (2) do not.
        return (screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    //签名校验通过或处于电视模式
    private static boolean isTvMode(Context context) {
        // A passing system signature check returns true before the UI mode is read, so such
        // devices count as TV whatever their screen type.
        if (RomInfo.isSignatureValid(context)) {
            return true;
        }
        int uiMode = context.getResources().getConfiguration().uiMode;
        // UI_MODE_TYPE_MASK isolates the type bits from the night-mode bits, so a television in
        // night mode still matches.
        return (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    //获取系统属性值
    public static String getPropertyValue(String key) {
        // Null when the reflected property getter was not resolved or threw; see readSystemProp.
        return readSystemProp(key);
    }

    //获取第一个IMEI的加密值
    public static String getHashFirstDeviceId(Context context) {
        // Shared pattern of every hash getter: return the cached digest, otherwise derive it from
        // the raw getter and cache it. An empty raw value gives an uncached empty string, so the
        // next call tries again.
        if (!TextUtils.isEmpty(sHashDeviceId)) {
            return sHashDeviceId;
        }
        String firstDeviceId = getFirstDeviceId(context);
        if (!TextUtils.isEmpty(firstDeviceId)) {
            // Because sFirstDeviceId is the smallest ID after sorting, this digest stays the same
            // when the SIM slot order changes.
            sHashDeviceId = DigestUtils.digestHex(firstDeviceId);
            return sHashDeviceId;
        }
        return "";
    }

    //获取第一个IMEI的sha256加密值
    public static String getSHA256FirstDeviceId(Context context) {
        if (!TextUtils.isEmpty(sDeviceIdDigest)) {
            return sDeviceIdDigest;
        }
        String firstDeviceId = getFirstDeviceId(context);
        if (!TextUtils.isEmpty(firstDeviceId)) {
            // Cached in its own field, apart from sHashDeviceId, because the two use different
            // DigestUtils calls.
            sDeviceIdDigest = DigestUtils.sha256Hex(firstDeviceId);
            return sDeviceIdDigest;
        }
        return "";
    }

    public static String getOriginalDblFirstDeviceId(Context context) {
        // Same pattern as the other first-ID digests, but it uses DigestUtils.sha256HexBytes and
        // caches into sEncodedDeviceId.
        if (!TextUtils.isEmpty(sEncodedDeviceId)) {
            return sEncodedDeviceId;
        }
        String firstDeviceId = getFirstDeviceId(context);
        if (!TextUtils.isEmpty(firstDeviceId)) {
            sEncodedDeviceId = DigestUtils.sha256HexBytes(firstDeviceId);
            return sEncodedDeviceId;
        }
        return "";
    }

    //获取第二个IMEI
    public static String getDeviceId2(Context context) {
        // sDeviceId2 is set only when loadDeviceIds finds at least two valid IDs; with one ID this
        // method returns an empty string.
        if (!TextUtils.isEmpty(sDeviceId2)) {
            return sDeviceId2;
        }
        loadDeviceIds(context);
        if (!TextUtils.isEmpty(sDeviceId2)) {
            return sDeviceId2;
        }
        return "";
    }

    //获取第二个IMEI的加密值
    public static String getHashSecondDeviceId(Context context) {
        if (!TextUtils.isEmpty(sHashDeviceId2)) {
            return sHashDeviceId2;
        }
        // Reads through getDeviceId2, so this call may be the one that loads the raw IDs.
        String deviceId2 = getDeviceId2(context);
        if (!TextUtils.isEmpty(deviceId2)) {
            sHashDeviceId2 = DigestUtils.digestHex(deviceId2);
            return sHashDeviceId2;
        }
        return "";
    }

    //获取第二个sha256后的IMEI
    public static String getSHA256SecondDeviceId(Context context) {
        if (!TextUtils.isEmpty(sDeviceId2Digest)) {
            return sDeviceId2Digest;
        }
        String deviceId2 = getDeviceId2(context);
        if (!TextUtils.isEmpty(deviceId2)) {
            sDeviceId2Digest = DigestUtils.sha256Hex(deviceId2);
            return sDeviceId2Digest;
        }
        return "";
    }

    public static String getOriginalDblSecondDeviceId(Context context) {
        // Second-ID counterpart of getOriginalDblFirstDeviceId, cached in sEncodedDeviceId2.
        if (!TextUtils.isEmpty(sEncodedDeviceId2)) {
            return sEncodedDeviceId2;
        }
        String deviceId2 = getDeviceId2(context);
        if (!TextUtils.isEmpty(deviceId2)) {
            sEncodedDeviceId2 = DigestUtils.sha256HexBytes(deviceId2);
            return sEncodedDeviceId2;
        }
        return "";
    }

    //获取MEID的加密值
    public static String getHashMeid(Context context) {
        if (!TextUtils.isEmpty(sHashMeid)) {
            return sHashMeid;
        }
        // getMeid may trigger loadMeidList, which needs the device ID permission; without it this
        // returns an empty string on every call.
        String meid = getMeid(context);
        if (!TextUtils.isEmpty(meid)) {
            sHashMeid = DigestUtils.digestHex(meid);
            return sHashMeid;
        }
        return "";
    }

    //获取MEID的sha256加密值
    public static String getSHA256Meid(Context context) {
        if (!TextUtils.isEmpty(sSHA256Meid)) {
            return sSHA256Meid;
        }
        String meid = getMeid(context);
        if (!TextUtils.isEmpty(meid)) {
            sSHA256Meid = DigestUtils.sha256Hex(meid);
            return sSHA256Meid;
        }
        return "";
    }

    //获取系统rom名称
    public static String getOSName(Context context) {
        if (!TextUtils.isEmpty(sRomName)) {
            return sRomName;
        }
        // Only a non-empty name is stored, so a device with no ROM name re-runs the settings,
        // property and file checks on each call.
        String osName = RomInfo.getRomName(context);
        if (!TextUtils.isEmpty(osName)) {
            sRomName = osName;
            return sRomName;
        }
        return "";
    }

    //获取系统序列号
    public static String getSysSerial(Context context) {
        if (!TextUtils.isEmpty(sSerialNumber)) {
            return sSerialNumber;
        }
        // getSerial writes sSerialNumber itself when it succeeds, so the assignment below repeats
        // that write.
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            sSerialNumber = serial;
            return sSerialNumber;
        }
        return "";
    }

    //获取加密后的序列号
    public static String getHashSysSerial(Context context) {
        if (!TextUtils.isEmpty(sHashSerial)) {
            return sHashSerial;
        }
        String sysSerial = getSysSerial(context);
        if (!TextUtils.isEmpty(sysSerial)) {
            // Stays uncached for as long as the serial is unavailable.
            sHashSerial = DigestUtils.digestHex(sysSerial);
            return sHashSerial;
        }
        return "";
    }

    //获取sha256后的序列号
    public static String getSHA256SysSerial(Context context) {
        if (!TextUtils.isEmpty(sSHA256Serial)) {
            return sSHA256Serial;
        }
        String sysSerial = getSysSerial(context);
        if (!TextUtils.isEmpty(sysSerial)) {
            sSHA256Serial = DigestUtils.sha256Hex(sysSerial);
            return sSHA256Serial;
        }
        return "";
    }

    //获取ContentProvider
    public static String getContentProvider(Context context) {
        if (!TextUtils.isEmpty(sCacheProviderValue)) {
            return sCacheProviderValue;
        }
        try {
            // First try: the MIME type the ContentResolver reports for a fixed URI; any non-empty
            // type is used as the value.
            Uri parse = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 39));
            ContentResolver contentResolver = context.getContentResolver();
            String type = contentResolver.getType(parse);
            if (!TextUtils.isEmpty(type)) {
                sCacheProviderValue = type;
                return type;
            }
            // Second try: a static method looked up with getDeclaredMethod and called with the
            // ContentResolver. Only a non-empty String result is cached; anything else gives an
            // uncached empty string.
            Method queryAppReserved = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 176))
                    .getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{}, 129), ContentResolver.class);
            Object invoke = queryAppReserved.invoke(null, contentResolver);
            if (!(invoke instanceof String)) {
                return "";
            }
            String providerValue = (String) invoke;
            if (TextUtils.isEmpty(providerValue)) {
                return "";
            }
            sCacheProviderValue = providerValue;
            return providerValue;
        } catch (Throwable t) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 189),
                    Base64DecryptUtils.decrypt(new byte[]{}, 19) + t.getMessage());
            return "";
        }
    }

    //获取gaid
    public static String getGAid(Context context) {
        if (!TextUtils.isEmpty(sCacheAdvertisingId)) {
            return sCacheAdvertisingId;
        }
        // With limited ad tracking on, nothing is fetched or cached, so the check runs again next
        // time. Each GAIDClient call binds a service and can block for up to 30 seconds.
        if (GAIDClient.isLimitAdTrackingEnabled(context)) {
            return "";
        }
        String adId = GAIDClient.fetchAdvertisingId(context);
        if (!TextUtils.isEmpty(adId)) {
            sCacheAdvertisingId = adId;
            return sCacheAdvertisingId;
        }
        return "";
    }

    //获取加密后的IMEI列表
    public static List<String> getDeviceId(Context context) {
        // Works on the already sorted output of loadDeviceIds and replaces each ID by its
        // DigestUtils.digestHex value at the same index.
        List<String> deviceIdList = loadDeviceIds(context);
        List<String> encodedDeviceIdList = new ArrayList<>();
        if (deviceIdList != null && !deviceIdList.isEmpty()) {
            for (int i = 0; i < deviceIdList.size(); i++) {
                if (!TextUtils.isEmpty(deviceIdList.get(i))) {
                    // Every entry that reaches here passed isValidImei, so none is empty, and
                    // index i always equals the current size of encodedDeviceIdList.
                    encodedDeviceIdList.add(i, DigestUtils.digestHex(deviceIdList.get(i)));
                }
            }
        }
        return encodedDeviceIdList;
    }


    //获取IMEI列表，排序后缓存前两个
    @SuppressLint("MissingPermission")
    public static List<String> loadDeviceIds(Context context) {
        List<String> deviceIdList = null;
        // The permission check comes before the cache check, so without permission this returns
        // null even after IDs were cached. getFirstDeviceId and getDeviceId2 still serve their own
        // cached strings.
        if (PermissionUtil.canReadDeviceId(context)) {
            if (isDeviceIdsFetched) {
                return sDeviceIds;
            }
            // Sources are tried in order: the reflected list on iTelephony, then the per-slot
            // method on API 21 and up, or the factory-based lookup below API 21.
            deviceIdList = getDeviceIds();
            if (deviceIdList == null || deviceIdList.isEmpty()) {
                deviceIdList = Build.VERSION.SDK_INT >= 21 ? getDeviceIdSubSlot(context)
                        : getDeviceIdsLollipop(context);
            }
            // Marked as fetched even when every source came back empty. Later calls then return
            // sDeviceIds, which is null in that case, and never try again.
            isDeviceIdsFetched = true;
        }
        // Only a non-empty result updates the caches below.
        if (deviceIdList == null || deviceIdList.isEmpty()) {
            return deviceIdList;
        }
        // Lexicographic sort: for example, [869000000000002, 861000000000001] becomes
        // [861000000000001, 869000000000002], so sFirstDeviceId is the 861 value whichever slot it
        // came from.
        Collections.sort(deviceIdList);
        sDeviceIds = deviceIdList;
        sFirstDeviceId = deviceIdList.get(0);
        // A single ID leaves sDeviceId2 as it was, normally null, so getDeviceId2 returns an empty
        // string.
        if (deviceIdList.size() >= 2) {
            sDeviceId2 = deviceIdList.get(1);
        }
        return deviceIdList;
    }

    //获取排序并加密后的MEID列表
    public static String getHashSortedDeviceId(Context context) {
        // Works on the MEID list, not the IMEI list. It sorts the list with DeviceIdComparator,
        // replaces each entry in place by DigestUtils.digestOrEmpty, and returns the list's
        // toString form, for example "[h1, h2]".
        try {
            List<String> deviceIdList = loadMeidList(context);
            if (deviceIdList != null) {
                Collections.sort(deviceIdList, new DeviceIdComparator());
                for (int i = 0; i < deviceIdList.size(); i++) {
                    deviceIdList.set(i, DigestUtils.digestOrEmpty(deviceIdList.get(i)));
                }
                return deviceIdList.toString();
            }
        } catch (Throwable t) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 148),
                    Base64DecryptUtils.decrypt(new byte[]{}, 246), t);
        }
        // Empty string when permission is missing, no valid MEID was found, or any step threw.
        return "";
    }

    //获取IMSI
    @SuppressLint("MissingPermission")
    public static List<String> getIMSI(Context context) {
        // Null means missing permission or a failure. An empty list is possible on the path where
        // isMiui is false, when the single IMSI fails validation.
        if (!PermissionUtil.canReadPhoneState(context)) {
            return null;
        }
        List<String> subscripList = new ArrayList<>();
        String imsi = null;
        String imsi1 = null;
        try {
            // When isMiui is true the list always has two entries, one per slot, and an invalid
            // IMSI becomes an empty string so positions stay slot-aligned. Other devices get at
            // most one entry.
            if (isMiui()) {
                Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 231));
                // From API 22 the IMSIs are reached through subscription IDs, with separate
                // helpers for Q (API 29) and above and for levels below Q.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 218));
                    SubscriptionManager subscriptionManager = (SubscriptionManager)
                            context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 157));
                    Class<?> subInfoCls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 126));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        imsi = getIMSIMiuiAndroidQ(cls, subInfoCls, tm, subscriptionManager)[0];
                        imsi1 = getIMSIMiuiAndroidQ(cls, subInfoCls, tm, subscriptionManager)[1];
                    } else {
                        imsi = getIMSIMiuiUnderAndroidQ(cls, subInfoCls, tm, subscriptionManager)[0];
                        imsi1 = getIMSIMiuiUnderAndroidQ(cls, subInfoCls, tm, subscriptionManager)[1];
                    }
                } else {
                    //拿第一卡
                    TelephonyManager tm0 = (TelephonyManager) cls.getMethod(
                            Base64DecryptUtils.decrypt(new byte[]{}, 58), int.class)
                            .invoke(null, 0);
                    // Below API 22, slot-specific TelephonyManager instances come from a reflected
                    // static factory taking the slot index; a null instance throws here and is
                    // caught below.
                    imsi = tm0.getSubscriberId();
                    //拿第二卡
                    TelephonyManager tm1 = (TelephonyManager) cls.getMethod(
                            HexDecryptUtils.decrypt(new byte[]{}, 111), int.class)
                            .invoke(null, 1);
                    imsi1 = tm1.getSubscriberId();
                }
                if (!isValidImsi(imsi)) {
                    imsi = "";
                }
                subscripList.add(imsi);
                if (!isValidImsi(imsi1)) {
                    imsi1 = "";
                }
                subscripList.add(imsi1);
                return subscripList;
            } else {
                //获取第一个IMSI
                TelephonyManager telephonyManager = (TelephonyManager)
                        context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 144));
                // Only the default subscription's IMSI is reported on this path.
                String tmSubScriberId = telephonyManager.getSubscriberId();
                if (isValidImsi(tmSubScriberId)) {
                    subscripList.add(tmSubScriberId);
                }
                return subscripList;
            }
        } catch (SecurityException e) {
            // A SecurityException is logged at debug level and any other failure at error level;
            // both end in the null return.
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 130),
                    HexDecryptUtils.decrypt(new byte[]{}, 131));
        } catch (Throwable t) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 234),
                    HexDecryptUtils.decrypt(new byte[]{}, 173) + t.getMessage());
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    public static String getSerial(Context context) {
        String serial;
        // From API 26 the serial needs the phone-state permission and is read through a reflected
        // static no-argument method; below that, Build.SERIAL is used directly.
        if (Build.VERSION.SDK_INT >= 26) {
            if (!PermissionUtil.canReadPhoneState(context)) {
                serial = null;
            } else {
                try {
                    Method getSerial = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 176))
                            .getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 126));
                    if (getSerial != null) {
                        serial = (String) getSerial.invoke(null);
                    } else {
                        serial = null;
                    }
                } catch (Throwable t) {
                    Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 49),
                            HexDecryptUtils.decrypt(new byte[]{}, 212) + t.getMessage());
                    serial = null;
                }
            }

        } else {
            serial = Build.SERIAL;
        }
        // Empty values and one specific decrypted value are rejected. An accepted serial is also
        // written to sSerialNumber, which getSysSerial reads first.
        if (!TextUtils.isEmpty(serial) && !HexDecryptUtils.decrypt(new byte[]{}, 236).equals(serial)) {
            sSerialNumber = serial;
            return serial;
        }
        return "";
    }

    //获取加密后的IMSI
    public static String getHashIMSI(Context context) {
        String temp = "";
        try {
            // When isMiui is true the list always has two entries, so an empty slot still takes a
            // position in the output string; a null list gives an empty string.
            List<String> imsiList = getIMSI(context);
            if (imsiList != null) {
                for (int i = 0; i < imsiList.size(); i++) {
                    String imsi = imsiList.get(i);
                    imsiList.set(i, DigestUtils.digestOrEmpty(imsi));
                }
                temp = imsiList.toString();
            }
        } catch (Throwable t) {
            Logger.e(Logger.tag(HexDecryptUtils.decrypt(new byte[]{}, 26)),
                    HexDecryptUtils.decrypt(new byte[]{}, 28), t);
        }
        return temp;
    }

    public static String getDeviceCategory(Context context) {
        // The watch check wins over the TV check. Only those two outcomes are cached, so the
        // fallback re-runs both checks on each call.
        if (!TextUtils.isEmpty(sDeviceCategory)) {
            return sDeviceCategory;
        }

        if (isWatch()) {
            sDeviceCategory = HexDecryptUtils.decrypt(new byte[]{}, 29);
            return sDeviceCategory;
        }

        if (isTvMode(context)) {
            sDeviceCategory = HexDecryptUtils.decrypt(new byte[]{}, 5);
            return sDeviceCategory;
        }

        return HexDecryptUtils.decrypt(new byte[]{}, 26);
    }

    public static boolean isOfficialRom(Context context) {
        // Boolean wrapper, so a cached false is told apart from a value not yet computed.
        if (sIsOfficialRomCache == null) {
            sIsOfficialRomCache = RomInfo.isSignatureValid(context);
        }
        return sIsOfficialRomCache;
    }

    public static String getOaid(Context context) {
        // Delegates to the shared OaidManager instance; nothing is cached here.
        return OaidManager.getInstance().getOaid(context);
    }

    //获取屏幕分辨率
    public static String getResolution(Context context) {
        // getRealSize on API 17+ covers the whole display, system bars included, while getSize
        // below 17 excludes decorations, so the same panel can report different sizes by API
        // level.
        Display defaultDisplay = ((WindowManager) context.getSystemService(
                Base64DecryptUtils.decrypt(new byte[]{}, 200))).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        // Height is passed before width, so the first number in the formatted string is point.y.
        return String.format(HexDecryptUtils.decrypt(new byte[]{}, 126), Integer.valueOf(point.y),
                Integer.valueOf(point.x));
    }

    public static String getFirstDeviceId(Context context) {
        // Returns the lexicographically smallest valid ID, which need not be slot 0's; see
        // loadDeviceIds.
        if (!TextUtils.isEmpty(sFirstDeviceId)) {
            return sFirstDeviceId;
        }
        loadDeviceIds(context);
        if (!TextUtils.isEmpty(sFirstDeviceId)) {
            return sFirstDeviceId;
        }
        return "";
    }

    public static String getDeviceModel() {
        String deviceModel;
        try {
            // Prefers a system property read through the reflected getter; when that is null or
            // empty it falls back to Build.MODEL via getModel.
            String model = readSystemProp(Base64DecryptUtils.decrypt(new byte[]{}, 125));
            if (TextUtils.isEmpty(model)) {
                deviceModel = getModel();
            } else {
                deviceModel = model;
            }
            return deviceModel;
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 40),
                    Base64DecryptUtils.decrypt(new byte[]{}, 8), e);
            return "";
        }
    }

    public static String getDeviceName() {
        String deviceName;
        try {
            // SystemPropUtil.get is given an empty default, and an empty result falls back to
            // Build.DEVICE.
            String name = SystemPropUtil.get(Base64DecryptUtils.decrypt(new byte[]{}, 10), "");
            if (TextUtils.isEmpty(name)) {
                deviceName = Build.DEVICE;
            } else {
                deviceName = name;
            }
            return deviceName;
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 250),
                    HexDecryptUtils.decrypt(new byte[]{}, 245), e);
            return "";
        }
    }

    public static String getRomVersion() {
        // Empty string when the property is unset, through SystemPropUtil's default.
        return SystemPropUtil.get(Base64DecryptUtils.decrypt(new byte[]{}, 191), "");
    }

    public static String getCountry() {
        try {
            // Errors from SystemPropUtil are logged and give an empty string.
            return SystemPropUtil.get(Base64DecryptUtils.decrypt(new byte[]{}, 14), "");
        } catch (Exception e) {
            Logger.e(Logger.tag(HexDecryptUtils.decrypt(new byte[]{}, 199)),
                    Base64DecryptUtils.decrypt(new byte[]{}, 160), e);
            return "";
        }
    }

    public static long getTotalStorageGB() {
        // Total bytes of the external storage volume, divided by 1024 three times. For example,
        // 4096-byte blocks × 16,777,216 blocks = 68,719,476,736 bytes gives 64. Integer division
        // truncates, so any remainder below a whole GiB is dropped.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long blockCount;
        // The long accessors exist from API 18. Older levels use the int accessors, but the
        // product is still computed in long because the locals are long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            blockCount = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            blockCount = stat.getBlockCount();
        }
        return blockSize * blockCount / 1024 / 1024 / 1024;
    }

    public static String getTotalStorageText() {
        // Unlike getTotalStorageGB, the byte count goes through roundUpGB, which rounds up to
        // whole decimal gigabytes before formatting.
        File file = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(file.getPath());
        long blockSize, blockCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
        }

        long totalSize = blockSize * blockCount;
        long sizeGB = roundUpGB(totalSize);
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 92), Long.valueOf(sizeGB));
    }

    public static long getAvailableStorageGB() {
        // Available bytes go through formatSize, so the unit of the result depends on magnitude;
        // see the example there.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        return formatSize(blockSize * availableBlocks);
    }

    //按1000进制最多换算三次
    public static long formatSize(long size) {
        // Divides by 1000 on each step only while the value exceeds 900. For example,
        // 5,000,000,000 → 5,000,000 → 5,000 → 5, and 500,000,000 stops at 500 after two steps.
        // 950,000,000 ends at 0.95, which the cast truncates to 0.
        float result = size;
        result = result > 900 ? result / 1000 : result;
        result = result > 900 ? result / 1000 : result;
        result = result > 900 ? result / 1000 : result;
        return (long) result;
    }

    private static List<String> getDeviceIds() {
        // Returns the reflected IMEI list only when the method exists, isLegacyDevice is false,
        // and every entry passes isValidImei. Otherwise it returns null, and loadDeviceIds moves
        // on to its fallbacks.
        if (getImeiList != null) {
            if (!isLegacyDevice()) {
                try {
                    List<String> itptIMEIList = (List<String>) getImeiList
                            .invoke(iTelephony);
                    if (itptIMEIList != null && itptIMEIList.size() > 0
                            && !hasInvalidImei(itptIMEIList)) {
                        return itptIMEIList;
                    }
                } catch (Exception e) {
                    Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 13),
                            HexDecryptUtils.decrypt(new byte[]{}, 157) + e.getMessage());
                }
            }
        }
        return null;
    }

    private static boolean isMiui() {
        // True when a reflected system property equals a decrypted constant, or when Build.DEVICE
        // matches any of seven decrypted names. Nothing is cached, so each call re-reads the
        // property.
        if (HexDecryptUtils.decrypt(new byte[]{}, 82)
                .equals(readSystemProp(Base64DecryptUtils.decrypt(new byte[]{}, 151)))) {
            return true;
        }
        String device = Build.DEVICE;
        return Base64DecryptUtils.decrypt(new byte[]{}, 7).equals(device)
                || Base64DecryptUtils.decrypt(new byte[]{}, 243).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 44).equals(device)
                || Base64DecryptUtils.decrypt(new byte[]{}, 120).equals(device)
                || Base64DecryptUtils.decrypt(new byte[]{}, 161).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 52).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 30).equals(device);
    }


    private static String readSystemProp(String key) {
        // Invokes the reflected static getter with the key. A null result from it becomes the
        // string "null" through String.valueOf, while an unresolved getter or a thrown exception
        // leaves the return value null.
        String prop = null;
        try {
            if (getProp != null) {
                Object invoke = getProp.invoke(null, key);
                prop = String.valueOf(invoke);
            }
        } catch (Exception e) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 102),
                    HexDecryptUtils.decrypt(new byte[]{}, 60) + e.getMessage());
        }
        return prop;
    }

    private static boolean hasInvalidImei(List<String> imeiList) {
        // True as soon as one entry fails isValidImei. An empty list gives false, so callers check
        // the size first.
        for (String imei : imeiList) {
            if (!isValidImei(imei)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isValidImsi(String imsi) {
        // Accepts 6 to 15 characters inclusive that do not match a decrypted pattern; a
        // 5-character string, for example, is rejected before the pattern is tried.
        return imsi != null && imsi.length() >= 6 && imsi.length() <= 15
                && !imsi.matches(HexDecryptUtils.decrypt(new byte[]{}, 96));
    }

    private static boolean isValidImei(String imei) {
        // Requires exactly 15 characters and no match against a decrypted pattern.
        return (imei != null) && (imei.length() == 15) && (!imei.matches(
                Base64DecryptUtils.decrypt(new byte[]{}, 251)));
    }

    private static boolean isValidMeid(String meid) {
        return meid != null && meid.length() == meidLen &&
                !meid.matches(HexDecryptUtils.decrypt(new byte[]{}, 72));
    }

    private static boolean isWatch() {
        // Two probes in order. The first reads a static boolean field of a reflected class. The
        // second calls a reflected static method with a String key and FALSE as default. The first
        // probe that completes without throwing decides, and if both throw the device is not a
        // watch.
        try {
            Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 60));
            if (cls != null) {
                return (Boolean) cls.getField(HexDecryptUtils.decrypt(new byte[]{}, 200)).get(null);
            }
        } catch (Throwable t) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 16),
                    Base64DecryptUtils.decrypt(new byte[]{}, 253) + t.getMessage());
        }
        try {
            Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 151));
            if (cls != null) {
                return (Boolean) cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 161),
                        String.class, boolean.class)
                        .invoke(null, HexDecryptUtils.decrypt(new byte[]{}, 129), Boolean.FALSE);
            }
        } catch (Throwable t) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 211),
                    Base64DecryptUtils.decrypt(new byte[]{}, 169) + t.getMessage());
        }
        return false;
    }

    //Android Q及以上获取双卡IMSI
    private static String[] getIMSIMiuiAndroidQ(Class<?> cls, Class<?> subCls, TelephonyManager telephonyManager,
                                                SubscriptionManager subscriptionManager) {
        // Each slot is read in its own try, so a failure on slot 0 still lets slot 1 be read; an
        // unread slot stays null in the two-element array.
        String[] imsiArray = new String[2];
        try {
            // The reflected SubscriptionManager method maps a slot index to an int[] of
            // subscription IDs, and only the first ID is used for the IMSI lookup.
            int[] subId = (int[]) subCls.getMethod(
                    Base64DecryptUtils.decrypt(new byte[]{}, 71), int.class)
                    .invoke(subscriptionManager, 0);
            if (subId != null) {
                imsiArray[0] = (String) cls.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 48), int.class)
                        .invoke(telephonyManager, subId[0]);
            }
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 199),
                    HexDecryptUtils.decrypt(new byte[]{}, 121) + e);
        }
        try {
            int[] subId = (int[]) subCls.getMethod(
                    Base64DecryptUtils.decrypt(new byte[]{}, 210), int.class)
                    .invoke(subscriptionManager, 1);
            if (subId != null) {
                imsiArray[1] = (String) cls.getMethod(
                        HexDecryptUtils.decrypt(new byte[]{}, 228), int.class)
                        .invoke(telephonyManager, subId[0]);
            }
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 125),
                    Base64DecryptUtils.decrypt(new byte[]{}, 39) + e);
        }
        return imsiArray;
    }

    //Android Q以下获取双卡IMSI
    private static String[] getIMSIMiuiUnderAndroidQ(Class<?> cls, Class<?> subCls, TelephonyManager telephonyManager,
                                                     SubscriptionManager subscriptionManager) {

        // One try covers both slots, so an exception on slot 0 leaves both entries null.
        String[] imsiArray = new String[2];
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // On API 21 the subscription IDs are reflected as long[] and the lookup takes a long;
            // other levels use int[] and int.
            if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                long[] subId = (long[]) subCls.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 71), int.class)
                        .invoke(subscriptionManager, 0);
                imsiArray[0] = (String) cls.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 124), long.class)
                        .invoke(telephonyManager, subId[0]);
            } else {
                int[] subId = (int[]) subCls.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 247), int.class)
                        .invoke(subscriptionManager, 0);
                imsiArray[0] = (String) cls.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 160), int.class)
                        .invoke(telephonyManager, subId[0]);
            }
            // When slot 0's IMSI is invalid and the reflected per-index getter exists, both
            // entries are replaced by its results for indexes 0 and 1 and returned at once;
            // getIMSI validates them afterwards.
            if (!isValidImsi(imsiArray[0])) {
                if (getDeviceIdForLollipop != null && iTelephony != null) {
                    imsiArray[0] = (String) getDeviceIdForLollipop.invoke(iTelephony, 0);
                    imsiArray[1] = (String) getDeviceIdForLollipop.invoke(iTelephony, 1);
                    return imsiArray;
                }
            }
            if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                long[] subId = (long[]) subCls.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 78), int.class)
                        .invoke(subscriptionManager, 1);
                imsiArray[1] = (String) cls.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 103), long.class)
                        .invoke(telephonyManager, subId[0]);
            } else {
                int[] subId = (int[]) subCls.getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 240), int.class)
                        .invoke(subscriptionManager, 1);
                imsiArray[1] = (String) cls.getMethod(
                        HexDecryptUtils.decrypt(new byte[]{}, 15), int.class)
                        .invoke(telephonyManager, subId[0]);
            }
        } catch (Exception e) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 111),
                    HexDecryptUtils.decrypt(new byte[]{}, 88) + e);
        }
        return imsiArray;
    }

    public static void clearAdvertisingIdCache() {
        // Forces the next getGAid call to query the advertising ID service again.
        sCacheAdvertisingId = null;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        // Null when the reflected property getter is unavailable or throws.
        return readSystemProp(Base64DecryptUtils.decrypt(new byte[]{}, 234));
    }

    // The device's code name, sent with the global config request.
    public static String getDeviceInfo() {
        return Build.DEVICE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Talks to an advertising ID service without a client library. It binds by intent action and
     * package, waits for the binder, and sends raw Parcel transactions through
     * AdvertisingIdInterface.
     */
    public static class GAIDClient {
        private static final String TAG = null;

        private GAIDClient() {
        }

        /**
         * Must run off the main thread: ServiceConnection callbacks arrive on the main thread, and
         * waitForBinder blocks the caller for up to 30 seconds waiting for them.
         */
        public static boolean isLimitAdTrackingEnabled(Context context) {
            if (!isSupportAdvertisingIdService(context)) {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 176),
                        HexDecryptUtils.decrypt(new byte[]{}, 235));
                // When the service package is missing, tracking counts as not limited. getGAid
                // then calls fetchAdvertisingId, which returns an empty string for the same
                // reason.
                return false;
            }
            final AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent serviceIntent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 121));
                // setPackage makes the intent explicit, which bindService requires from API 21.
                serviceIntent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 126));
                // BIND_AUTO_CREATE starts the service if needed. A false return means no service
                // matched, and the finally block still calls unbindService.
                if (context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
                    AdvertisingIdInterface adInterface =
                            new AdvertisingIdInterface(connection.waitForBinder());
                    // Sends true as the argument of the preference transaction and reads back an
                    // int flag.
                    return adInterface.queryLimitTracking(true);
                }
                return false;
            } catch (Exception e) {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 144),
                        HexDecryptUtils.decrypt(new byte[]{}, 85), e);
                return false;
            } finally {
                // Unbinding in finally releases the connection on every exit after the package
                // check, including a timeout inside waitForBinder.
                context.unbindService(connection);
            }
        }

        /**
         * Same bind, wait and unbind sequence as isLimitAdTrackingEnabled, but it sends the ID
         * transaction and returns an empty string on any failure.
         */
        public static String fetchAdvertisingId(Context context) {
            if (!isSupportAdvertisingIdService(context)) {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 230),
                        Base64DecryptUtils.decrypt(new byte[]{}, 42));
                return "";
            }
            final AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent serviceIntent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 86));
                serviceIntent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 145));
                if (context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
                    AdvertisingIdInterface adInterface =
                            new AdvertisingIdInterface(connection.waitForBinder());
                    return adInterface.getAdvertisingIdFromService();
                }
                return "";
            } catch (Exception e) {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 74),
                        Base64DecryptUtils.decrypt(new byte[]{}, 16), e);
                return "";
            } finally {
                context.unbindService(connection);
            }
        }

        // Check whether the package providing the advertising ID service is installed
        private static boolean isSupportAdvertisingIdService(Context context) {
            // GET_CONFIGURATIONS only shapes the query. What matters is whether the package
            // exists, which a NameNotFoundException reports as absent.
            try {
                context.getPackageManager().getPackageInfo(
                        Base64DecryptUtils.decrypt(new byte[]{}, 225),
                        PackageManager.GET_CONFIGURATIONS);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            return true;
        }

        /**
         * One connection per bind. It hands the binder from the main-thread callback to the thread
         * blocked in waitForBinder through this object's monitor.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            // The validation timeout in milliseconds
            private static final int connectTimeoutMs = 30 * 1000;
            /**
             * Written under this object's lock in onServiceConnected and re-read by waitForBinder
             * after it wakes.
             */
            private IBinder binder;
            /**
             * Set by onServiceDisconnected. While it is true and no binder is held, waitForBinder
             * returns null at once instead of waiting.
             */
            private boolean disconnected = false;

            private AdvertisingConnection() {
            }

            /**
             * Returns an already delivered binder at once; otherwise it waits up to
             * connectTimeoutMs for notifyAll from onServiceConnected. Waking without a binder,
             * including a plain timeout, is reported as an InterruptedException, which the
             * GAIDClient callers catch.
             */
            public IBinder waitForBinder() throws InterruptedException {
                if (binder != null) {
                    return binder;
                }
                if (binder == null && !disconnected) {
                    synchronized (this) {
                        // wait releases the monitor so onServiceConnected can take it, set binder
                        // and notify.
                        wait(connectTimeoutMs);
                        // If still null, then it timeout
                        if (binder == null) {
                            throw new InterruptedException(
                                    Base64DecryptUtils.decrypt(new byte[]{}, 28));
                        }
                    }
                }
                return binder;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                synchronized (this) {
                    binder = service;
                    // Wakes the thread blocked in waitForBinder.
                    notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Marks the connection dead so a later waitForBinder returns null instead of
                // waiting; AdvertisingIdInterface turns a null binder into an empty ID or false.
                disconnected = true;
                binder = null;
            }
        }

        /**
         * Minimal Binder proxy: each call writes the interface token, sends a fixed transaction
         * code and reads the reply.
         */
        public static final class AdvertisingIdInterface implements IInterface {
            private IBinder binder;

            public AdvertisingIdInterface(IBinder pBinder) {
                binder = pBinder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            /**
             * Sends transaction code 1 with only the interface token. readException rethrows any
             * exception the service reported before the string is read, and both parcels go back
             * to the pool in finally even when transact throws.
             */
            public String getAdvertisingIdFromService() throws RemoteException {
                if (binder == null) {
                    return "";
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String adIdentifierId;
                try {
                    String validTransactNamespace = HexDecryptUtils.decrypt(new byte[]{}, 145);
                    data.writeInterfaceToken(validTransactNamespace);
                    int GET_ADVERTISING_ID_TRANSACTION = 0x01;
                    // Flags 0 makes the call synchronous, so reply is filled when transact
                    // returns.
                    binder.transact(GET_ADVERTISING_ID_TRANSACTION, data, reply, 0);
                    reply.readException();
                    adIdentifierId = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return adIdentifierId;
            }

            /**
             * Sends transaction code 2 with the interface token followed by the boolean as an int,
             * 1 or 0. Any non-zero int in the reply counts as true.
             */
            public boolean queryLimitTracking(boolean paramAnonymous2Boolean)
                    throws RemoteException {
                if (binder == null) {
                    return false;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    String validTransactNamespace = Base64DecryptUtils.decrypt(new byte[]{}, 120);
                    data.writeInterfaceToken(validTransactNamespace);
                    int PREFERENCE_TRANSACTION = 0x02;
                    data.writeInt(paramAnonymous2Boolean ? 1 : 0);
                    binder.transact(PREFERENCE_TRANSACTION, data, reply, 0);
                    reply.readException();
                    int bool = reply.readInt();
                    return bool != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Derives the ROM name from settings, properties and files, and compares the signature of one
     * system package against a fixed expected signature.
     */
    public static class RomInfo {
        private RomInfo() {
        }

        /**
         * One-element array used as a lazy cache. Once allocated it is never refreshed, even when
         * getSignature returned null.
         */
        private static Signature[] sSignatures;
        /**
         * Built from a decrypted string when the class initializes; Signature.equals compares the
         * signature bytes, so the check below is a content comparison.
         */
        private final static Signature OFFICIAL_ROM_SIGNATURE =
                new Signature(Base64DecryptUtils.decrypt(new byte[]{}, 111));
        private final static String PROP_KEY_PC_PRODUCT = HexDecryptUtils.decrypt(new byte[]{}, 216);
        private final static String PROP_KEY_PRODUCT = Base64DecryptUtils.decrypt(new byte[]{}, 192);
        private final static String PROP_KEY_PC_DOCK_PRODUCT = Base64DecryptUtils.decrypt(new byte[]{}, 232);
        private final static String PROP_KEY_MIUI_VERSION_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 127);
        private static final String PROP_KEY_MIUI_DISPLAY_VERSION_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 144);

        public static boolean isSignatureValid(Context context) {
            // The first call decides for the whole process. A null signature makes every later
            // call return false without asking PackageManager again.
            if (sSignatures == null) {
                sSignatures = new Signature[1];
                sSignatures[0] = getSignature(context);
            }
            return (sSignatures[0] != null && sSignatures[0].equals(OFFICIAL_ROM_SIGNATURE));
        }

        public static String getRomName(Context context) {
            // Settings.Global exists from API 17, and a non-empty value there wins over every
            // other source.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    String romName = Settings.Global.getString(contentResolver,
                            Base64DecryptUtils.decrypt(new byte[]{}, 169));
                    if (!TextUtils.isEmpty(romName)) {
                        return romName;
                    }
                } catch (Exception e) {
                    // 读取失败时改用系统属性与文件判断
                }
            }

            try {
                // Fallback: Build.PRODUCT, a version-name property and the branch name from
                // getMiuiVersionName together decide which source holds the name.
                String product = Build.PRODUCT;
                String miuiVersionName = DeviceUtil.getPropertyValue(
                        Base64DecryptUtils.decrypt(new byte[]{}, 210));
                String miuiOSVersionName = getMiuiVersionName();
                // True when the branch name matches a decrypted value and the product is neither
                // of two excluded values, or when the product equals one of two other values.
                boolean isOSMiuiOSVersion = (TextUtils.equals(
                        Base64DecryptUtils.decrypt(new byte[]{}, 156), miuiOSVersionName)
                        && !(Base64DecryptUtils.decrypt(new byte[]{}, 71).equals(product))
                        && !(Base64DecryptUtils.decrypt(new byte[]{}, 148).equals(product)))
                        || Base64DecryptUtils.decrypt(new byte[]{}, 240).equals(product)
                        || Base64DecryptUtils.decrypt(new byte[]{}, 93).equals(product);

                String osName;
                // The first matching branch picks the source. It is a system property for one
                // product, and one file for a product-and-version match or another product. A
                // second file is read when isOSMiuiOSVersion holds, and a third file otherwise.
                if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 208), product)) {
                    osName = DeviceUtil.getPropertyValue(HexDecryptUtils.decrypt(new byte[]{}, 106));
                } else if ((TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 47), product)
                        && TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 175), miuiVersionName))
                        || TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 13), product)) {
                    osName = readFileLine(HexDecryptUtils.decrypt(new byte[]{}, 187));
                } else if (isOSMiuiOSVersion) {
                    osName = readFileLine(Base64DecryptUtils.decrypt(new byte[]{}, 253));
                } else {
                    osName = readFileLine(HexDecryptUtils.decrypt(new byte[]{}, 250));
                }

                String outputName = "";
                // Trims surrounding whitespace; a null or empty name gives an empty string.
                if (!TextUtils.isEmpty(osName)) {
                    outputName = osName.trim();
                }
                return outputName;
            } catch (Exception e) {
                // Exceptions are logged here and end in the empty string below.
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 208),
                        Base64DecryptUtils.decrypt(new byte[]{}, 135), e);
            }
            return "";
        }

        private static Signature getSignature(Context context) {
            // Reads the signatures of one fixed package; a missing package or any other exception
            // yields null.
            try {
                Signature signature = null;
                String validPackageName = Base64DecryptUtils.decrypt(new byte[]{}, 61);
                int validGetSigFlag = PackageManager.GET_SIGNATURES;
                PackageInfo sysPackageInfo = context.getPackageManager().getPackageInfo(
                        validPackageName, validGetSigFlag);
                if (sysPackageInfo != null) {
                    signature = getFirstSignature(sysPackageInfo);
                }
                return signature;
            } catch (Exception ignored) {
                return null;
            }
        }

        private static Signature getFirstSignature(PackageInfo packageInfo) {
            // Only the first signature is used, so a package signed with several certificates is
            // judged by signatures[0] alone.
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length > 0) {
                    return signatures[0];
                }
            }
            return null;
        }

        private static String getMiuiVersionName() {
            String versionName = "";
            // Reflects a version object and reads its branch number as an int. It then compares
            // the number against four static fields of another class in turn, and the first equal
            // field picks the name. No match leaves an empty string.
            try {
                Class<?> claz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{
                        80, 49, 89, 105, 86, 72, 111, 90, 100, 104, 116, 50, 71, 88, 100,
                        90, 71, 110, 85, 98, 102, 82, 82, 122, 66, 110, 81, 86, 89, 81,
                        104, 110, 67, 85, 81, 108, 83, 121, 112, 78, 75, 70, 111, 61, 10}, 82));
                Method getDeviceVersion = claz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 96));
                Object branch = getDeviceVersion.invoke(claz);

                int currentBranch = Integer.parseInt(
                        String.valueOf(claz.getMethod(
                                HexDecryptUtils.decrypt(new byte[]{}, 160)).invoke(branch)));
                Class<?> bClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 29));
                // getStaticField returns null on failure, and Integer.parseInt("null") throws a
                // NumberFormatException, which the catch below turns into an empty result.
                if (currentBranch == Integer.parseInt(
                        String.valueOf((Object) getStaticField(bClass,
                                Base64DecryptUtils.decrypt(new byte[]{}, 165))))) {
                    versionName = HexDecryptUtils.decrypt(new byte[]{}, 32);
                } else if (currentBranch == Integer.parseInt(
                        String.valueOf((Object) getStaticField(bClass,
                                HexDecryptUtils.decrypt(new byte[]{}, 144))))) {
                    versionName = HexDecryptUtils.decrypt(new byte[]{}, 126);
                } else if (currentBranch == Integer.parseInt(
                        String.valueOf((Object) getStaticField(bClass,
                                HexDecryptUtils.decrypt(new byte[]{}, 20))))) {
                    versionName = Base64DecryptUtils.decrypt(new byte[]{}, 5);
                } else if (currentBranch == Integer.parseInt(
                        String.valueOf((Object) getStaticField(bClass,
                                HexDecryptUtils.decrypt(new byte[]{}, 160))))) {
                    versionName = Base64DecryptUtils.decrypt(new byte[]{}, 103);
                }
            } catch (Throwable t) {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 24),
                        Base64DecryptUtils.decrypt(new byte[]{}, 218) + t.getMessage());
            }
            return versionName;
        }

        private static String readFileLine(String filePath) {
            // Reads only the first line, through a 512-character buffer. A missing file is logged
            // and, like an empty file, gives an empty string.
            String line = "";
            BufferedReader bis = null;
            try {
                bis = new BufferedReader(new InputStreamReader(
                        new FileInputStream(filePath)), 512);
                String tmpLine = bis.readLine();
                if (tmpLine != null) {
                    line += tmpLine;
                }
            } catch (Exception e) {
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 241),
                        HexDecryptUtils.decrypt(new byte[]{}, 76), e);
            } finally {
                // Runs in finally; bis is still null here when opening the file failed.
                IoUtils.closeQuietly(bis);
            }
            return line;
        }

        private static <T> T getStaticField(Class<?> cls, String fieldName) {
            // getDeclaredField plus setAccessible lets this read non-public static fields; any
            // failure is logged and gives null.
            try {
                Field f = cls.getDeclaredField(fieldName);
                f.setAccessible(true);
                return (T) f.get(null);
            } catch (Exception e) {
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 179),
                        Base64DecryptUtils.decrypt(new byte[]{}, 187), e);
                return null;
            }
        }
    }

    private static boolean hasInvalidMeid(List<String> paramList) {
        // MEID counterpart of hasInvalidImei: one invalid entry fails the whole list, and an empty
        // list gives false.
        Iterator<String> localIterator = paramList.iterator();
        while (localIterator.hasNext()) {
            if (!isValidMeid(localIterator.next())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isLegacyDevice() {
        // Always false on API 21 and above. Below that, it matches Build.DEVICE, two system
        // properties and Build.MODEL against decrypted constants. A true result makes getDeviceIds
        // skip the reflected IMEI list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        String device = Build.DEVICE;
        // Read once and compared against four constants below.
        String property = readSystemProp(HexDecryptUtils.decrypt(new byte[]{}, 164));
        return Base64DecryptUtils.decrypt(new byte[]{}, 171).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 107).equals(device)
                || (Base64DecryptUtils.decrypt(new byte[]{}, 251).equals(device)
                && Base64DecryptUtils.decrypt(new byte[]{}, 161)
                .equals(readSystemProp(HexDecryptUtils.decrypt(new byte[]{}, 157))))
                || HexDecryptUtils.decrypt(new byte[]{}, 161).equals(property)
                || Base64DecryptUtils.decrypt(new byte[]{}, 96).equals(property)
                || Base64DecryptUtils.decrypt(new byte[]{}, 88).equals(property)
                || HexDecryptUtils.decrypt(new byte[]{}, 175).equals(property)
                || HexDecryptUtils.decrypt(new byte[]{}, 69).equals(Build.MODEL);
    }

    public static String getRomType() {
        // Null when the reflected property getter is unavailable or throws.
        return readSystemProp(HexDecryptUtils.decrypt(new byte[]{}, 89));
    }

    private static long roundUpGB(long size) {
        // Rounds a byte count up to whole decimal gigabytes. Below 8,000,000,000 bytes it takes
        // the quotient plus one, even for an exact multiple, so 5,000,000,000 gives 6. Otherwise
        // it rounds the quotient up to a power of two: 120,000,000,000 gives quotient 120, log2
        // about 6.9, and 2^7 = 128.
        long GB_MAX = 1000 * 1000 * 1000L;
        long coarse = (size < 8000000000L ? size / GB_MAX + 1 :
                (long) Math.pow(2, Math.ceil(Math.log(size / GB_MAX) / Math.log(2)))) * GB_MAX;
        // The quotient is integer-divided before the power-of-two step, so the candidate can fall
        // below size; roundUpPower2 then supplies a value no smaller than size.
        if (coarse < size) {
            coarse = roundUpPower2(size);
        }
        return coarse / GB_MAX;
    }

    // 取不小于size的 2的幂(不超过512)乘以1000的幂
    private static long roundUpPower2(long size) {
        // coarse doubles from 1 up to 512, then resets to 1 while fine grows by 1000, so
        // candidates run 1…512, 1000…512,000, 1,000,000 and so on. For example, 3,000,000 passes
        // 1,000,000 and 2,000,000 and stops at 4,000,000.
        long coarse = 1L;
        long fine = 1L;
        while (coarse * fine < size) {
            coarse <<= 1;
            if (coarse > 512L) {
                fine *= 1000L;
                coarse = 1L;
            }
        }
        return coarse * fine;
    }

}
