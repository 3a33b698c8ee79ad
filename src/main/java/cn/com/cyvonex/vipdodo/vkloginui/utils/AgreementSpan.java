/*
 * Clickable text span for agreement links. A click opens the stored URL through the in-app web
 * view route and then notifies an optional listener. The span draws in a fixed dark colour without
 * an underline.
 */
package cn.com.cyvonex.vipdodo.vkloginui.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import router.RouterHelper2;

/**
 * Description：处理服务协议、隐私政策点击处理
 */
public class AgreementSpan extends ClickableSpan {
    private String mUrl;
    private View.OnClickListener mOnClickListener;

    public AgreementSpan(String url) {
        mUrl = url;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View widget) {
        // With an empty URL nothing is opened and the listener is not called, but the click is
        // still tracked.
        if (!TextUtils.isEmpty(mUrl)) {
            RouterHelper2.getInstance().build("/webview/controller").withString("url", mUrl).navigation();

            if (mOnClickListener != null) {
                // The listener receives null, not the clicked view.
                mOnClickListener.onClick(null);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // 相关协议字体为黑色
        ds.setColor(Color.parseColor("#2E2E2D"));
        // 去掉下划线
        ds.setUnderlineText(false);
    }

}
