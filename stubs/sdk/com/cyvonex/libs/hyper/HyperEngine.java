/*
 * Stand-in for the maker's hybrid-web library engine (HyperEngine), which no registry serves. It
 * keeps the user-agent text the app sets (every HyperWebView appends it to its own user agent
 * before it loads a page) and the registry of JS modules: registerModule files a HyperModule class
 * under its @Module name, and dispatch runs a page's call on it. A web view gets its own instance
 * of each module it calls, attached with setWebView; the @JSMethod method of that name is called
 * with the page's arguments picked by @Param key (converted to the parameter's type with Gson)
 * and the JSCallback for the answer.
 */
package com.cyvonex.libs.hyper;

import android.util.Log;

import com.cyvonex.libs.hyper.webview.HyperWebView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class HyperEngine {

    private static final String TAG = "HyperEngine";

    private static volatile String userAgent = "";

    private static final Map<String, Class<? extends HyperModule>> modules = new ConcurrentHashMap<>();

    private static final Map<HyperWebView, Map<String, HyperModule>> instances = new WeakHashMap<>();

    private static final Gson gson = new Gson();

    public static void setUserAgent(String ua) {
        userAgent = ua == null ? "" : ua;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    /**
     * Files the class under its @Module name when the module serves web views.
     */
    public static void registerModule(Class<? extends HyperModule> moduleClass) {
        Module module = moduleClass.getAnnotation(Module.class);
        if (module == null || !module.forWebView()) {
            Log.w(TAG, "not a web view module: " + moduleClass.getName());
            return;
        }
        modules.put(module.name(), moduleClass);
    }

    public static boolean hasModule(String name) {
        return modules.containsKey(name);
    }

    /**
     * Runs module.method for the page in webView with the JSON object args. Returns false when the
     * module or method is unknown or the call fails; the callback is then not invoked.
     */
    public static boolean dispatch(HyperWebView webView, String moduleName, String methodName, String args,
                                   JSCallback callback) {
        try {
            HyperModule module = moduleFor(webView, moduleName);
            if (module == null) {
                Log.w(TAG, "no module " + moduleName);
                return false;
            }
            Method method = findMethod(module.getClass(), methodName);
            if (method == null) {
                Log.w(TAG, "no method " + moduleName + "." + methodName);
                return false;
            }
            JsonObject json = args == null || args.trim().isEmpty()
                    ? new JsonObject() : JsonParser.parseString(args).getAsJsonObject();
            method.invoke(module, buildArguments(method, json, callback));
            return true;
        } catch (Exception e) {
            Log.e(TAG, "call " + moduleName + "." + methodName + " failed", e);
            return false;
        }
    }

    private static HyperModule moduleFor(HyperWebView webView, String name) throws Exception {
        Class<? extends HyperModule> moduleClass = modules.get(name);
        if (moduleClass == null) {
            return null;
        }
        synchronized (instances) {
            Map<String, HyperModule> viewModules = instances.get(webView);
            if (viewModules == null) {
                viewModules = new HashMap<>();
                instances.put(webView, viewModules);
            }
            HyperModule module = viewModules.get(name);
            if (module == null) {
                module = moduleClass.getDeclaredConstructor().newInstance();
                viewModules.put(name, module);
                module.setWebView(webView);
            }
            return module;
        }
    }

    private static Method findMethod(Class<?> moduleClass, String name) {
        for (Method method : moduleClass.getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JSMethod.class)) {
                return method;
            }
        }
        return null;
    }

    private static Object[] buildArguments(Method method, JsonObject json, JSCallback callback) {
        Class<?>[] types = method.getParameterTypes();
        Type[] genericTypes = method.getGenericParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == JSCallback.class) {
                values[i] = callback;
                continue;
            }
            String key = null;
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Param) {
                    key = ((Param) annotation).value();
                }
            }
            JsonElement element = key == null ? null : json.get(key);
            if (element == null || element.isJsonNull()) {
                values[i] = defaultValue(types[i]);
            } else if (types[i] == String.class && !element.isJsonPrimitive()) {
                values[i] = element.toString();
            } else {
                values[i] = gson.fromJson(element, genericTypes[i]);
            }
        }
        return values;
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive()) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        return gson.fromJson("0", type);
    }
}
