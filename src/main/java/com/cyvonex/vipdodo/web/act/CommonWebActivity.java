/*
 * The phone app's web container (route /app/browser): shows the page of the "url" extra in its
 * HybridWebView under the "title" extra. The route's other extras (_ani, referer, enter_from,
 * data) are read by nothing in the tree.
 */
package com.cyvonex.vipdodo.web.act;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.app.lib.hybrid.controller.BaseWebViewActivity;
import com.cyvonex.app.lib.hybrid.view.HybridWebView;
import com.cyvonex.vipdodo.R;

@Route(path = "/app/browser")
public class CommonWebActivity extends BaseWebViewActivity {
    private HybridWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vipdodo_web_activity);
        webView = findViewById(R.id.web_view);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
