/*
 * Standalone activity that shows a routed URL in a plain WebView without the shared hybrid base
 * class. onCreate injects the url, configures the WebView, decodes the url, writes login and child
 * cookies into the shared CookieManager, and then loads the page. The back key walks the WebView
 * history first, and onDestroy detaches and destroys the WebView.
 */
package com.lorsanex.bobbyclass.module_hyper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import kids.KidsManager;

import cn.com.cyvonex.baseappfk.utils.EMASHelper;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.module_hyper.util.DecodeUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.database.bean.LoginInfo;
import com.cyvonex.study.utils.ApplicationHelper;
import com.cyvonex.study.utils.Vklogger;
import com.cyvonex.studypad.module_hyper.R;

import org.greenrobot.eventbus.EventBus;

import router.RouterHelper2;

@Route(path = "/common/hybridwebviewexternal")
public class ExternalWebActivity extends Activity {
    public SimpleDraweeView btn_sthybird_back;
    private WebView sthybird_webview_external;
    @Autowired(name = "url")
    public String url;//web的URL地址
    /**
     * Shared CookieManager instance, assigned again on each setCookie call.
     */
    public CookieManager cookieManager;

    public WebView getHyperView() {
        return sthybird_webview_external;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, and injection must run
        // before url is read for decoding.
        setContentView(R.layout.sthybird_external_activity);
        RouterHelper2.getInstance().inject(this);
        btn_sthybird_back = findViewById(R.id.btn_sthybird_back);
        sthybird_webview_external = findViewById(R.id.sthybird_webview_external);
        // These flags let pages loaded from file URLs read local files; the two further setters
        // exist only from API 16, hence the version check.
        getHyperView().getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getHyperView().getSettings().setAllowFileAccessFromFileURLs(true);
            getHyperView().getSettings().setAllowUniversalAccessFromFileURLs(true);
        }
        // The cache is wiped only when EMASHelper.isClearCache reports true for the app context,
        // while history is cleared on every create.
        if (EMASHelper.isClearCache(ApplicationHelper.getmAppContext())) {
            getHyperView().clearCache(true);
        }
        getHyperView().clearHistory();
        getHyperView().getSettings().setDatabaseEnabled(true);
        getHyperView().requestFocus();

        //App的缓存目录
        String appCacheDir = ApplicationHelper.getmAppContext().getCacheDir().getAbsolutePath();
        getHyperView().getSettings().setJavaScriptEnabled(true);
        getHyperView().getSettings().setSupportZoom(true);
        getHyperView().getSettings().setBuiltInZoomControls(false);
        //设置HTML5本地支持
        getHyperView().getSettings().setDomStorageEnabled(true);

        getHyperView().getSettings().setLoadWithOverviewMode(false);

        getHyperView().getSettings().setDisplayZoomControls(false);
        getHyperView().setHorizontalScrollBarEnabled(false);
        getHyperView().setVerticalScrollBarEnabled(false);
        getHyperView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets audio and video start without a tap; the setter needs API 17, hence the check.
            getHyperView().getSettings().setMediaPlaybackRequiresUserGesture(false);//已播放音频让程序脱离手动操作是否能够自动播放
        }
        getHyperView().getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小

        //运行JS可以打开窗口
        getHyperView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持http 和https
        if (Build.VERSION.SDK_INT >= 21) {
            //5.0以上不加载安全页面中的 http 内容
            getHyperView().getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Decoding happens before both the cookie write and the load, so the isFromApp cookie is
        // keyed to the same decoded address that is loaded.
        url = DecodeUtil.decode(url);
        //手动同步Cookie
        setCookie(url);
        getHyperView().loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (getHyperView() != null) {
            releaseWebViews();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops WebView history; only when there is no earlier page does the key go to
        // the activity's default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && getHyperView().canGoBack()) {
            getHyperView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The WebView is removed from its parent before destroy so the view tree no longer holds it;
     * an IllegalArgumentException from either step is swallowed and the release stops there.
     */
    public void releaseWebViews() {
        if (getHyperView() != null) {
            try {
                if (getHyperView().getParent() != null) {
                    ((ViewGroup) getHyperView().getParent()).removeView(getHyperView());
                }
                getHyperView().destroy();
            } catch (IllegalArgumentException e) {
            }
        }
    }

    public void setCookie(String url1) {
        // Sets up the legacy CookieSyncManager before the CookieManager is used.
        CookieSyncManager.createInstance(ApplicationHelper.getmAppContext());
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        LoginInfo loginInfo = KidsManager.INSTANCE.getLoginInfo();
        Kids kids = KidsManager.INSTANCE.getCurrentKid();
        //写入cookie：登录和孩子的cookie只写入各自所属的地址
        cookieManager.setCookie(url1, "isFromApp=1;");
        if (loginInfo != null && loginInfo.getSetCookies() != null) {
            for (int i = 0; i < loginInfo.getSetCookies().size(); i++) {
                // Each stored login cookie is written to its own URL and flushed at once; a null
                // login or cookie list skips the whole block.
                cookieManager.setCookie(loginInfo.getSetCookies().get(i).getUrl(), loginInfo.getSetCookies().get(i).getSetCookie());
                CookieManager.getInstance().flush();
            }
            CookieManager.getInstance().flush();
        }
        if (kids != null && kids.getReSetCookies() != null) {
            // Child reset cookies are written the same way, followed by the child's single default
            // cookie when it has one.
            for (int i = 0; i < kids.getReSetCookies().size(); i++) {
                cookieManager.setCookie(kids.getReSetCookies().get(i).getUrl(), kids.getReSetCookies().get(i).getSetCookie());
                CookieManager.getInstance().flush();
            }
            // A kid without cookies has no default cookie.
            if (kids.getSetCookies() != null) {
                cookieManager.setCookie(kids.getSetCookies().getUrl(), kids.getSetCookies().getSetCookie());
            }
            CookieManager.getInstance().flush();
        }
        // Logs the user agent; this reads the WebView field, so setCookie must only run after
        // onCreate has found the view.
        Vklogger.e(sthybird_webview_external.getSettings().getUserAgentString());

    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the new Intent to the Sensors push tracking helper after the normal handling.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
