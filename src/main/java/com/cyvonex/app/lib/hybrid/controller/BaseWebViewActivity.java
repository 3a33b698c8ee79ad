/*
 * Base of the app's web-page screens; each keeps its page in a HybridWebView field named webView
 * (LearningPlanService reloads an open page through it).
 */
package com.cyvonex.app.lib.hybrid.controller;

import androidx.appcompat.app.AppCompatActivity;

public class BaseWebViewActivity extends AppCompatActivity {
}
