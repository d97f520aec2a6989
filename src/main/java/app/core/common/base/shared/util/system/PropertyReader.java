/*
 * Reads Android system properties by reflection on the SystemProperties class, which the public
 * SDK does not expose.
 */
package app.core.common.base.shared.util.system;

// System properties (android.os.SystemProperties, reached by reflection).
public class PropertyReader {
    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String defValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }
}
