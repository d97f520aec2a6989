/*
 * Gathers device details through reflection and the secure settings table, gated by one flag. The
 * flag is computed once by invoking a no-argument method on a class named at runtime and comparing
 * its string result with an expected string. Both getters check that flag first: when it is false,
 * the property getter caches and returns an empty string and the settings getter returns -1. The
 * property lookup goes through a general helper that calls a static String(String) method and
 * falls back to a default on any error. Results sit in unsynchronized static fields, so concurrent
 * first calls may each repeat the work.
 */
package com.qq.ads.comm.plugin.util;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkEnvironment;

import java.lang.reflect.Method;

public class DeviceInfoReflector {

    /**
     * Null means not yet computed; once set it holds either the reflected result or the empty
     * string used when the flag is off.
     */
    public static String cachedProperty;
    /**
     * Null until isReflectiveFlagSet first runs, then the comparison outcome, or false if the
     * lookup threw.
     */
    public static Boolean cachedFlag;

    public static String getCachedProperty() {
        String result = cachedProperty;
        if (result != null) {
            return result;
        }
        boolean flag = isReflectiveFlagSet();
        if (!flag) {
            String empty = "";
            cachedProperty = empty;
            return empty;
        }
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 236);
        String defaultValue = Base64DecryptUtils.decrypt(new byte[]{}, 161);
        String invoked = invokeStringMethod(key, defaultValue);
        // The result is cached even when it is the default returned after a failure, so later
        // calls never retry the reflection.
        cachedProperty = invoked;
        return invoked;
    }

    public static int getSecureIntSetting() {
        boolean flag = isReflectiveFlagSet();
        // -1 is also the default passed to getInt, so callers cannot tell a disabled flag from a
        // missing setting.
        if (!flag) return -1;
        SdkEnvironment env = SdkEnvironment.getInstance();
        ContentResolver resolver = env.getContext().getContentResolver();
        String name = HexDecryptUtils.decrypt(new byte[]{}, 8);
        return Settings.Secure.getInt(resolver, name, -1);
    }

    // Calls a static String(String) method looked up by reflection; returns defaultValue on failure
    public static String invokeStringMethod(String key, String defaultValue) {
        // An empty or null key returns the default before any reflection happens.
        boolean empty = TextUtils.isEmpty(key);
        if (empty) return defaultValue;
        String className = Base64DecryptUtils.decrypt(new byte[]{}, 149);
        String resultStr = defaultValue;
        try {
            Class cls = Class.forName(className);
            String methodToCall = Base64DecryptUtils.decrypt(new byte[]{}, 81);
            Method m = cls.getDeclaredMethod(methodToCall, String.class);
            // For a static method the receiver argument is ignored; a failing call or a non-String
            // result jumps to the catch, and resultStr keeps the default because it is assigned
            // only after the cast succeeds.
            Object result = m.invoke(cls, key);
            resultStr = (String) result;

            String prefix = HexDecryptUtils.decrypt(new byte[]{}, 95);
            Logger.log(prefix + resultStr, new Object[0]);
        } catch (Throwable err) {
            String msg = err.getMessage();
            Logger.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 206) + msg);
        }
        return resultStr;
    }

    // Compares the result of a reflectively invoked method with an expected value; cached after the first call
    public static boolean isReflectiveFlagSet() {
        Boolean preloaded = cachedFlag;
        if (preloaded != null) return preloaded.booleanValue();
        String className = HexDecryptUtils.decrypt(new byte[]{}, 26);
        try {
            Class targetClass = Class.forName(className);
            String methodName = HexDecryptUtils.decrypt(new byte[]{}, 153);

            // getMethod finds only public methods, inherited ones included, and setAccessible is
            // still applied before the call.
            Class[] reflectArgs = new Class[0];
            Method targetMethod = targetClass.getMethod(methodName, reflectArgs);
            targetMethod.setAccessible(true);

            String expectedValue = HexDecryptUtils.decrypt(new byte[]{}, 9);
            String actualValue;
            boolean outcome;
            try {
                Object[] noArgs = new Object[0];
                Object invokeResult = targetMethod.invoke(targetClass, noArgs);
                actualValue = (String) invokeResult;
            } catch (Exception ignore) {
                actualValue = null;
            }

            if (actualValue != null) {
                boolean equals = expectedValue.equals(actualValue);
                outcome = equals;
            } else {
                outcome = false;
            }
            cachedFlag = Boolean.valueOf(outcome);
        } catch (Exception escalate) {
            cachedFlag = Boolean.valueOf(false);
        }
        return cachedFlag.booleanValue();
    }
}
