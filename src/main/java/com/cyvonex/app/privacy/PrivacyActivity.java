/*
 * Full-screen activity that shows the privacy agreement dialog each time it resumes and returns
 * the user's choice. Agree or disagree saves the choice through PrivacyAgreement and finishes with
 * RESULT_OK and the boolean extra isAgreeUserProtocol. A tap on an agreement title opens that page
 * through the router, and the dialog stays open.
 */
package com.cyvonex.app.privacy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyvonex.app.framework.activity.BaseAppCompatActivity;
import com.cyvonex.vipdodo.R;

import router.RouterHelper2;

import privacy.PrivacyAgreement;

public class PrivacyActivity extends BaseAppCompatActivity {

    private Dialog mDialog;

    /**
     * 处理隐私协议结果
     *
     * @param result 用户是否同意协议
     */
    public final void finishWithResult(boolean result) {
        // 修改隐私协议状态
        PrivacyAgreement.saveAgreement(this, result);

        // The result code is RESULT_OK for both answers, so callers must read the extra to tell
        // agree from disagree.
        Intent data = new Intent();
        data.putExtra("isAgreeUserProtocol", result);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 应用沉浸式模式并处理刘海屏
     */
    public final void applyImmersiveLayout() {
        // Hides the status and navigation bars and keeps them hidden again after a swipe briefly
        // reveals them. Content is laid out as if the bars were absent.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // From Android P, content may also extend into a display cutout along the short screen
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        applyImmersiveLayout();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        Dialog dialog = new PrivacyDialog(this, new PrivacyDialog.OnPrivacyDialogListener() {
            @Override
            public void onAgreeClick() {
                finishWithResult(true);
            }

            @Override
            public void onDisagreeClick() {
                finishWithResult(false);
            }

            @Override
            public void onUrlClick(String url) {
                RouterHelper2.getInstance().build("/app/agreeweb")
                        .withString("webUrl", url)
                        .withString("webTitle", "DoDo英语")
                        .navigation(PrivacyActivity.this);
            }
        });

        // 把退出键给屏蔽了
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key's release consumes it before the dialog handles
                // back, so back cannot dismiss the dialog. All other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_UP;
            }
        });
        dialog.show();
        mDialog = dialog;
    }
}
