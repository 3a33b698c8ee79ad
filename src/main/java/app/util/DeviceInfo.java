/*
 * Builds a flat map of device, display, network, carrier and build-environment attributes under
 * short keys. getDeviceInfo is the entry point. It switches to the application context and calls
 * the other static helpers, each of which reads one system service or configuration on its own.
 * The helpers share no state and can be called in any order. The network and carrier helpers
 * return an empty string rather than null when the service, network or data is missing.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.PermissionChecker;

import com.cyvonex.app.debug.config.entity.DataManager;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    /**
     * Tries three sources in order and keeps the first non-empty one. The first is the network
     * operator name, which is forced empty on CDMA phones. The second is the SIM operator name,
     * used only when the SIM is ready. The last is a subscriber ID prefix, read only if
     * READ_PHONE_STATE is granted. The result is "" when there is no telephony service or every
     * source fails.
     */
    public static String getOperatorName(Context context) {
        String operatorName = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            operatorName = tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA ? tm.getNetworkOperatorName() : "";
            if (TextUtils.isEmpty(operatorName) && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                operatorName = tm.getSimOperatorName();
            }
            if (TextUtils.isEmpty(operatorName)) {
                int state = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                if (state == PackageManager.PERMISSION_GRANTED) {
                    String operator = "";
                    try {
                        // Any exception here is printed and leaves operator as "", which matches
                        // no prefix, so the result stays empty.
                        operator = tm.getSubscriberId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (operator != null) {
                        // Only the listed prefixes produce a name, and 46000 and 46002 give the
                        // same one. Any other ID leaves the result empty.
                        if (operator.startsWith("46000") || operator.startsWith("46002")) {
                            operatorName = "中国移动";
                        } else if (operator.startsWith("46001")) {
                            operatorName = "中国联通";
                        } else if (operator.startsWith("46003")) {
                            operatorName = "中国电信";
                        }
                    }
                }
            }
        }
        return operatorName;
    }

    public static Map<String, Object> getDeviceInfo(Context context) {
        // Every helper below receives the application context, so resources and services come from
        // the app-level context rather than the caller's.
        context = context.getApplicationContext();
        Map<String, Object> mapParams = new HashMap<>();
        String sdkVersion = Build.VERSION.RELEASE;
        String ovc = String.valueOf(Build.VERSION.SDK_INT);
        String model = Build.MODEL;
        String man = Build.MANUFACTURER;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Height comes first, then width, in the current orientation. For example, a portrait
        // 1080x2340 screen gives "2340_1080".
        String dis = dm.heightPixels + "_" + dm.widthPixels;
        String den = String.valueOf(dm.density);
        // The value is "" when offline, "0" on Wi-Fi, and otherwise the mobile subtype number.
        String net = getNetworkType(context);
        String apn = getOperatorName(context);
        String aid = context.getPackageName();
        mapParams.put("os", "a");
        mapParams.put("ovn", sdkVersion);
        mapParams.put("ovc", ovc);
        mapParams.put("mod", model);
        mapParams.put("man", man);
        mapParams.put("dis", dis);
        mapParams.put("den", den);
        mapParams.put("net", net);
        mapParams.put("aid", aid);
        mapParams.put("apn", apn); //运营商名称
        // isPad is stored as a Boolean and evm as an Integer, so the map mixes String and
        // non-String values.
        mapParams.put("isPad", isPad(context));
        mapParams.put("evm", getEnvironmentType(context));

        return mapParams;
    }

    /**
     * A current ID of "stage" gives 1 and "pre" gives 2. Anything else, including null
     * (TextUtils.equals accepts null), gives 3.
     */
    public static int getEnvironmentType(Context mContext){
        String env = DataManager.getInstance(mContext).getCurrentID();
        return TextUtils.equals(env, "stage") ? 1 :
                TextUtils.equals(env, "pre") ? 2 : 3;
    }

    public static String getNetworkType(Context mContext){
        String netType = "";
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager == null){
            return netType;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(networkInfo == null){
            return netType;
        }
        // Wi-Fi is reported as "0". Any other type reports the NetworkInfo subtype as a decimal
        // string; for example, mobile LTE (subtype 13) gives "13".
        int nType = networkInfo.getType();
        if(nType == ConnectivityManager.TYPE_WIFI) {
            netType = "0";
        } else {
            netType = String.valueOf(networkInfo.getSubtype());
        }
        return netType;
    }

    /**
     * Keeps only the size bits of screenLayout. LARGE and XLARGE count as a pad; SMALL, NORMAL and
     * UNDEFINED (0) do not.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
