/*
 * Wraps Java reflection so that lookups, instantiation, invocation and field writes return null or
 * false on failure instead of throwing. Failures are printed or logged. The exception is
 * setFieldValue taking a Class, which throws ReflectException. In lookups, a true flag means
 * public lookup with getField or getMethod, which also finds inherited public members. A false
 * flag means declared lookup, which finds members of any access but only on the class itself. When
 * invoking or setting, a false flag makes the code call setAccessible first.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

    /**
     * 封装 Class.forName
     */
    public static Class forName(String name) {
        Class cls = null;
        try {
            // A missing class is logged and yields null; other errors, such as a failed static
            // initializer, still propagate.
            cls = Class.forName(name);
        } catch (ClassNotFoundException e) {
            LogUtil.log(e.toString());
            cls = null;
        }
        return cls;
    }

    /**
     * 封装 cls.newInstance()
     */
    public static Object newInstance(Class cls) {
        Object instance = null;
        if (cls != null) {
            try {
                // Needs an accessible no-argument constructor; a constructor that itself throws is
                // not caught here.
                instance = cls.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        return instance;
    }

    public static Object invokeMethod(Object target, Method method, boolean ignoreAccessibility, Object... args) {
        // A null target returns null without invoking, so static methods cannot be called through
        // this helper.
        if (target == null || method == null) {
            return null;
        }

        try {
            // Only a false flag calls setAccessible, which is needed to invoke a non-public method
            // found by declared lookup.
            if (!ignoreAccessibility && !method.isAccessible()) {
                method.setAccessible(true);
            }

            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Object invokeMethod(Object target, Method method, Object... args) {
        // Passes true, so no setAccessible call is made; this overload suits public methods.
        return invokeMethod(target, method, true, args);
    }

    public static Field getField(Class cls, String fieldName) {
        // Defaults to public lookup with getField.
        return getField(cls, fieldName, true);
    }

    /**
     * 注意，如果传入的suppressAccess为false，而且想要调用Field.set()，则需要设置field为accessible
     *
     * @param suppressAccess true 时用 getField 查找 public 字段，false 时用 getDeclaredField
     */
    public static Field getField(Class cls, String fieldName, boolean suppressAccess) {
        Field field = null;
        if (cls != null && !TextUtils.isEmpty(fieldName)) {
            try {
                // A missing field is printed and returns null; the class and name checks above
                // also return null for a null class or empty name.
                field = suppressAccess ? cls.getField(fieldName) : cls.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        return field;
    }

    /**
     * 封装 cls.getDeclaredMethod or getMethod
     */
    public static Method getMethod(Class cls, String methodName, boolean suppressAccess, Class... parameterTypes) {
        Method method = null;
        if(cls != null && !TextUtils.isEmpty(methodName)) {
            try {
                method = suppressAccess ? cls.getMethod(methodName, parameterTypes)
                        : cls.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return method;
    }

    /**
     * 默认使用全局getMethod
     */
    public static Method getMethod(Class cls, String methodName, Class... parameterTypes) {
        return getMethod(cls, methodName, true, parameterTypes);
    }

    /**
     * 设置Field 的值
     *
     * @param suppressAccess true 时查找 public 字段且不调用 setAccessible
     */
    public static boolean setFieldValue(Class cls, String fieldName, Object target,
                                        boolean suppressAccess, Object value)
            throws ReflectException {
        // The same flag drives both lookup and access. With false, the field is found by declared
        // lookup and then made accessible; with true, it is found by public lookup and set without
        // setAccessible.
        Field field = getField(cls, fieldName, suppressAccess);
        if (field == null) {
            // Throws a distinct message for lookup failure versus write failure so callers can
            // tell them apart.
            throw new ReflectException(Base64DecryptUtils.decrypt(new byte[]{}, 244));
        }
        if (!setFieldValue(field, target, suppressAccess, value)) {
            throw new ReflectException(HexDecryptUtils.decrypt(new byte[]{}, 233));
        }
        return true;
    }

    public static boolean setFieldValue(Field field, Object target, Object value) {
        return setFieldValue(field, target, true, value);
    }

    public static boolean setFieldValue(Field field, Object target, boolean ignoreAccessibility,
                                        Object value) {
        // A null target returns false, so static fields cannot be set through this helper.
        if (field == null || target == null) {
            return false;
        }
        try {
            if (!ignoreAccessibility && !field.isAccessible()) {
                field.setAccessible(true);
            }

            // Errors other than IllegalAccessException, such as a value of the wrong type,
            // propagate to the caller.
            field.set(target, value);
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static class ReflectException extends Exception {
        public ReflectException(String detailMessage) {
            super(detailMessage);
        }
    }
}
