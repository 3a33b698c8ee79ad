/*
 * Default HttpDnsMonitor that formats the resolved host and IP when DNS parsing ends.
 */
package cn.com.cyvonex.vkdns;

public final class DefaultDnsMonitor implements HttpDnsMonitor {
    @Override
    public void onHttpDnsParseEnd(String host, String ip) {
        String dnsResult = String.format(Constants.HTTPDNS_RESULT_FORMAT, host, ip);
    }
}
