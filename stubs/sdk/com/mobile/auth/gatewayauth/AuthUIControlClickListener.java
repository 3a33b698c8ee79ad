/* Stand-in for the carrier one-tap login SDK (com.mobile.auth, not served): auth page click callback. */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonStr);
}
