/*
 * Builds the app-upgrade prompt from an UpgradeBean and tracks an "ignore this version" checkbox.
 * The dialog is built once per instance, and the first call's bean decides between forced and
 * optional mode, cancelability and the button handlers. Later calls only reapply the window helper
 * and optionally show it. In forced mode there is only a positive button, which routes to the
 * upgrade screen without closing the dialog; in optional mode every button closes it.
 * UpgradeNetUtils reads isChecked on dismissal to decide whether to remember the version.
 */
package cn.com.cyvonex.widget.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyvonex.widget.R;
import cn.com.cyvonex.widget.http.bean.UpgradeBean;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.view.OnClickScaleListener;
import cn.com.cyvonex.widget.view.ScaleClickUtils;

import java.util.HashMap;

public class UpgradeDialogUtils {

    private Dialog loadingDialog;
    /**
     * Flipped by each checkbox tap and never reset, so the state carries across repeated shows of
     * the same instance.
     */
    private boolean isChecked = false;
    private LinearLayout mCheckBox;

    /**
     * Builds the upgrade route URL from two query parameters: "url" holds the encoded data string
     * and "versioncode" holds the bean's version.
     */
    private String createUpgradeRouter(String data, String version) {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", CommonRouterConstant.encode(data));
        params.put("versioncode", version);
        return CommonRouterConstant.buildRouterUrl("vkstudy://common/upgrade", params);
    }

    /**
     * 消除对话框
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    public boolean isChecked() {
        // True when the user ticked the box, or when the checkbox view is not shown. mCheckBox is null
        // until showCommonDialog has built the view, so this must only be called after that.
        return isChecked || mCheckBox.getVisibility() != View.VISIBLE;
    }

    public Dialog showCommonDialog(Context context, UpgradeBean data, boolean show) {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.CommonDialogTheme);
            // A forced upgrade cannot be dismissed with the back key, and touching outside never
            // cancels in either mode.
            loadingDialog.setCancelable(!data.forceUpgrade);
            loadingDialog.setCanceledOnTouchOutside(false);
            View upgradeView = View.inflate(context, R.layout.widget_upgrade_dialog, null);
            TextView leftButton = upgradeView.findViewById(R.id.upgrade_left_btn);
            TextView rightButton = upgradeView.findViewById(R.id.upgrade_right_btn);
            TextView title = upgradeView.findViewById(R.id.upgrade_title);
            TextView desc = upgradeView.findViewById(R.id.upgrade_desc);
            ImageView mClose = upgradeView.findViewById(R.id.upgrade_close);
            mCheckBox = upgradeView.findViewById(R.id.ignore_upgrade);
            ImageView imgUpgrade = upgradeView.findViewById(R.id.img_upgrade);
            // Forced mode hides the negative button and close icon, and the positive button routes
            // without dismissing, so the prompt is still there when the user returns.
            if (data.forceUpgrade) {
                leftButton.setVisibility(View.GONE);
                mClose.setVisibility(View.GONE);
                rightButton.setText(data.positiveButtonTitle);
                ScaleClickUtils.setScaleTouch(new OnClickScaleListener() {
                    @Override
                    public void click(View v) {
                        WidgetSensorUtils.onUpgradeClick(data, data.positiveButtonTitle);
                        RouterHelper.navigation(createUpgradeRouter(data.data, data.version), context);
                    }
                }, rightButton);
            } else {
                leftButton.setText(data.negativeButtonTitle);
                mClose.setVisibility(View.VISIBLE);
                // In optional mode the negative button reports its own title to analytics and then
                // only closes the dialog.
                ScaleClickUtils.setScaleTouch(new OnClickScaleListener() {
                    @Override
                    public void click(View v) {
                        WidgetSensorUtils.onUpgradeClick(data, data.negativeButtonTitle);
                        dismissLoadingDialog();
                    }
                }, leftButton);
                mClose.setOnClickListener(new OnClickScaleListener() {
                    @Override
                    public void click(View v) {
                        dismissLoadingDialog();
                    }
                });
                rightButton.setText(data.positiveButtonTitle);
                ScaleClickUtils.setScaleTouch(new OnClickScaleListener() {
                    @Override
                    public void click(View v) {
                        // The positive button reports its title, closes the dialog and then routes
                        // to the upgrade screen with the bean's data and version.
                        WidgetSensorUtils.onUpgradeClick(data, data.positiveButtonTitle);
                        dismissLoadingDialog();
                        RouterHelper.navigation(createUpgradeRouter(data.data, data.version), context);
                    }
                }, rightButton);
            }
            desc.setText(data.message);
            title.setText(data.title);
            // The checkbox appears only when the bean asks for it and the upgrade is not forced.
            // The GONE result of this expression is turned into INVISIBLE on the next line, so the
            // checkbox space is always kept.
            int showCheckBox = data.isShowCheckbox && !data.forceUpgrade ? View.VISIBLE : View.GONE;
            mCheckBox.setVisibility(showCheckBox == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
            mCheckBox.setOnClickListener(new OnClickScaleListener() {
                @Override
                public void click(View v) {
                    // The icon is chosen from the state before the flip: an unchecked box gets the
                    // selected icon, and then the flag is toggled to match.
                    imgUpgrade.setImageResource(isChecked ? R.drawable.user_edit_unselect : R.drawable.user_edit_selected);
                    isChecked = !isChecked;
                }
            });
            loadingDialog.setContentView(upgradeView);

            Window window = loadingDialog.getWindow();
            // As in the other dialog helpers, a null window returns null after loadingDialog has
            // been assigned, so later calls skip this setup.
            if (window == null) {
                return null;
            }
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.widget_upgrade_width);
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.widget_upgrade_height);
            window.setAttributes(layoutParams);
        }
        DialogFullScreenUtils.setWindow(loadingDialog);
        // With show false the dialog is built and prepared but not displayed, and it is returned
        // for the caller to show later.
        if (show) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

}
