/*
 * Copies remote configuration namespaces into SharedPreferences so the rest of the app can read
 * flags synchronously. registerConfig subscribes to each namespace, and on a change the listener
 * calls the matching update method, which reads a key from RookieConfigHolder and stores it under
 * a local preference key. The getters and is-methods later read those preferences with defaults,
 * so until the first update runs they report the default state. Most flags treat the string "1" as
 * on.
 */
package cn.com.cyvonex.baseappfk.utils;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.com.cyvonex.baseappfk.bean.HomeCourseBean;
import cn.com.cyvonex.baseappfk.sensor.ApmHelper;
import cn.com.cyvonex.libs.rookieconfig.RookieConfigHolder;
import cn.com.cyvonex.libs.rookieconfig.listener.VKConfigListener;
import cn.com.cyvonex.widget.utils.VLog;

import com.cyvonex.study.utils.ApplicationHelper;
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;

/**
 * Emas配置管理类
 */
public class EMASHelper {
    private static final String TAG = "EMASHelper";

    /**
     * Preference key for the open value of the account_login namespace. Unlike most of the others,
     * it differs from the namespace name.
     */
    private static final String LOGIN_SWITHCH = "LOGIN_SWITCH";
    private static final String PAGE_TIME = "page_time";
    private static final String HTTPDNS_SWITCH = "httpdns";
    private static final String WEBVIEW_WARN_URL = "webview_warn_url";
    private static final String LOGIN_AGREEMENT = "login_agreement";//登陆页同意协议
    private static final String CHILD_CHANGE_SWITCH = "child_change_switch";
    private static final String WEBVIEW_CACHE = "webviewCache";//是否开启webview缓存
    public static final String HOME_INDEX_ALL_COURSE = "home_index_all_course"; //所有课程首页文案


    /**
     * Preference keys for the three strings that updateHomeText copies out of the
     * home_index_all_course namespace.
     */
    public static final String HOME_INDEX_ALL_COURSE_LEFT = "home_index_all_course_left"; //所有课程首页左图文案
    public static final String HOME_INDEX_ALL_COURSE_RIGHT = "home_index_all_course_right"; //所有课程首页右图文案
    public static final String HOME_INDEX_ALL_COURSE_ROUTER = "home_index_all_course_router"; //所有课程首页跳转


    public static void registerConfig(Application application) {
        // Each namespace here needs a branch in the listener below, or its changes arrive but are
        // ignored.
        String[] namespaces = new String[]{
                "apm_gray",
                "account_login",
                HTTPDNS_SWITCH,
                HOME_INDEX_ALL_COURSE,

                PAGE_TIME,
                WEBVIEW_WARN_URL,
                WEBVIEW_CACHE, LOGIN_AGREEMENT,
                CHILD_CHANGE_SWITCH
        };
        // Dispatches on the changed namespace. httpdns and the home text namespace are compared
        // ignoring case, and the rest are compared exactly.
        VKConfigListener listener = (namespace, configs) -> {
            VLog.e(TAG, "namespace:: " + namespace);
            if ("apm_gray".equals(namespace)) {
                updateConfig();
            } else if ("account_login".equals(namespace)) {
                updateAccountLogin(application);
            } else if (HTTPDNS_SWITCH.equalsIgnoreCase(namespace)) {
                updateHttpDNS(application);
            } else if (HOME_INDEX_ALL_COURSE.equalsIgnoreCase(namespace)) {
                updateHomeText(application);
            }  else if (PAGE_TIME.equals(namespace)) {
                updatePageTime(application);
            } else if (WEBVIEW_WARN_URL.equals(namespace)) {
                updateUrlBlackList(application);
            } else if (WEBVIEW_CACHE.equals(namespace)) {
                updateWebviewCache(application);
            } else if (LOGIN_AGREEMENT.equals(namespace)) {
                updateLoginAgree(application);
            } else if (CHILD_CHANGE_SWITCH.equals(namespace)) {
                updateChildSwitch(application);
            }
        };
        RookieConfigHolder.getInstance().registerListener(namespaces, listener, true);
    }

    /**
     * Copies the left, right and router strings, which are empty when absent, into three
     * preferences that getHomeTextBean reads back.
     */
    private static void updateHomeText(Application application) {
        String leftCourse = RookieConfigHolder.getInstance().getConfig(HOME_INDEX_ALL_COURSE, "left", "");
        String rightCourse = RookieConfigHolder.getInstance().getConfig(HOME_INDEX_ALL_COURSE, "right", "");
        String routerCousre = RookieConfigHolder.getInstance().getConfig(HOME_INDEX_ALL_COURSE, "router", "");
        WidgetSharePreUtil.saveStringData(application, HOME_INDEX_ALL_COURSE_LEFT, leftCourse);
        WidgetSharePreUtil.saveStringData(application, HOME_INDEX_ALL_COURSE_RIGHT, rightCourse);
        WidgetSharePreUtil.saveStringData(application, HOME_INDEX_ALL_COURSE_ROUTER, routerCousre);
        VLog.e(TAG, "home_index: " + leftCourse);
    }

    /**
     * True only when the stored value is "1". Before updateAccountLogin has run, the default "0"
     * gives false.
     */
    public static boolean getAccountLogin(Application application) {
        // 默认关闭
        String value = WidgetSharePreUtil.getStringData(application, LOGIN_SWITHCH, "0");
        return "1".equals(value);
    }

    public static void updateAccountLogin(Application application) {
        String accountLoginValue = RookieConfigHolder.getInstance().getConfig("account_login", "open", "0");
        WidgetSharePreUtil.saveStringData(application, LOGIN_SWITHCH, accountLoginValue);
        VLog.e(TAG, "updateAccountLogin: " + accountLoginValue);
    }

