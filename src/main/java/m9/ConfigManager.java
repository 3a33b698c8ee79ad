/*
 * Remote config registry: holds the latest value of each config key and the listeners registered
 * for it. setConfig stores a value and hands it to every listener of that key; a listener added
 * after a value arrived gets the held value at once.
 */
package m9;

import com.cyvonex.app.lib.rc.iinterface.CustomConfigListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager {

    private static volatile ConfigManager instance;

    private final Map<String, String> configs = new HashMap<>();
    private final Map<String, List<CustomConfigListener>> listeners = new HashMap<>();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public void addListener(String key, CustomConfigListener listener) {
        String config;
        synchronized (this) {
            List<CustomConfigListener> list = listeners.get(key);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(key, list);
            }
            list.add(listener);
            config = configs.get(key);
        }
        if (config != null) {
            listener.onConfigComming(config);
        }
    }

    public void registerListener(String key, CustomConfigListener listener) {
        addListener(key, listener);
    }

    /**
     * Listeners are called on the caller's thread, outside the lock.
     */
    public void setConfig(String key, String config) {
        List<CustomConfigListener> targets;
        synchronized (this) {
            configs.put(key, config);
            List<CustomConfigListener> list = listeners.get(key);
            targets = list == null ? new ArrayList<CustomConfigListener>() : new ArrayList<>(list);
        }
        for (CustomConfigListener listener : targets) {
            listener.onConfigComming(config);
        }
    }
}
