/* Stand-in for the carrier one-tap login SDK (com.mobile.auth, not served): custom view delegate of the auth page. */
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
