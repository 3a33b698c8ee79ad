/*
 * Stand-in for the CMB life bank-pay SDK's ICmblifeListener (cmb SDK, not served by a registry):
 * the activity that receives the bank app's callback implements it and gets the callback type
 * ("pay") and its fields (respCode and the like).
 */
package com.cmbchina.ccd.sdk;

import java.util.Map;

public interface ICmblifeListener {
    void onCmblifeCallBack(String type, Map<String, String> map);
}
