/*
 * Hears the end of an HTTP-DNS lookup: the host asked for and the IP it resolved to.
 */
package cn.com.cyvonex.vkdns;

public interface HttpDnsMonitor {
    void onHttpDnsParseEnd(String host, String ip);
}
