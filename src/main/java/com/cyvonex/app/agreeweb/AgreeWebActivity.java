/*
 * Shows a web page in a WebView under a navigation bar whose back button closes the screen,
 * reached through the /app/agreeweb route. onCreate reads the URL and title from the launching
 * intent, falling back to other extra keys. It then sets up the nav bar and the WebView, and the
 * WebView setup ends by loading the page after all settings and the user agent are applied.
 */
package com.cyvonex.app.agreeweb;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.framework.activity.BaseAppCompatActivity;
import com.cyvonex.app.framework.view.BaseNavBar;
import com.cyvonex.study.utils.DeviceUtils;
import com.cyvonex.vipdodo.R;

import util.StatusBarUtils;

@Route(path = "/app/agreeweb")
public class AgreeWebActivity extends BaseAppCompatActivity {

  public WebView webView;
  public BaseNavBar navBar;
  public String title;
  public String url;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_agree_web);
    setupStatusBar();

    webView = findViewById(R.id.agree_webview);
    navBar = findViewById(R.id.agree_navbar);

    // webUrl and webTitle take precedence; url and name are read only when the first value is null
    // or empty. For example, an intent carrying only url and name still works.
    url = getIntent().getStringExtra("webUrl");
    title = getIntent().getStringExtra("webTitle");

    if (TextUtils.isEmpty(url)) {
      url = getIntent().getStringExtra("url");
    }

    if (TextUtils.isEmpty(title)) {
      title = getIntent().getStringExtra("name");
    }

    // Both setup methods use the views found above, so they must run after findViewById.
    setupNavBar();
    setupWebView();
  }

  public final void setupNavBar(){
    navBar.setTitle(title);
    navBar.setBackVisibility(View.VISIBLE);
    navBar.setOnBackClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackClick(view);
      }
    });
  }

  public final void setupWebView(){
    webView.getSettings().setDatabaseEnabled(true);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setBuiltInZoomControls(false);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setLoadWithOverviewMode(false);
    webView.getSettings().setDisplayZoomControls(false);
    webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
    webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    // Guarded for API 17 and later; it lets media start without a user tap.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    // On API 21 and later, mixed content is never allowed, so an HTTPS page will not load HTTP
    // subresources.
    if (android.os.Build.VERSION.SDK_INT >= 21) {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
    String userAgent = webView.getSettings().getUserAgentString();
    int osVersion = Build.VERSION.SDK_INT;
    // Extends the default user agent with device brand, model, OS version string, SDK int and
    // fixed app tokens. For example, it yields "... devicemodel/Brand,Model osversion/10
    // osversionCode/29 ...".
    webView.getSettings().setUserAgentString(userAgent +" devicemodel/" + DeviceUtils.getDeviceBrand()
        +","+DeviceUtils.getSystemModel()
        +" osversion/"+DeviceUtils.getSystemVersion()
        +" osversionCode/"+osVersion
        +" vkhybrid/0.0.2 acmeedu-app/4.11.8 aev/0.0.1 --acmeedu-app");
    // Loaded last, so the first request already carries the extended user agent and settings.
    webView.loadUrl(url);
  }

  @SensorsDataInstrumented
  private void onBackClick(View view){
    // The activity finishes first, then the click is reported to the Sensors tracking helper with
    // the clicked view.
    finish();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  public void setupStatusBar() {
    StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    StatusBarUtils.setStatusBarLightMode(this, true);
  }
}