    /**
     * Besides returning whether the stored switch is "1", every call sends an analytics event with
     * the result, so repeated calls send repeated events.
     */
    public static boolean getDnsWitch(Application application) {
        String value = WidgetSharePreUtil.getStringData(application, HTTPDNS_SWITCH, "0");
        boolean httpDNSSwitch = "1".equals(value);
        AppFkSensorUtils.httpDns(httpDNSSwitch ? "开启httpDNS" : "未启用httpDNS");
        return httpDNSSwitch;
    }


    public static void updateHttpDNS(Application application) {
        String httpDnsValue = RookieConfigHolder.getInstance().getConfig(HTTPDNS_SWITCH, "open", "0");
        WidgetSharePreUtil.saveStringData(application, HTTPDNS_SWITCH, httpDnsValue);
        VLog.e(TAG, "httpDNSSwitch: " + httpDnsValue);
    }

    /**
     * Requests a config refresh, then reads apm_gray. APM is enabled only when the value is "1"
     * and the build is not a debug build.
     */
    public static void updateConfig() {
        RookieConfigHolder.getInstance().forceCheckUpdate();
        String apmValue = RookieConfigHolder.getInstance().getConfig("apm_gray", "open", "0");
        ApmHelper.setApmEnable("1".equals(apmValue) && !ApplicationHelper.isDebug());
        VLog.e(TAG, "apmValue:" + apmValue);
    }


    /**
     * Never returns null; fields missing from preferences come back as empty strings.
     */
    @NonNull
    public static HomeCourseBean getHomeTextBean(Application application) {
        HomeCourseBean homeCourseBean = new HomeCourseBean();
        homeCourseBean.left = WidgetSharePreUtil.getStringData(application, HOME_INDEX_ALL_COURSE_LEFT, "");
        homeCourseBean.right = WidgetSharePreUtil.getStringData(application, HOME_INDEX_ALL_COURSE_RIGHT, "");
        homeCourseBean.router = WidgetSharePreUtil.getStringData(application, HOME_INDEX_ALL_COURSE_ROUTER, "");
        return homeCourseBean;
    }

    /**
     * Returns true when the stored value is "0", which includes the default before any update. "1"
     * or any other value gives false.
     */
    public static boolean getPageTime(Application application) {
        String value = WidgetSharePreUtil.getStringData(application, PAGE_TIME, "0");
        return "0".equals(value);
    }

    private static void updatePageTime(Application application) {
        String value = RookieConfigHolder.getInstance().getConfig(PAGE_TIME, "open", "0");
        WidgetSharePreUtil.saveStringData(application, PAGE_TIME, value);
    }

    /**
     * Returns the raw open string of webview_warn_url, or an empty string when it was never set;
     * callers decide its format.
     */
    public static String getUrlBlackList(Application application) {
        return WidgetSharePreUtil.getStringData(application, WEBVIEW_WARN_URL, "");
    }

    public static void updateUrlBlackList(Application application) {
        String urlConfig = RookieConfigHolder.getInstance().getConfig(WEBVIEW_WARN_URL, "open", "");
        WidgetSharePreUtil.saveStringData(application, WEBVIEW_WARN_URL, urlConfig);
    }

    /**
     * Reads the login_agreement preference and returns true only for "1". The result is logged and
     * reported through the WebView cache event.
     */
    public static boolean isChildSwitch(Application application) {
        String value = WidgetSharePreUtil.getStringData(application, LOGIN_AGREEMENT, "");
        boolean isagree = value.equals("1");
        VLog.e(TAG, "isagree: " + isagree);
        AppFkSensorUtils.webviewCache("isagree: " + isagree);
        return isagree;
    }

    public static void updateLoginAgree(Application application) {
        String config = RookieConfigHolder.getInstance().getConfig(LOGIN_AGREEMENT, "open", "0");
        VLog.e(TAG, "emas login agree: " + config);
        WidgetSharePreUtil.saveStringData(application, LOGIN_AGREEMENT, config);
    }

    /**
     * True only for "1". The empty default keeps it false until updateChildSwitch stores a value.
     */
    public static boolean isChildShow(Application application) {
        String value = WidgetSharePreUtil.getStringData(application, CHILD_CHANGE_SWITCH, "");
        return value.equals("1");
    }

    public static void updateChildSwitch(Application application) {
        String config = RookieConfigHolder.getInstance().getConfig(CHILD_CHANGE_SWITCH, "open", "");
        WidgetSharePreUtil.saveStringData(application, CHILD_CHANGE_SWITCH, config);
    }

    /**
     * Reads webviewCache inversely: anything other than "1", including the empty default, means
     * clear the cache. For example, a stored "1" returns false, and a stored "0" or "" returns
     * true. The result is logged and sent as an analytics event.
     */
    public static boolean isClearCache(Application application) {
        String value = WidgetSharePreUtil.getStringData(application, WEBVIEW_CACHE, "");
        boolean cache = !value.equals("1");
        VLog.e(TAG, "isClearCache: " + cache);
        AppFkSensorUtils.webviewCache("isClearCache: " + cache);
        return cache;
    }

    /**
     * Reads the isCache key instead of open and stores an empty string when it is absent, which
     * isClearCache treats as clear.
     */
    public static void updateWebviewCache(Application application) {
        String Cache = RookieConfigHolder.getInstance().getConfig(WEBVIEW_CACHE, "isCache", "");
        VLog.e(TAG, "emas webviewCache: " + Cache);
        WidgetSharePreUtil.saveStringData(application, WEBVIEW_CACHE, Cache);
    }

}
