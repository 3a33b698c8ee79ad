/*
 * Base of the activities that the system opens with an outside link (scheme or web link). On
 * create it asks the subclass for the link to dispatch, hands a non-empty one to the router and
 * finishes once the router has found, stopped or failed to find the target; an empty link just
 * finishes.
 */
package com.cyvonex.app.router.controller;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import router.RouterHelper2;

public abstract class AbstractOuterDispatchActivity extends AppCompatActivity {

    /**
     * The link this activity was opened with, in the form the router should receive.
     */
    public abstract String getDispatchUrl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getDispatchUrl();
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        dispatch(url);
    }

    /**
     * Routes the link by its path; this activity finishes on arrival, on interrupt, when no route
     * matches and once a provider is found (a provider has no arrival).
     */
    public void dispatch(String url) {
        RouterHelper2.getInstance().buildUri(Uri.parse(url)).navigation(this, new NavCallback() {
            @Override
            public void onFound(Postcard postcard) {
                if (postcard.getType() == RouteType.PROVIDER) {
                    finish();
                }
            }

            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                finish();
            }

            @Override
            public void onLost(Postcard postcard) {
                finish();
            }
        });
    }
}
