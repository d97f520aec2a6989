/*
 * Loads a service class by name once, in the static initializer, creates one instance and resolves
 * four methods that each take a Context. Only one of those methods is kept. readDeviceId invokes
 * that kept method on the shared instance and returns its String result, or null when loading
 * failed, the result is null or the call throws.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.lang.reflect.Method;

public class DeviceIdReflector {
    /**
     * The initializer fills these fields in order, so a failure at any step leaves the fields
     * after that step null.
     */
    public static Class<?> serviceClass;
    public static Object serviceInstance;
    public static Method idMethod;

    static {
        // Load the service class reflectively and look up the methods it must provide
        String str = HexDecryptUtils.decrypt(new byte[]{}, 42);
        try {
            serviceClass = Class.forName(str);
            serviceInstance = serviceClass.newInstance();
            str = HexDecryptUtils.decrypt(new byte[]{}, 121);
            // The result is discarded, but a missing method still throws NoSuchMethodException
            // here and ends initialization at this step.
            serviceClass.getMethod(str, new Class[]{Context.class});
            str = Base64DecryptUtils.decrypt(new byte[]{}, 49);
            idMethod = serviceClass.getMethod(str, new Class[]{Context.class});
            str = HexDecryptUtils.decrypt(new byte[]{}, 75);
            serviceClass.getMethod(str, new Class[]{Context.class});
            str = Base64DecryptUtils.decrypt(new byte[]{}, 7);
            serviceClass.getMethod(str, new Class[]{Context.class});
        } catch (Exception e) {
            MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 242),
                    HexDecryptUtils.decrypt(new byte[]{}, 234),
                    e);
        }
    }

    public static String readDeviceId(Context context) {
        return invokeDeviceIdMethod(context, idMethod);
    }

    public static String invokeDeviceIdMethod(Context context, Method paramMethod) {
        if ((serviceInstance != null) && (paramMethod != null)) {
            try {
                Object obj = paramMethod.invoke(serviceInstance, new Object[]{context});
                if (obj != null) {
                    // A non-String result throws ClassCastException, which is caught below, so the
                    // method returns null.
                    return (String) obj;
                }
            } catch (Exception e) {
                MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 190),
                        HexDecryptUtils.decrypt(new byte[]{}, 237),
                        e);
            }
        }

        return null;
    }
}
