/*
 * Central registry for module start-up code and cross-module APIs. Loading the class runs
 * registerAll, which creates each listed lifecycle proxy by reflection and records its process
 * flags; the app then forwards onCreate, configuration and memory callbacks here, and each is
 * passed on, in registration order, only to proxies enabled for the current process. Separately,
 * register maps API interfaces to implementations, and createApi returns dynamic proxies that
 * route calls to whatever implementation is registered at call time.
 */
package app.module;

import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import util.process.ProcessUtils;

public class ModuleManager {
    public static final String TAG = "Module";

    /**
     * Keyed by interface class and read by every createApi proxy on each call, so an
     * implementation registered after a proxy was created still takes effect.
     */
    public static Map<Class, Object> moduleInstances = new ConcurrentHashMap<>();
    public static LinkedList<ApplicationLifecycleCallbacks> lifecycleCallbacks = new LinkedList<>();
    public static Map<ApplicationLifecycleCallbacks,String[]> moduleFlags = new ConcurrentHashMap<>();
    /**
     * Both names stay empty until onCreate sets them; until then isMainProcess compares two empty
     * strings and returns true.
     */
    public static String currentProcessName = "";
    public static String packageName = "";

    static {
        registerAll();
    }

    public static <T> T createApi(final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }

        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // The lookup uses the method's declaring interface, so a method inherited
                        // from a parent interface is routed to the implementation registered for
                        // that parent, not for service.
                        Object implement = getModules().get(method.getDeclaringClass());
                        if (implement != null) {
                            // With no implementation the call returns null, which
                            // java.lang.reflect.Proxy turns into a NullPointerException for
                            // primitive return types; exceptions from the implementation reach the
                            // caller wrapped, as InvocationTargetException inside
                            // UndeclaredThrowableException, unless the interface method declares
                            // it.
                            return method.invoke(implement, args);
                        }

