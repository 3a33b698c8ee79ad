/*
 * The part of the web user agent's devicemodel segment that follows the comma: the device's
 * model name.
 */
package u6;

import android.os.Build;

public class DeviceInfo {

    public static String getModelSuffix() {
        return Build.MODEL;
    }
}
