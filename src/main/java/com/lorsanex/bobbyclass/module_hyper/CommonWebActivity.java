/*
 * Routed hybrid web screen that receives its options as string Intent extras, copies them into the
 * base web activity's fields, and then hands control to the base class. business must inject
 * first, then copy, then call super.business, so the base class works with the routed values.
 */
package com.lorsanex.bobbyclass.module_hyper;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.module_hyper.base.BaseCommonWebActivity;
import com.lorsanex.bobbyclass.module_hyper.config.WebViewDisplay;
import com.lorsanex.bobbyclass.module_hyper.util.PadUaUtils;
import com.lorsanex.bobbyclass.module_hyper.view.ComWebActivityView;
import com.cyvonex.studypad.module_hyper.R;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

import app.common.AppHeaders;

@Route(path = "/common/hybridwebviewcontroller")
public class CommonWebActivity extends BaseCommonWebActivity implements ComWebActivityView , WebViewDisplay{

    @Autowired(name = "url") public String murl ;//web的URL地址
    @Autowired(name = "autoHideLoadingHud") public String mautoHideLoadingHud ="1";
    @Autowired(name = "addBackButtonForWebView") public String maddBackButtonForWebView ="0";
    @Autowired(name = "supportNativeVideo") public String mSupportNativeVideo= "0";
    @Autowired(name = "supportEvaluator") public String msupportEvaluator;
    @Autowired(name = "sensorsEvent") public String msensorsEvent;
    @Autowired(name = "supportHearBeat") public String msupportHearBeat = "1";
    @Autowired(name = "isFromLogin") public String misFromLogin;
    @Autowired(name = "isFromGuardCourse") public String mIsFromGuardCourse;
    @Override
    public int setLayoutRes() {
        // Setting the user agent and syncing user cookies are side effects of supplying the layout
        // id.
        PadUaUtils.setUa(this);
        AppHeaders.syncUserCookies();
        return R.layout.sthybird_activity_main;
    }

    @Override
    public void business() {
        // Injection overwrites every routed field, so the copies below get the Intent values, or
        // null for absent extras, rather than the declared defaults.
        RouterHelper2.getInstance().inject(this);
        url = murl;
        autoHideLoadingHud = mautoHideLoadingHud;
        addBackButtonForWebView =maddBackButtonForWebView;
        supportEvaluator = msupportEvaluator;
        sensorsEvent = msensorsEvent;
        supportNativeVideo = mSupportNativeVideo;
        supportHearBeat = msupportHearBeat;
        isFromLogin = misFromLogin;
        isFromGuardCourse = mIsFromGuardCourse;
        // Called last so the base class starts from the fields just assigned.
        super.business();
    }

    @Override
    public void clickEvent(@NotNull View view) {
        // Only the back button is handled; other clicks do nothing here.
        if(view.getId() == R.id.btn_sthybird_back){
            finish();
        }
    }
}
