/*
 * Reads a system property (android.os.SystemProperties, which the SDK hides, so it is called by
 * reflection). The default is returned when the property is unset or can't be read.
 */
package app.devicetype;

import java.lang.reflect.Method;

public class SystemPropertiesUtil {

    private SystemPropertiesUtil() {
    }

    public static String get(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
