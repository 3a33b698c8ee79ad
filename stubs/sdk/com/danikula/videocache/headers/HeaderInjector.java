/*
 * Stand-in for the danikula video cache library (com.danikula.videocache), which no registry serves:
 * supplies the extra request headers for a URL the cache fetches.
 */
package com.danikula.videocache.headers;

import java.util.Map;

public interface HeaderInjector {
    Map<String, String> addHeaders(String url);
}
