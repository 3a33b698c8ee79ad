/*
 * Base of the screens built from one layout (AllCourseActivity, AboutVipEnglishActivity): onCreate
 * fills the routed @Autowired fields, sets the layout getLayoutId returns, then runs
 * initStatusBar, initView and initData in that order.
 */
package com.dami.cyvonex.engine.base.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import router.RouterHelper2;
import util.StatusBarUtils;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /** Dark status bar text over the screen's light top. */
    public void initStatusBar() {
        StatusBarUtils.setLightStatusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RouterHelper2.getInstance().inject(this);
        setContentView(getLayoutId());
        initStatusBar();
        initView();
        initData();
    }
}
