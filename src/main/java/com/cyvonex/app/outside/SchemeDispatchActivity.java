/*
 * Gives the router base class the URL that opened this activity, with one extra query flag added,
 * and shows the splash layout meanwhile.
 */
package com.cyvonex.app.outside;

import android.net.Uri;
import android.os.Bundle;

import com.cyvonex.app.router.controller.AbstractOuterDispatchActivity;
import com.cyvonex.vipdodo.R;

public class SchemeDispatchActivity extends AbstractOuterDispatchActivity {
    @Override
    public String getDispatchUrl() {
        Uri uri = getIntent().getData();
        // An intent with no data yields an empty string rather than null.
        if (uri == null) {
            return "";
        }
        // 通过特殊的参数可以辨识出这是外部scheme dispatch调用的
        uri = uri.buildUpon()
                .appendQueryParameter("__router__external_access", "true")
                .build();
        // Existing query parameters are kept, so path?id=1 becomes
        // path?id=1&__router__external_access=true.
        return uri.toString();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

    }
}
