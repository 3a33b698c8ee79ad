/*
 * Short-lived activity that hands its launching intent to CmbPayBridge and then finishes at once.
 * It also implements the ICmblifeListener callback, which turns a pay result code into a
 * PayManager success, cancel or failure. A null intent, or any exception while handling it, is
 * reported as PayInvalidType.UNKNOWN.
 */
package com.cyvonex.app.pay.cmbchina.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cmbchina.ccd.sdk.ICmblifeListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyvonex.app.pay.constants.PayInvalidType;

import java.util.Map;

import cmb.CmbPayBridge;
import pay.PayManager;

/**
 * @Description 招行生命周期回调类
 */
public class VKCmbLifeListener extends Activity implements ICmblifeListener {

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onCmblifeCallBack(String type, Map<String, String> map) {
        // Callbacks of any other type are ignored. For pay, a missing respCode falls through to
        // the failure branch.
        if ("pay".equals(type)) {
            //获取支付返回结果
            String respCode = map.get("respCode");
            if ("1000".equals(respCode)) {
                //支付成功
                PayManager.getInstance().onPaySuccess();
            } else if ("2000".equals(respCode)) {
                //用户取消支付
                PayManager.getInstance().onPayCancel();
            } else {
                //支付失败
                PayManager.getInstance().onPayFailure();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() == null){
            PayManager.getInstance().onPayError(PayInvalidType.UNKNOWN);
            finish();
            return;
        }
        try{

            CmbPayBridge.handleIntent(this,getIntent());
        }catch (Exception e){
            PayManager.getInstance().onPayError(PayInvalidType.UNKNOWN);
        }
        // finish runs on every path, including after a caught exception, so this activity never
        // stays on screen.
        finish();
    }
}
