/*
 * The web engine's part under Robolectric, done on a device by the system's WebView: Robolectric's
 * own web view shadow runs no script. A page loaded from the stub server (app.host) is fetched and
 * its inline scripts run in Rhino, with the JS interfaces the app added to the view (their
 * @JavascriptInterface methods) as page objects and console.log printed ("[page] ..."); the
 * view's WebViewClient hears the page start and finish; a script the app evaluates runs in that
 * page, and its value, as JSON, reaches the app's callback. Any other address is only recorded, as
 * by Robolectric's shadow. Named in robolectric.properties.
 */
package apphost;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(WebView.class)
public class PageScripts extends ShadowWebView {
    private static final Pattern SCRIPT = Pattern.compile("<script>(.*?)</script>", Pattern.DOTALL);

    @RealObject
    private WebView view;
    private final Map<String, Object> interfaces = new LinkedHashMap<>();
    /** The loaded page's global object (window), null when no stub-server page is loaded. */
    private ScriptableObject page;

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        interfaces.put(name, object);
    }

    /** Robolectric's loadUrl(url) comes here too. */
    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        open(url);
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        if (page != null) {
            String value = run(script);
            if (callback != null) {
                callback.onReceiveValue(value);
            }
        }
    }

    private void open(String url) {
        page = null;
        String host = System.getProperty("app.host");
        if (host == null || url == null || !url.startsWith(host)) {
            return;
        }
        // As on a device, the page loads after the call returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            String html = fetch(url);
            if (html == null || !url.equals(getLastLoadedUrl())) {
                return;
            }
            WebViewClient client = getWebViewClient();
            if (client != null) {
                client.onPageStarted(view, url, null);
            }
            page = newPage();
            Matcher scripts = SCRIPT.matcher(html);
            while (scripts.find()) {
                run(scripts.group(1));
            }
            if (client != null) {
                client.onPageFinished(view, url);
            }
        });
    }

    private static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            String type = String.valueOf(connection.getContentType());
            try (InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream() : null) {
                return in != null && type.startsWith("text/html") ? new String(in.readAllBytes(), StandardCharsets.UTF_8) : null;
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }

    private ScriptableObject newPage() {
        Context cx = enter();
        try {
            ScriptableObject window = cx.initStandardObjects();
            window.put("window", window, window);
            NativeObject console = new NativeObject();
            console.put("log", console, new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                    StringBuilder line = new StringBuilder("[page]");
                    for (Object arg : args) {
                        line.append(' ').append(Context.toString(arg));
                    }
                    System.out.println(line);
                    return Undefined.instance;
                }
            });
            window.put("console", window, console);
            for (Map.Entry<String, Object> entry : interfaces.entrySet()) {
                window.put(entry.getKey(), window, exposed(entry.getValue()));
            }
            return window;
        } finally {
            Context.exit();
        }
    }

    /** The object's @JavascriptInterface methods, as a page sees them. */
    private static NativeObject exposed(Object target) {
        NativeObject object = new NativeObject();
        for (Method method : target.getClass().getMethods()) {
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            method.setAccessible(true);
            object.put(method.getName(), object, new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                    Class<?>[] types = method.getParameterTypes();
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        values[i] = i < args.length ? Context.jsToJava(args[i], types[i]) : null;
                    }
                    try {
                        return Context.javaToJS(method.invoke(target, values), scope);
                    } catch (ReflectiveOperationException e) {
                        throw Context.reportRuntimeError(String.valueOf(e.getCause()));
                    }
                }
            });
        }
        return object;
    }

    /** Runs script in the page; its value as JSON ("null" for none or an error). */
    private String run(String script) {
        Context cx = enter();
        try {
            Object value = cx.evaluateString(page, script, "page", 1, null);
            Object json = value == null || value instanceof Undefined ? null : NativeJSON.stringify(cx, page, value, null, null);
            return json instanceof String ? (String) json : "null";
        } catch (RhinoException e) {
            System.out.println("[page] error: " + e.getMessage());
            return "null";
        } finally {
            Context.exit();
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }
}
