/*
 * Log tag and host/IP result format shared within the vkdns package.
 */
package cn.com.cyvonex.vkdns;

class Constants {
    public static final String TAG = "httpdns";
    public static final String HTTPDNS_RESULT_FORMAT = "result : host->%s;ip->%s";

    public Constants() {}
}
