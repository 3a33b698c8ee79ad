/*
 * A WebView subclass that handles cookies, settings and teardown for H5 pages. setting()
 * configures the view once for its host Activity. It installs pass-through listeners, an
 * interceptor and a finish callback that closes that Activity. setCookie() then writes app, login
 * and current-kid cookies against the page URL and reports the stored cookie names to analytics.
 * destroy() wipes history, forms and (conditionally) cache before the base class tears the view
 * down.
 */
package com.lorsanex.bobbyclass.module_hyper.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import kids.KidsManager;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.baseappfk.utils.EMASHelper;

import com.lorsanex.bobbyclass.module_hyper.base.BaseHyCommonWebView;
import com.lorsanex.bobbyclass.module_hyper.config.CustomWebViewClient;
import com.lorsanex.bobbyclass.module_hyper.config.WebViewDisplay;
import com.lorsanex.bobbyclass.module_hyper.util.DateUtil;
import com.cyvonex.libs.hyper.FinishListener;
import com.cyvonex.libs.hyper.LoadingListener;
import com.cyvonex.libs.hyper.webview.UrlInterceptor;
import com.cyvonex.libs.hyper.webview.UrlRequest;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.database.bean.LoginInfo;
import com.cyvonex.study.database.bean.ReSetCookies;
import com.cyvonex.study.database.bean.setCookies;
import com.cyvonex.study.utils.ApplicationHelper;
import com.cyvonex.study.utils.Vklogger;

import java.util.HashMap;

import me.jessyan.autosize.AutoSize;

public class HyCommonWebView extends BaseHyCommonWebView {

    /**
     * Left null until setCookie() runs; that method reassigns it to the process-wide CookieManager
     * on every call.
     */
    public CookieManager cookieManager;

