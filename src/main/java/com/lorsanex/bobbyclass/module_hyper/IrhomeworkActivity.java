/*
 * Homework web screen on its own route that, like the common web screen, copies routed string
 * extras into the base web activity's fields before calling super.business, taking its address
 * from the irHomeworkUrl extra.
 */
package com.lorsanex.bobbyclass.module_hyper;

import android.content.res.Resources;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.module_hyper.base.BaseCommonWebActivity;
import com.lorsanex.bobbyclass.module_hyper.config.WebViewDisplay;
import com.lorsanex.bobbyclass.module_hyper.util.PadUaUtils;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.studypad.module_hyper.R;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

@Route(path = "/class/irhomework")
public class IrhomeworkActivity extends BaseCommonWebActivity implements IView, WebViewDisplay {

    @Autowired(name = "irHomeworkUrl") public String murl;
    @Autowired(name = "autoHideLoadingHud") public String mautoHideLoadingHud ="1";
    @Autowired(name = "addBackButtonForWebView") public String maddBackButtonForWebView ="0";
    @Autowired(name = "supportEvaluator") public String msupportEvaluator;
    @Autowired(name = "sensorsEvent") public String msensorsEvent;
    @Autowired(name = "supportHearBeat") public String msupportHearBeat = "1";
    @Autowired(name = "isFromLogin") public String misFromLogin;
    @Override
    public int setLayoutRes() {
        // Only the user agent is set here; unlike the common web screen, no cookie sync happens
        // when the layout id is requested.
        PadUaUtils.setUa(this);
        return R.layout.sthybird_activity_main;
    }

    @Override
    public void business() {
        // Inject before copying, otherwise the copies would take the declared defaults instead of
        // the Intent values.
        RouterHelper2.getInstance().inject(this);
        url = murl;
        autoHideLoadingHud = mautoHideLoadingHud;
        addBackButtonForWebView =maddBackButtonForWebView;
        supportEvaluator = msupportEvaluator;
        sensorsEvent = msensorsEvent;
        supportHearBeat = msupportHearBeat;
        isFromLogin = misFromLogin;
        // Runs after every assignment so the base class sees the routed values.
        super.business();
    }

    @Override
    public void clickEvent(@NotNull View view) {
        // Only the back button closes the screen.
        if(view.getId() == R.id.btn_sthybird_back){
            finish();
        }
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

}
