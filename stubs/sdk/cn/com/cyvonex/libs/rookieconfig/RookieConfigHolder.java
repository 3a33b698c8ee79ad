/*
 * Stand-in for the maker's remote-config library (rookieconfig RookieConfigHolder), which no
 * registry serves. A namespace is one key of the app's remote-config registry, m9.ConfigManager,
 * whose value is a JSON object of key/value pairs: the holder watches each namespace it is asked
 * about there, keeps the latest pairs, answers getConfig from them and hands changes to the
 * registered VKConfigListeners. As the library does, it fetches every key's value from the config
 * server (here the app's host, rookieconfig/configs) when it starts and on forceCheckUpdate, on a
 * worker thread, and hands each to ConfigManager.
 */
package cn.com.cyvonex.libs.rookieconfig;

import cn.com.cyvonex.libs.rookieconfig.listener.VKConfigListener;

import com.cyvonex.app.lib.rc.iinterface.CustomConfigListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import ek.EnvironmentConfig;
import m9.ConfigManager;

public class RookieConfigHolder {

    private static volatile RookieConfigHolder instance;

    private final Map<String, Map<String, String>> configs = new HashMap<>();
    private final Map<String, List<VKConfigListener>> listeners = new HashMap<>();
    private final List<String> watched = new ArrayList<>();
    /** The values fetched last: only a changed value is handed on, as the library tells only changes. */
    private final Map<String, String> fetched = new java.util.concurrent.ConcurrentHashMap<>();

    private RookieConfigHolder() {
        forceCheckUpdate();
    }

    public static RookieConfigHolder getInstance() {
        if (instance == null) {
            synchronized (RookieConfigHolder.class) {
                if (instance == null) {
                    instance = new RookieConfigHolder();
                }
            }
        }
        return instance;
    }

    /**
     * With notifyNow, a namespace that already has a value is handed to the listener at once;
     * otherwise the listener hears only later changes.
     */
    public void registerListener(String[] namespaces, VKConfigListener listener, boolean notifyNow) {
        for (String namespace : namespaces) {
            watch(namespace);
            Map<String, String> current;
            synchronized (this) {
                List<VKConfigListener> list = listeners.get(namespace);
                if (list == null) {
                    list = new ArrayList<>();
                    listeners.put(namespace, list);
                }
                list.add(listener);
                current = configs.get(namespace);
            }
            if (notifyNow && current != null) {
                listener.onConfigUpdate(namespace, new HashMap<>(current));
            }
        }
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        watch(namespace);
        synchronized (this) {
            Map<String, String> values = configs.get(namespace);
            if (values == null || !values.containsKey(key)) {
                return defaultValue;
            }
            return values.get(key);
        }
    }

    /**
     * Fetches the values again; changed ones reach the holder as ConfigManager receives them. A
     * failed fetch leaves the held values.
     */
    public void forceCheckUpdate() {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(
                        EnvironmentConfig.INSTANCE.getHost() + "rookieconfig/configs").openConnection();
                String body;
                try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                    body = scanner.hasNext() ? scanner.next() : "";
                }
                JSONObject values = new JSONObject(body).getJSONObject("data");
                Iterator<String> keys = values.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = values.get(key).toString();
                    if (!value.equals(fetched.put(key, value))) {
                        ConfigManager.getInstance().setConfig(key, value);
                    }
                }
            } catch (IOException | JSONException e) {
                // no values this time
            }
        }, "rookieconfig").start();
    }

    /**
     * ConfigManager hands a held value to a new listener at once, so a namespace watched here is
     * filled before this returns when a value exists.
     */
    private void watch(String namespace) {
        synchronized (this) {
            if (watched.contains(namespace)) {
                return;
            }
            watched.add(namespace);
        }
        ConfigManager.getInstance().addListener(namespace, new CustomConfigListener() {
            @Override
            public void onConfigComming(String config) {
                update(namespace, config);
            }
        });
    }

    private void update(String namespace, String config) {
        Map<String, String> values = new HashMap<>();
        try {
            JSONObject object = new JSONObject(config);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            return;
        }
        List<VKConfigListener> targets;
        synchronized (this) {
            configs.put(namespace, values);
            List<VKConfigListener> list = listeners.get(namespace);
            targets = list == null ? new ArrayList<VKConfigListener>() : new ArrayList<>(list);
        }
        for (VKConfigListener listener : targets) {
            listener.onConfigUpdate(namespace, new HashMap<>(values));
        }
    }
}
