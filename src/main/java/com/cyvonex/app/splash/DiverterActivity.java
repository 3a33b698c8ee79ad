/*
 * Route /app/diverter: sends the user on by login state, to the home page with a stored token and
 * to the login page without one, then finishes. The splash opens it for a signed-in start and the
 * user centre after logout.
 */
package com.cyvonex.app.splash;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import router.RouterHelper2;

@Route(path = "/app/diverter")
public class DiverterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CornerSplashActivity.isLoggedIn(this)) {
            RouterHelper2.getInstance().build("/app/home").navigation(this);
        } else {
            RouterHelper2.getInstance().build("/login/login")
                    .withBoolean("closable", false)
                    .navigation(this);
        }
        finish();
    }
}
