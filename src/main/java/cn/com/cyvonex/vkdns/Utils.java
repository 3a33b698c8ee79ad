/*
 * Helpers that check the JVM's HTTP proxy system properties and turn a string array into bracketed
 * text.
 */
package cn.com.cyvonex.vkdns;

import android.content.Context;

public class Utils {

    public static boolean detectIfProxyExist(Context context) {
        String proxyHost = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // A missing port becomes -1, which the return check treats as no proxy.
        int proxyPort = Integer.parseInt((port != null ? port : "-1"));
        return (!(proxyHost == null || proxyPort == -1));
    }

    public static String stringArrayToString(String[] array) {
        if (array == null || array.length == 0) {
            return "[]";
        } else {
            StringBuilder sb = new StringBuilder("[");
            for (String str : array) {
                // Each element, with null written as the text "null", is followed by three spaces,
                // so {"a","b"} gives "[a   b   ]".
                sb.append(str).append("   ");
            }
            sb.append("]");
            return sb.toString();
        }
    }
}