                        return null;
                    }
                });
    }

    public static Map getModules() {
        return moduleInstances;
    }

    public static boolean hasModule(Class clazz) {
        return moduleInstances.containsKey(clazz);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (ApplicationLifecycleCallbacks callback : lifecycleCallbacks) {
            if (isEnabledForProcess(moduleFlags.get(callback))) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    public static void onCreate(Application application) {
        //初始化
        currentProcessName = ProcessUtils.getProcessName(application);
        packageName = application.getPackageName();
        //回调
        for (ApplicationLifecycleCallbacks callback : lifecycleCallbacks) {
            if (isEnabledForProcess(moduleFlags.get(callback))) {
                callback.onCreate(application);
            }
        }
    }

    public static void onLowMemory() {
        for (ApplicationLifecycleCallbacks callback : lifecycleCallbacks) {
            if (isEnabledForProcess(moduleFlags.get(callback))) {
                callback.onLowMemory();
            }
        }
    }

    public static void onTrimMemory(int level) {
        for (ApplicationLifecycleCallbacks callback : lifecycleCallbacks) {
            if (isEnabledForProcess(moduleFlags.get(callback))) {
                callback.onTrimMemory(level);
            }
        }
    }

    public static boolean isMainProcess(){
        return TextUtils.equals(currentProcessName, packageName);
    }

    public static boolean isEnabledForProcess(String[] processes) {
        boolean isMainProcess = isMainProcess();
        // Example with packageName "pkg": flags {"remote"} enable the proxy only in process
        // "pkg:remote"; flags {"", "remote"} enable it in "pkg" and "pkg:remote"; null or {}
        // enable it only in "pkg".
        if (processes == null || processes.length <= 0) {
            return isMainProcess;
        }

        for (String process : processes) {
            if (TextUtils.isEmpty(process) && isMainProcess) {
                return true;
            }
            if (TextUtils.equals(packageName + ":" + process, currentProcessName)) {
                return true;
            }
        }
        return false;
    }

    public static void registerAll() {
        // Every proxy is registered with no flags, so all of them run in the main process only;
        // the list order is also the order callbacks are delivered.
        registerModule("com.cyvonex.app.share.ShareApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.lib.speechevaluation.EvaluationApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.lib.evmonitor.StatisticsLibApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.voice.VoiceApplicationProxy",new String[0]);
        registerModule("com.cyvonex.appengine.network.AENetWorkMedusa",new String[0]);
        registerModule("com.cyvonex.module_parentwrapper.AEApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.net.config.ConfigApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.utils.UtilsApplicationProxy",new String[0]);
        registerModule("com.cyvonex.vipdodo.home.HomeApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.statistic.StatisticApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.oaid.OaidApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.pay.PayApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.framework.FrameworkApplicationProxy",new String[0]);
        registerModule("com.cyvonex.vipdodo.study.StudyApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.lib.settings.preferences.LibrarySettingsApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.message.MessageApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.uicomponents.UIComponentsApplicationProxy",new String[0]);
        registerModule("com.cyvonex.appengine.vklog.AELogMedusa",new String[0]);
        registerModule("com.cyvonex.app.common.business.CommonBusinessProxy",new String[0]);
        registerModule("com.cyvonex.app.preferences.PreferenceApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.widgets.WidgetsApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.captcha.CaptchaApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.upgrade.UpgradeApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.lib.rc.RemoteControlApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.lib.hybrid.HybridApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.net.NetApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.router.RouterApplicationProxy",new String[0]);
        registerModule("com.cyvonex.player.VideoPlayerApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.lib.audio.player.AudioPlayerApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.library.qrcode.QRCodeApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.account.supervisor.AccountSupervisorApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.user.UserApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.lib.rcs.RemoteControlSupervisorApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.lib.im.IMApplicationProxy",new String[0]);
        registerModule("com.cyvonex.app.session.SessionApplicationProxy",new String[0]);
        registerModule("com.cyvonex.vipdodo.user.AppUserApplicationProxy",new String[0]);
        registerModule("com.cyvonex.filedownload.VideoDownloadApplicationProxy",new String[0]);
    }

    public static void register(Class clz, Object implement) {
        if (implement == null) {
            throw new IllegalArgumentException("implement can`t be null");
        }

        // Registering the same object again, or one equal to it, is allowed and just re-puts it; a
        // different implementation for an already registered class throws.
        Object existImplement = moduleInstances.get(clz);
        if (existImplement != null) {
            //已有不同实现时抛出异常
            if (!existImplement.equals(implement)) {
                throw new IllegalStateException(clz.getName() + "`s implement already had one, can`t register for another");
            }
        }

        moduleInstances.put(clz, implement);
    }

    public static void registerModule(String applicationProxy, String[] flags) {
        if(TextUtils.isEmpty(applicationProxy)){
            return;
        }
        try {
            Class<?> clazz = Class.forName(applicationProxy);
            // The class needs a public no-argument constructor; a missing class or constructor, or
            // a throwing constructor, is printed and skipped, so the remaining modules still load.
            Object moduleProxy = clazz.getConstructor().newInstance();
            // An object that is not an ApplicationLifecycleCallbacks is created and then dropped.
            if(moduleProxy instanceof ApplicationLifecycleCallbacks){
                lifecycleCallbacks.add(((ApplicationLifecycleCallbacks) moduleProxy));
                // flags must not be null: ConcurrentHashMap rejects null values, so this put
                // throws after the add above, the exception is caught, and the proxy stays listed
                // with no flags, which means main process only.
                moduleFlags.put(((ApplicationLifecycleCallbacks) moduleProxy),flags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unregister(Class clz) {
        // Only removes the API implementation; lifecycle proxies are never removed, and createApi
        // proxies return null for that interface from then on.
        if (moduleInstances.containsKey(clz)) {
            moduleInstances.remove(clz);
        }
    }

}
