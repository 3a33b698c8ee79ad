/*
 * Stand-in for the maker's remote-config library listener (rookieconfig), which no registry
 * serves: told the namespace that changed and its key/value pairs.
 */
package cn.com.cyvonex.libs.rookieconfig.listener;

import java.util.Map;

public interface VKConfigListener {
    void onConfigUpdate(String namespace, Map<String, String> configs);
}
