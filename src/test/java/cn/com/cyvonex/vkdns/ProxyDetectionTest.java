/*
 * Part P6: the HTTP-DNS helpers' proxy check (P6-31, no caller in the tree): a proxy counts only
 * with both its host and its port set.
 */
package cn.com.cyvonex.vkdns;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class ProxyDetectionTest {

    @After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** P6-31: a proxy host without a port is no proxy; with its port it is one. */
    @Test
    public void proxyNeedsHostAndPort() {
        assertFalse(Utils.detectIfProxyExist(null));
        System.setProperty("http.proxyHost", "10.0.0.2");
        assertFalse(Utils.detectIfProxyExist(null));
        System.setProperty("http.proxyPort", "8888");
        assertTrue(Utils.detectIfProxyExist(null));
    }
}
