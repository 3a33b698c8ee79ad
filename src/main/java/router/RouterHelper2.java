/*
 * The app's router: ARouter underneath for paths, injection and navigation, plus a registry of URI
 * handlers keyed by route path. A link is first offered to the handler of its path, then to the handler
 * registered under "", and a link outside the present domains goes to the fallback handler. A
 * handler answers with a Uri (a rewrite, routed again), a Postcard (the page to open) or null.
 */
package router;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RouterHelper2 {

    public interface Handler {
        Object handle(Uri uri);
    }

    private static final RouterHelper2 INSTANCE = new RouterHelper2();
    /** The app's web page, which shows the address given as "url". */
    private static final String WEB_PAGE = "/app/agreeweb";
    private static boolean debug;
    private static String scheme = "";

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Handler> fallbackHandlers = new ConcurrentHashMap<>();
    private List<String> presentDomains = new ArrayList<>();

    public static RouterHelper2 getInstance() {
        return INSTANCE;
    }

    public static RouterHelper2 getRouter() {
        return INSTANCE;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static String getScheme() {
        return scheme;
    }

    public static void init(Application application, String appScheme) {
        scheme = appScheme;
        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(application);
    }

    /** A link or a path with a query (vkstudy://class/x?id=1, /app/home?tab=0) is built as its Uri is. */
    public Postcard build(String path) {
        if (path != null && (path.contains("?") || path.contains("://"))) {
            return build(Uri.parse(path));
        }
        return ARouter.getInstance().build(path);
    }

    /**
     * An app link (vkstudy://common/taskline) names its route by host and path, its query values
     * being the route's parameters; a web address opens in the app's web page.
     */
    public Postcard build(Uri uri) {
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return build(WEB_PAGE).withString("url", uri.toString());
        }
        return build(routeOf(uri)).setUri(uri);
    }

    private static String routeOf(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        String linkScheme = uri.getScheme();
        if (TextUtils.isEmpty(uri.getHost()) || "http".equals(linkScheme) || "https".equals(linkScheme)) {
            return path;
        }
        return "/" + uri.getHost() + path;
    }

    public Postcard route(String path) {
        return build(path);
    }

    /**
     * Routes a link through the registered handlers; a rewrite is routed again, so a handler may
     * hand a link on to another. With no handler answering, ARouter takes the link's path.
     */
    public Postcard buildUri(Uri uri) {
        String path = routeOf(uri);
        Handler handler = handlers.get(path);
        if (handler == null) {
            handler = isPresent(path) ? handlers.get("") : fallbackHandlers.get("");
        }
        Object result = handler == null ? null : handler.handle(uri);
        if (result instanceof Postcard) {
            return (Postcard) result;
        }
        if (result instanceof Uri && !uri.equals(result)) {
            return buildUri(joinQuery((Uri) result, uri));
        }
        return build(uri);
    }

    /**
     * A rewrite that kept the link's query behind a query of its own (/app/home?tab=2?x=1, as the
     * tab redirects make of a link with a query) gets the two as one query.
     */
    private static Uri joinQuery(Uri rewrite, Uri link) {
        String text = rewrite.toString();
        String query = link.getEncodedQuery();
        int at = query == null ? -1 : text.lastIndexOf("?" + query);
        if (at <= text.indexOf('?')) {
            return rewrite;
        }
        return Uri.parse(text.substring(0, at) + "&" + text.substring(at + 1));
    }

    private boolean isPresent(String path) {
        if (presentDomains.isEmpty()) {
            return true;
        }
        for (String domain : presentDomains) {
            if (TextUtils.equals(path, domain) || path.startsWith(domain + "/")) {
                return true;
            }
        }
        return false;
    }

    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }

    public void register(Object target) {
        inject(target);
    }

    public void attach(Object target) {
        inject(target);
    }

    /** True when a handler is registered for this path (HandlerDegradeService asks). */
    boolean hasHandler(String path) {
        return path != null && handlers.containsKey(path);
    }

    public void registerHandler(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public void registerFallbackHandler(String path, Handler handler) {
        fallbackHandlers.put(path, handler);
    }

    public void setPresentDomains(List<String> domains) {
        presentDomains = domains;
    }
}
