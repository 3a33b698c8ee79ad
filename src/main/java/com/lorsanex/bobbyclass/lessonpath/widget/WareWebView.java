/*
 * The web view of the courseware screen (CourseWareAty): it pauses and resumes with the screen whose
 * lifecycle it observes, and load(url) opens a page again by its URL.
 */
package com.lorsanex.bobbyclass.lessonpath.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class WareWebView extends WebView implements DefaultLifecycleObserver {

    public WareWebView(Context context) {
        super(context);
    }

    public WareWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url) {
        loadUrl(url);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        onResume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        onPause();
    }
}
