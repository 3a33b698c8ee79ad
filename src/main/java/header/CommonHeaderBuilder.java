/*
 * Builds the headers every request carries about the app and the device: app name, version name
 * and code, OS ("a"), OS version and SDK level, model, maker, screen size (height_width), density
 * and package name. getHeaders returns the headers built last.
 */
package header;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

public class CommonHeaderBuilder {
    private final Map<String, String> headers = new HashMap<>();

    /**
     * Returns a new map on every call, so the caller may add its own keys to it.
     */
    public Map<String, String> getCommonHeaders(Context context) {
        String versionName = "";
        long versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        headers.clear();
        headers.put("app", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
        headers.put("vn", versionName);
        headers.put("vc", String.valueOf(versionCode));
        headers.put("os", "a");
        headers.put("ovn", Build.VERSION.RELEASE);
        headers.put("ovc", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("mod", Build.MODEL);
        headers.put("man", Build.MANUFACTURER);
        headers.put("dis", metrics.heightPixels + "_" + metrics.widthPixels);
        headers.put("den", String.valueOf(metrics.density));
        headers.put("aid", context.getPackageName());
        return new HashMap<>(headers);
    }

    public Map<String, String> getHeaders() {
        return new HashMap<>(headers);
    }
}
