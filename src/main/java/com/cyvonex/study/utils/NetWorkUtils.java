/*
 * Network state of the device from ConnectivityManager: whether a connection is up, whether it is
 * Wi-Fi, its generation as a label for request parameters and screens, and the carrier's name.
 * The no-argument methods read the Application from ApplicationHelper.
 */
package com.cyvonex.study.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkUtils {

    /**
     * The class has only static methods, and the private constructor keeps it from being
     * instantiated.
     */
    private NetWorkUtils() {
    }

    /**
     * Returns null for a null context, a missing ConnectivityManager or no active network. Every
     * check below goes through this method, so each of them treats those cases as having no
     * connection.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Same check as isNetworkConnected but with the context from ApplicationHelper; a null context
     * there gives false.
     */
    public static boolean hasNetWorkConection() {
        return isNetworkConnected(ApplicationHelper.getContext());
    }

    /**
     * An active network is not enough: one that is still connecting has isConnected() false, so
     * this returns false for it.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Gives exactly the same answer as isNetworkConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network counts, so a device on mobile data gives false even when Wi-Fi
        // is switched on but is not the active network.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G", "UNKNOWN" for another connection, "NONE" without one.
     */
    public static String getNetworkState() {
        // The checks run in this order: no connection, Wi-Fi, any type other than mobile, then the
        // mobile subtype. For example, a connected Ethernet network stops at the third check and
        // gives "UNKNOWN".
        NetworkInfo info = activeNetwork(ApplicationHelper.getContext());
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "UNKNOWN";
        }
        // Sorts the mobile subtype into a generation. IWLAN is counted as "4G", and any subtype
        // not listed here, including one added in a newer API, gives "UNKNOWN".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * The registered carrier's name; empty when there is none.
     */
    public static String getOperatorName() {
        // Each missing piece (the context, the TelephonyManager or the name) gives "", so callers
        // never receive null.
        Context context = ApplicationHelper.getContext();
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String name = tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