    public HyCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Catches every exception from the analytics call, so a tracking failure cannot interrupt the
     * cookie setup that calls it.
     */
    private void sensorData(String eventCode, String remark, HashMap<String, String> map) {
        try {
            SensorHelper.sensorsTrigger(eventCode, remark, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // Cache is cleared only when EMASHelper reports it should be; the steps after this run on
        // every destroy.
        if (EMASHelper.isClearCache(ApplicationHelper.getmAppContext())) {
            clearCache(true);
        }
        clearHistory();
        clearFormData();
        clearMatches();
        clearSslPreferences();
        clearDisappearingChildren();
        clearAnimation();
        // Loads a blank page into the view before its children are removed and the base class is
        // destroyed.
        loadUrl("about:blank");
        removeAllViews();
        freeMemory();
        super.destroy();
    }

    /**
     * Writes cookies in a fixed order: first the isFromApp flag for two domains, then the login
     * cookies, then the current kid's reset cookies, and last the kid's default cookie. Where two
     * writes share a name, domain and path, the later one replaces the earlier. Each group is
     * skipped when its source or list is null.
     */
    public void setCookie(String h5Url) {
        CookieSyncManager.createInstance(ApplicationHelper.getmAppContext());
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        LoginInfo loginInfo = KidsManager.INSTANCE.getLoginInfo();

        Kids kids = KidsManager.INSTANCE.getCurrentKid();
        // Both isFromApp cookies are stored against h5Url but scoped by their Domain attribute.
        // Their expiry comes from DateUtil's local-to-GMT conversion.
        cookieManager.setCookie(h5Url, "isFromApp=1;Domain=.learning-qa.example" + ";Path=/" + ";expires=" + DateUtil.Companion.localTimeToGMT() + ";Version=1;");
        cookieManager.setCookie(h5Url, "isFromApp=1;Domain=.learning.example" + ";Path=/" + ";expires=" + DateUtil.Companion.localTimeToGMT() + ";Version=1;");


        if (loginInfo != null && loginInfo.getSetCookies() != null) {
            for (int i = 0; i < loginInfo.getSetCookies().size(); i++) {
                // Each entry is flushed right after it is set, and the loop flushes once more on
                // exit.
                cookieManager.setCookie(((setCookies) loginInfo.getSetCookies().get(i)).getUrl(), ((setCookies) loginInfo.getSetCookies().get(i)).getSetCookie());
                CookieManager.getInstance().flush();

            }

            CookieManager.getInstance().flush();
        }

        if (kids != null && kids.getReSetCookies() != null) {
            for (int i = 0; i < kids.getReSetCookies().size(); i++) {
                cookieManager.setCookie(((ReSetCookies) kids.getReSetCookies().get(i)).getUrl(), ((ReSetCookies) kids.getReSetCookies().get(i)).getSetCookie());
                CookieManager.getInstance().flush();
            }
            String defaultCookie = "";
            String defaultUrl = h5Url;
            // The kid's default cookie and its URL are used only when both the holder and its
            // cookie string are non-null; otherwise the write below falls back to h5Url.
            if (kids.getSetCookies() != null && kids.getSetCookies().getSetCookie() != null) {
                defaultCookie = kids.getSetCookies().getSetCookie();
                defaultUrl = kids.getSetCookies().getUrl();
            }

            cookieManager.setCookie(defaultUrl, defaultCookie);
            CookieManager.getInstance().flush();
        }

        Vklogger.e("userAgent:" + getSettings().getUserAgentString());
        HashMap<String, String> map = new HashMap<>();
        try {
            String cookieStr = cookieManager.getCookie(h5Url);
            // Records only cookie names by deleting each "=value" run up to the next semicolon.
            // For example, "a=1; b=2" becomes "a; b". A null cookie string is stored as null.
            map.put("cookiestr", cookieStr == null ? null : cookieStr.replaceAll("=[^;]*", ""));
            Vklogger.e("cookiestr recorded");
            sensorData("study_center_webview_cookie", "记录当前页面的cookie", map);
        } catch (Exception e) {

        }

    }


    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
        // Re-applies AutoSize global density adaptation for the hosting Activity whenever
        // over-scroll mode is set; non-Activity contexts skip this.
        if (getContext() != null && getContext() instanceof Activity) {
            AutoSize.autoConvertDensityOfGlobal((Activity) getContext());
        }
    }

    /**
     * 设置
     */

    @SuppressLint("SetJavaScriptEnabled")
    public void setting(Activity activity, WebViewDisplay mWebViewDisplay) {

        // File URLs may be loaded, but on API 16 and above they cannot read other file URLs or
        // reach other origins.
        getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 16) {
            getSettings().setAllowFileAccessFromFileURLs(false);
            getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // Loading callbacks do nothing, and the interceptor returns each request unchanged.
        setLoadingListener(new LoadingListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }
        });
        setUrlInterceptor(new UrlInterceptor() {
            @Override
            public UrlRequest process(UrlRequest request) {
                return request;
            }
        });
        setFinishListener(new FinishListener() {
            @Override
            public void onFinish() {
                // Closes the host Activity when the page signals it is finished; a null Activity
                // is ignored.
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        // Same conditional cache clear as destroy(), so a reused view starts without cached pages
        // when EMASHelper says so.
        if (EMASHelper.isClearCache(ApplicationHelper.getmAppContext())) {
            clearCache(true);
        }
        clearHistory();
        getSettings().setDatabaseEnabled(true);
        requestFocus();
        setBackgroundColor(0); // 设置背景色
        getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        ApplicationHelper.getmAppContext().getCacheDir().getAbsolutePath();
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSupportZoom(true); // 支持缩放
        getSettings().setBuiltInZoomControls(false); // 不启用内置缩放装置
        getSettings().setDomStorageEnabled(true);
        getSettings().setLoadWithOverviewMode(false);

        getSettings().setDisplayZoomControls(false);
        setHorizontalScrollBarEnabled(false);//水平不显示小竖条
        setVerticalScrollBarEnabled(false); //垂直不显示小横条
        // Single-column layout with text fixed at 100 percent zoom.
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setTextZoom(100);
        if (Build.VERSION.SDK_INT >= 17) {
            // On API 17 and above, media can start playing without a user tap.
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        getSettings().setUseWideViewPort(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Replaces any earlier WebViewClient; page events go to CustomWebViewClient, which holds
        // the given WebViewDisplay.
        setWebViewClient(new CustomWebViewClient(mWebViewDisplay));
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, HTTPS pages will not load HTTP subresources.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }
}
