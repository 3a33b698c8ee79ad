/*
 * Supplies no extra request headers: every call returns a new, empty, mutable map, whatever the
 * argument.
 */
package http.headers;

import com.danikula.videocache.headers.HeaderInjector;

import java.util.HashMap;
import java.util.Map;

public class EmptyHeaderInjector implements HeaderInjector {
    @Override
    public Map<String, String> addHeaders(String s) {
        return new HashMap<>();
    }
}
