/*
 * Base of the video-shooting screens: injects the route's @Autowired extras, shows the screen's
 * layout (getLayoutResId) full screen with a transparent status bar when the screen asks for it
 * (initStatuBarColorBool), then lets the screen set itself up (initData).
 */
package com.cyvonex.appengine.videoshooting.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import router.RouterHelper2;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutResId();

    public abstract void initData();

    public boolean initStatuBarColorBool() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RouterHelper2.getInstance().inject(this);
        if (initStatuBarColorBool()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(getLayoutResId());
        initData();
    }
}
