/*
 * The host's part of a start under Robolectric, done on a device by the platform: ARouter finds its
 * route tables by scanning the APK's dex files, which Robolectric lacks, so the table class names on
 * the class path are seeded into ARouter's own cache; the stub server is started, with app.host
 * pointing the app at it; and the manifest's content providers are created before the Application's
 * onCreate, as a device's process start creates them (Robolectric creates one only on first use).
 * The device's storage has the free space of the disk it is on: Environment's data directory is the
 * folder that holds the app's data (Robolectric's is "/data", absent here, so 0 bytes free), and
 * StatFs reads that folder's disk for it and the external storage beside it (Robolectric's reads 0).
 * A service that the manifest puts in a process of its own answers the app's bind (AppServices).
 */
package apphost;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;

import cn.com.cyvonex.baseappfk.netcheck.ForeBackStatusUtils;
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;

import com.alibaba.android.arouter.facade.template.ILogger;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

public final class AppHost {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    private AppHost() {
    }

    /** What ARouter logged, e.g. the paths it found no route for. */
    public static final List<String> ROUTER_LOG = new CopyOnWriteArrayList<>();

    public static void prepare(Context context) {
        StubServer.start();
        resetRouter();
        seedRouteCache(context);
        giveStorage(context);
        AppServices.bindOtherProcesses((Application) context);
    }

    /** The data folder and the external storage (all under the test's folder) have its disk's free space. */
    static void giveStorage(Context context) {
        File data = context.getDataDir().getParentFile();
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", data);
        int block = ShadowStatFs.BLOCK_SIZE;
        ShadowStatFs.registerStats(data, (int) Math.min(Integer.MAX_VALUE, data.getTotalSpace() / block),
                (int) Math.min(Integer.MAX_VALUE, data.getFreeSpace() / block),
                (int) Math.min(Integer.MAX_VALUE, data.getUsableSpace() / block));
    }

    /** Each start is a new process: ARouter's static state begins empty, with the host's logger. */
    static void resetRouter() {
        ROUTER_LOG.clear();
        try {
            for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter",
                    "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            Field interceptorsReady = Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl")
                    .getDeclaredField("interceptorHasInit");
            interceptorsReady.setAccessible(true);
            interceptorsReady.setBoolean(null, false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.setLogger(new ILogger() {
            public void showLog(boolean show) { }
            public void showStackTrace(boolean show) { }
            public void debug(String tag, String message) { ROUTER_LOG.add(message); }
            public void info(String tag, String message) { ROUTER_LOG.add(message); }
            public void warning(String tag, String message) { ROUTER_LOG.add(message); }
            public void error(String tag, String message) { ROUTER_LOG.add(message); }
            public void error(String tag, String message, Throwable e) { ROUTER_LOG.add(message + " " + e); }
            public void monitor(String message) { }
            public boolean isMonitorMode() { return false; }
            public String getDefaultTag() { return "ARouter"; }
        });
    }

    /** A new process opens the widget library's preferences afresh (WidgetSharePreUtil keeps them in a static field). */
    public static void forgetWidgetPreferences() {
        try {
            Field sp = WidgetSharePreUtil.class.getDeclaredField("sp");
            sp.setAccessible(true);
            sp.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new process of the login core (static state in this JVM): no account held, no desk cache,
     * a login state with no value and no observers yet, and no page to go on to after sign-in.
     */
    public static void resetLoginCore() {
        app.login.LoginManager.setRedirectUrl("");
        try {
            Field info = AccountManager.class.getDeclaredField("mAccountInfo");
            info.setAccessible(true);
            info.set(null, null);
            Field lastState = AccountManager.class.getDeclaredField("mLastState");
            lastState.setAccessible(true);
            lastState.set(null, null);
            AccountManager.INSTANCE.setDeskCache(null);
            LiveData<?> state = AccountManager.INSTANCE.getLoginState();
            Field notSet = LiveData.class.getDeclaredField("NOT_SET");
            notSet.setAccessible(true);
            Object[][] fresh = {{"mObservers", new SafeIterableMap<>()}, {"mData", notSet.get(null)},
                    {"mPendingData", notSet.get(null)}, {"mVersion", -1}, {"mActiveCount", 0},
                    {"mDispatchingValue", false}, {"mDispatchInvalidated", false}};
            for (Object[] field : fresh) {
                Field f = LiveData.class.getDeclaredField((String) field[0]);
                f.setAccessible(true);
                f.set(state, field[1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new process holds none of ForeBackStatusUtils' lifecycle listeners (static in this JVM). */
    public static void clearLifecycleListeners() {
        try {
            Field listeners = ForeBackStatusUtils.class.getDeclaredField("LISTENERS");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new process has not begun AutoSizeConfig's adaptation (its application is static in this JVM). */
    public static void resetScreenAdaptation() {
        try {
            Field application = me.jessyan.autosize.AutoSizeConfig.class.getDeclaredField("application");
            application.setAccessible(true);
            application.set(me.jessyan.autosize.AutoSizeConfig.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when ARouter was asked for this path and had no route for it. */
    public static boolean routeLost(String path) {
        for (String line : ROUTER_LOG) {
            if (line.contains("There is no route match the path [" + path + "]")) {
                return true;
            }
        }
        return false;
    }

    /** Creates each content provider the manifest lists (its onCreate runs), as the process start does. */
    static void createProviders(Context context) {
        try {
            ProviderInfo[] providers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                context.getContentResolver().acquireContentProviderClient(provider.authority.split(";")[0]).close();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void seedRouteCache(Context context) {
        Set<String> tables = new HashSet<>();
        try {
            Enumeration<URL> dirs = AppHost.class.getClassLoader().getResources(ROUTES);
            while (dirs.hasMoreElements()) {
                URL url = dirs.nextElement();
                if (!"file".equals(url.getProtocol())) {
                    continue;
                }
                String[] names = new File(url.toURI()).list();
                for (String name : names == null ? new String[0] : names) {
                    // Top-level tables only, not their anonymous parameter maps (name$1.class).
                    if (name.endsWith(".class") && !name.matches(".*\\$\\d+\\.class")) {
                        tables.add(ROUTES.replace('/', '.') + "." + name.substring(0, name.length() - 6));
                    }
                }
            }
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            SharedPreferences sp = context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
            sp.edit().putStringSet("ROUTER_MAP", tables)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException("seeding ARouter's route cache", e);
        }
    }
}
