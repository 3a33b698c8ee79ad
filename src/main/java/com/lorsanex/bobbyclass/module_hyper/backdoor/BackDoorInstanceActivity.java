/*
 * Routed screen for the path /common/openUrl: it injects the target address from its launch Intent
 * into murl, copies it into the inherited url field and lets the parent class open it.
 */
package com.lorsanex.bobbyclass.module_hyper.backdoor;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.studypad.module_hyper.R;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

@Route(path = "/common/openUrl")
public class BackDoorInstanceActivity extends BackDoorWebActivity {

    @Autowired(name = "url")
    public String murl;

    @Override
    public void business() {
        // Injection must run before the copy below, or murl is still null.
        RouterHelper2.getInstance().inject(this);
        url = murl;
        super.business();
    }

    @Override
    public int setLayoutRes() {
        return R.layout.sthybird_backdoor_activity_main;
    }

    @Override
    public void clickEvent(@NotNull View v) {

    }
}
