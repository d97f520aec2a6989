/*
 * Reads a string value through a static two-string method found by reflection, falling back to a
 * default when the class or method is missing or the call fails. url uses an empty default.
 */
package app2.lib.sdk.core.module.util.info;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

import app.core.common.base.shared.util.AdLogger;

public final class DownloadWorker {
    // Calls a static (String, String) method found by reflection; returns the default value on any failure.
    public static String executor(String key,String defaultValue) {
        Class cuz=null;
        try {

            // The class name is decoded at runtime; if lookup fails, the error is logged and the
            // default is returned.
            cuz=Class.forName(HexDecryptUtils.decrypt(new byte[]{},126));

        }catch (Exception e){
            AdLogger.e2(Base64DecryptUtils.decrypt(new byte[]{},41),Base64DecryptUtils.decrypt(new byte[]{},127),e);
            return defaultValue;
        }
        String value;
        try {
            Method method=cuz.getMethod(HexDecryptUtils.decrypt(new byte[]{},222),String.class,String.class);
            // The null receiver works because the method is static. A non-String result throws
            // ClassCastException, which the catch turns into the default.
            value = (String) method.invoke(null,key,defaultValue);
        } catch (Exception e) {
            AdLogger.e2(Base64DecryptUtils.decrypt(new byte[]{},41),Base64DecryptUtils.decrypt(new byte[]{},127),e);
            return defaultValue;
        }

        return value;
    }
    public static String url(String key) {
        return  executor(key,"");
    }
}
