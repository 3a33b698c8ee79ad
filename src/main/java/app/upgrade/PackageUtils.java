/*
 * Reads facts from an APK file on disk without installing it. getPackageInfo parses the archive,
 * and both getSignature and getArchiveValues start from its result, returning null or an empty
 * array when the file cannot be parsed. getArchiveValues answers a list of key constants with
 * values in the same order as the keys.
 */
package app.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

public class PackageUtils {

    public static final String FLAG_VERSION_CODE = "version_code";
    public static final String FLAG_VERSION_NAME = "version_name";
    public static final String FLAG_PACKAGE_NAME = "package_code";

    public static String getSignature(Context context, String filePath) {
        PackageInfo packageInfo = getPackageInfo(context, filePath);
        if (packageInfo == null) {
            return null;
        }
        Signature[] signatures;
        // From Android P the certificates come from signingInfo, while older releases only offer
        // the signatures array; only the first certificate is returned, as its hex character
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (packageInfo.signingInfo == null) {
                return null;
            }
            signatures = packageInfo.signingInfo.getSigningCertificateHistory();
        } else {
            //noinspection deprecation
            signatures = packageInfo.signatures;
        }
        if (signatures != null && signatures.length > 0) {
            return signatures[0].toCharsString();
        }
        return null;
    }

    public static PackageInfo getPackageInfo(Context context, String filePath) {
        PackageManager packageManager = context.getPackageManager();
        // GET_SIGNING_CERTIFICATES exists only from API 28, so it is requested only there;
        // getSignature needs it to have signingInfo filled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return packageManager.getPackageArchiveInfo(filePath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES | PackageManager.GET_SIGNING_CERTIFICATES);

        } else {
            return packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES | PackageManager
                    .GET_SIGNATURES);
        }
    }


    public static String[] getArchiveValues(Context context, String filePath, String... keys) {
        if (keys == null || keys.length == 0) {
            return new String[0];
        }
        String[] values = new String[keys.length];

        PackageInfo packageInfo = getPackageInfo(context, filePath);
        if (packageInfo == null) {
            return new String[0];
        }

        // A key must equal one of the three constants exactly, and any other key leaves its slot
        // null; keys (FLAG_VERSION_CODE, FLAG_PACKAGE_NAME) give e.g. {"120", packageName}, the
        // version code turned into a decimal string.
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            if (key.equals(FLAG_PACKAGE_NAME)) {
                values[i] = packageInfo.packageName;
            } else if (key.equals(FLAG_VERSION_CODE)) {
                values[i] = "" + packageInfo.versionCode;
            } else if (key.equals(FLAG_VERSION_NAME)) {
                values[i] = packageInfo.versionName;
            }
        }

        return values;
    }
}
