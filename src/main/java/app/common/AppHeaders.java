/*
 * Collects device and app details and pushes them to web content as WebView cookies and as a
 * user-agent string. getCommonParams builds a fresh map of screen, OS and version fields.
 * syncVersionCookies turns that map into the JSON appEnv cookie. syncUserCookies builds appEnv
 * from AppEnvBuilder instead and adds a pay-status flag. Both pass their maps to writeCookies,
 * which writes each entry for two domains and flushes the store. setHyperUserAgent builds its own
 * slash-delimited string and sets it on HyperEngine.
 */
package app.common;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.dami.cyvonex.engine.utils.ScreenUtils;
import com.cyvonex.libs.hyper.HyperEngine;

import user.UserInfoManager;
import mk.AppEnvBuilder;
import u6.DeviceInfo;
import com.cyvonex.study.utils.ApplicationHelper;
import x2.AppVersionInfo;
import com.cyvonex.study.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class AppHeaders {
    /**
     * Returns a new HashMap on every call, so callers may add keys to it; syncVersionCookies
     * relies on this to add app_version.
     */
    public static Map<String, String> getCommonParams(Context ctx) {
        Map<String, String> params = new HashMap<>();
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        float den = metrics.density;

        // Height comes before width, so a 2340-pixel-tall, 1080-wide screen gives "2340_1080".
        // Density is written as a float, for example "2.75".
        String disSize = h + "_" + w;
        String densize = String.valueOf(den);

        params.put("app", DeviceUtils.getAppName(ctx));
        params.put("appClient", "vipEnglish");
        params.put("vn", AppVersionInfo.getVersionName());
        params.put("vc", String.valueOf(AppVersionInfo.getVersionCode()));
        params.put("svc", String.valueOf(AppVersionInfo.getVersionName()));
        params.put("os", "a");
        params.put("ovn", Build.VERSION.RELEASE);
        params.put("ovc", String.valueOf(Build.VERSION.SDK_INT));
        params.put("mod", Build.MODEL);
        params.put("man", Build.MANUFACTURER);
        params.put("dis", disSize);
        params.put("den", densize);
        params.put("aid", ctx.getPackageName());
        // The status bar height is converted from pixels to dp before it is turned into a string.
        params.put("sbh", String.valueOf(ScreenUtils.px2dp(ctx, ScreenUtils.getStatusBarHeight(ctx))));

        return params;
    }

    public static void syncUserCookies() {
        Application ctx = ApplicationHelper.getApplication();

        Map<String, Object> cookies = new HashMap<>();
        cookies.put("isFromApp", "" + 1);

        Map<String, String> appEnvMap = new AppEnvBuilder().build(ctx);
        // This is put after build() returns, so it replaces any appClient value the builder set.
        appEnvMap.put("appClient", "vipenglish");

        String appEnv = JSON.toJSONString(appEnvMap);

        cookies.put("appEnv", appEnv);
        cookies.put("realApp", "dodo");
        UserInfoManager info = UserInfoManager.getInstance(ctx);
        // The value is a Boolean, and writeCookies turns it into "true" or "false". Because the
        // call is "paid".equals(...), a null status gives false instead of throwing.
        cookies.put("userPayStatus", "paid".equals(info.getPayStatus(info.getUserId())));
        writeCookies(cookies);
    }

    /**
     * Each entry is written twice, once with each suffix, with its value turned to text by string
     * concatenation. Cookies are enabled before the loop so the writes are accepted.
     */
    public static void writeCookies(Map<String, Object> cookies) {
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);

        // The value from CookieHelper goes into the expires attribute of both suffixes.
        String domian = CookieHelper.Companion.getCookieSuffix();
        String suffixTest = ";Domain=.cyvonex-qa.com.cn;Path=/;expires=" + domian + ";Version=1;";
        String suffixProd = ";Domain=.cyvonex.com.cn;Path=/;expires=" + domian + ";Version=1;";

        for (Map.Entry<String, Object> entry : cookies.entrySet()) {
            cm.setCookie(".cyvonex-qa.com.cn", entry.getKey() + "=" + entry.getValue() + suffixTest);
            cm.setCookie(".cyvonex.com.cn", entry.getKey() + "=" + entry.getValue() + suffixProd);
        }
        // flush moves the in-memory cookies to persistent storage, so they survive a restart of
        // the process.
        cm.flush();
    }

    public static void syncVersionCookies() {
        Map<String, Object> cookies = new HashMap<>();
        cookies.put("isFromApp", "1");
        Map<String, String> appEnvMap = getCommonParams(ApplicationHelper.getApplication());
        appEnvMap.put("app_version", AppVersionInfo.getVersionName());
        String appEnv = JSON.toJSONString(appEnvMap);
        cookies.put("appEnv", appEnv);
        cookies.put("realApp", "dodo");
        writeCookies(cookies);
    }

    /**
     * 拼接设备与应用信息，设置给 HyperEngine 作为 UA
     */
    public static void setHyperUserAgent(Context context) {
        float devSize = DeviceUtils.getScreenInches(context);
        // The cut-off is strict: a 7.9-inch screen counts as phone and an 8.0-inch screen as pad.
        String deviceType = devSize < 8 ? "phone" : "pad";

        // Segments are separated by spaces and start with a leading space. With OS version 13 and
        // SDK 33 this gives "osversion/13 android/13 android/33". The screenInch segment has no
        // slash, for example "screenInch6.5".
        String ua = " devicemodel/" +
                DeviceUtils.getDeviceModel() + "," +
                DeviceInfo.getModelSuffix() +
                " osversion/" +
                DeviceUtils.getOsVersion() +
                " android/" +
                DeviceUtils.getOsVersion() +
                " android/" +
                Build.VERSION.SDK_INT +
                " appname/" +
                DeviceUtils.getAppName(context) +
                " vipenglish/" +
                AppVersionInfo.getVersionName() +
                " screenInch" +
                devSize +
                " devicetype/" +
                deviceType +
                " barheight/" +
                ScreenUtils.px2dp(context, ScreenUtils.getStatusBarHeight(context));

        HyperEngine.setUserAgent(ua);

    }
}
