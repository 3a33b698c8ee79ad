/*
 * Displays the page named by the "url" route parameter in a dialog-styled activity with a close
 * control and a button, both of which just finish it. handleView injects route parameters, binds
 * the views and configures the web view with a chrome client that denies page permission requests.
 * It loads mUrl only when that value is non-empty. onDestroy detaches and destroys the web view
 * before the activity's own teardown.
 */
package com.cyvonex.study.user_manager.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.module_hyper.config.WebViewDisplay;
import com.lorsanex.bobbyclass.module_hyper.view.HyCommonWebView;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.user_manager.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

@Route(path = "/web/dialog")
public class WebDialogActivity extends BaseActivity implements IView, WebViewDisplay {

    private TextView titleView;
    private ImageView closeView;
    private TextView btnView;
    private HyCommonWebView webView;

    /**
     * Filled by route injection in handleView. If it is null or empty, no page is loaded.
     */
    @Autowired(name = "url")
    public String mUrl;

    @Override
    public int setLayoutRes() {
        return R.layout.user_webview_dialog_big;
    }

    @Override
    public void handleView() {
        // Injection has to come before the mUrl check at the end of this method.
        RouterHelper2.getInstance().inject(this);
        titleView = (TextView) findViewById(R.id.dialog_title);
        closeView = (ImageView) findViewById(R.id.dialog_close);
        btnView = (TextView) findViewById(R.id.dialog_btn);
        webView = (HyCommonWebView) findViewById(R.id.dialog_webview);
        webView.setting(this, this);
        // Returning true consumes long presses, so the web view's default long-press handling
        // never starts.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                TextUtils.isEmpty(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return true;
            }

            // Every permission request from the page, such as for camera or microphone, is
            // refused.
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                request.deny();
            }

        });
        if (!TextUtils.isEmpty(mUrl)) {
            webView.setCookie(mUrl);
            webView.loadUrl(mUrl);
        }
    }

    @Override
    public void clickEvent(@NotNull View v) {
        // Both controls close the dialog; ids are compared rather than view references.
        int id = v.getId();
        if (id == R.id.dialog_close) {
            finish();
        } else if (id == R.id.dialog_btn) {
            finish();
        }
    }

    @Override
    public void business() {

    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> arrayList) {
        // clickEvent handles only these two views' ids.
        arrayList.add(closeView);
        arrayList.add(btnView);
        return arrayList;
    }

    @Override
    public void onDestroy() {
        // The web view is removed from its parent before it is destroyed. An
        // IllegalArgumentException from either step is swallowed so that super.onDestroy still
        // runs.
        if (webView != null) {
            try {
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
            } catch (IllegalArgumentException e) {

            }

        }
        super.onDestroy();
    }

    @NotNull
    @Override
    public IView getIView() {
        return this;
    }

    @Override
    public void noNetwork() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void error() {

    }

    @Override
    public void weberror() {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished() {

    }
}
