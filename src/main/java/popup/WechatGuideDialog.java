/*
 * Decides whether to show a guide dialog built from a QrImgBean, and if so builds it and wires its
 * controls. Two values stored through WidgetSharePreUtil gate the display: a flag that blocks every later
 * showing once a dismissal is saved with the box checked, and the time of the last showing,
 * checked against the bean's interval. Every path that ends without a dialog calls
 * PopupNotifier.onPopupFinished, and a shown dialog calls it on dismissal, when the checkbox
 * choice is also saved.
 */
package popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.home.R;
import com.cyvonex.vipdodo.home.popup.net.bean.QrImgBean;
import com.cyvonex.vipenglish.commonui.dialog.CommonDialogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;
import notify.PopupNotifier;
import report.WechatJumpReporter;

public class WechatGuideDialog {
    /**
     * 保存是否不显示的sp Key
     */
    public static final String SHARE_PARAMS_QR_IGNORE = "share_params_qr_ignore";

    /**
     * 上次显示时间
     */
    public static final String SHARE_PARAMS_QR_LAST_TIME = "share_params_qr_last_time";

    /**
     * 显示添加微信引导dialog
     */
    public static void showAddWechatDialog(Activity activity, QrImgBean qrImgBean) {
        // 是否不再提示
        AtomicBoolean ignore = new AtomicBoolean(true);
        // A stored true means the dialog may still be shown; it defaults to true and becomes false
        // only when a dismissal is saved with the box checked.
        boolean isIgnore = WidgetSharePreUtil.getBooleanData(activity, SHARE_PARAMS_QR_IGNORE, true);
        if (!isIgnore) {
            // Every early return reports completion in the same way a dismissal does.
            PopupNotifier.onPopupFinished();
            return;
        }

        // 距离上次弹框的时间间隔，单位：秒
        long lastTime = WidgetSharePreUtil.getLongData(activity, SHARE_PARAMS_QR_LAST_TIME, 0L);

        // Starts as true, so a missing or non-numeric remindExpireSecs lets the dialog show, since
        // the parse error is swallowed below.
        boolean timeAllowed = true;
        try {
            int layoutSecond = Integer.parseInt(qrImgBean.remindExpireSecs);
            // lastTime is stored from currentTimeMillis, so the difference is divided by 1000 to
            // compare in seconds. For example, a time stored 90000 ms ago with remindExpireSecs 60
            // gives 90 >= 60, which allows the dialog. With no stored time, the default 0 makes
            // the interval huge.
            float intervalSecond = (System.currentTimeMillis() - lastTime) / 1000f;
            timeAllowed = intervalSecond >= layoutSecond;
        } catch (Exception ignored) {
        }

        if (!timeAllowed) {
            PopupNotifier.onPopupFinished();
            return;
        }

        // The time is saved before the dialog is built, so this counts as a showing even if
        // building fails afterwards.
        WidgetSharePreUtil.saveLongData(activity, SHARE_PARAMS_QR_LAST_TIME, System.currentTimeMillis());

        //dialog
        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        // Inflated with a null parent, so the root layout params in the layout file are not
        // applied.
        View container = mLayoutInflater.inflate(R.layout.m_home_add_wx_dialog, null, false);

        //描述文字
        TextView tvWxdesc = (TextView) container.findViewById(R.id.home_add_wx_desc);
        //不再提示文字
        CheckBox notTips = container.findViewById(R.id.home_add_wx_never_tips);
        //关闭按钮
        View ivWxClose = container.findViewById(R.id.home_add_wx_close);
        //跳转按钮
        ImageView addJump = container.findViewById(R.id.home_add_jump_img);
        Resources res;

        //dialog
        Dialog openWxDialog = CommonDialogUtils.l(activity, container, R.style.m_common_ui_dodo_dialog_theme);
        //描述文字
        tvWxdesc.setText(qrImgBean.title);

        res = activity.getResources();
        // The checkbox icon is loaded in code and sized to 16dp square; setCompoundDrawables uses
        // the drawable's own bounds, which is why setBounds comes first.
        Drawable drawable = ResourcesCompat.getDrawable(res, R.drawable.m_home_reminder_button, null);
        if (drawable != null) {
            int width = com.cyvonex.appengine.utils.DensityUtils.dp2px(activity, 16.0f);
            drawable.setBounds(0, 0, width, width);
            notTips.setCompoundDrawables(drawable, null, null, null);
        }
        // Starting unchecked matches ignore starting as true.
        notTips.setChecked(false);
        // Checking the box only flips the in-memory flag, and onDismissed is what persists it.
        notTips.setOnCheckedChangeListener((compoundButton, isChecked) -> onIgnoreChanged(ignore, compoundButton, isChecked));
        ivWxClose.setOnClickListener(v -> onCloseClicked(activity, openWxDialog, v));

        //跳转
        addJump.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // An empty button URL makes the tap do nothing except auto-tracking.
                if (TextUtils.isEmpty(qrImgBean.btnUrl)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Only URLs with this scheme prefix are opened, and any other non-empty URL is
                // ignored.
                if (qrImgBean.btnUrl.startsWith("weixin://") && activity != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qrImgBean.btnUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // startActivity throws when no app handles the URL; the toast is then shown,
                    // the dialog stays open and no success report is sent.
                    try {
                        activity.startActivity(intent);

                        //跳转成功上报
                        WechatJumpReporter.report(activity);
                        //关闭弹框
                        CommonDialogUtils.f(activity, openWxDialog);
                    } catch (Exception e) {
                        Toast.makeText(activity, "设备未安装微信，请安装后重试", Toast.LENGTH_LONG).show();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 监听弹框消失
        if (null != openWxDialog) {
            // The dismiss listener is the only place where a shown dialog saves the never-again
            // choice and reports completion; it is attached only when a dialog was returned.
            openWxDialog.setOnDismissListener(dialogInterface -> onDismissed(activity, ignore, dialogInterface));
        } else {
            PopupNotifier.onPopupFinished();
        }
    }

    /**
     * 不再提醒选框状态改变
     *
     * @param ignore     是否提醒
     * @param buttonView 不再提醒选框
     * @param isChecked  是否勾选
     */
    @SensorsDataInstrumented
    public static void onIgnoreChanged(AtomicBoolean ignore, CompoundButton buttonView, boolean isChecked) {
        // ignore holds the inverse of the box, so a checked box means stop showing and is stored
        // later as false.
        ignore.set(!isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * 关闭按钮点击
     *
     * @param dialog 弹框
     * @param v      按钮
     */
    @SensorsDataInstrumented
    public static void onCloseClicked(Activity activity, Dialog dialog, View v) {
        //关闭
        CommonDialogUtils.f(activity, dialog);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 当前弹框消失的回调
     *
     * @param ignore        是否不再提醒
     * @param dialogIgnsitf 弹框
     */
    public static void onDismissed(Activity activity, AtomicBoolean ignore, DialogInterface dialogIgnsitf) {
        // Runs on every dismissal, however it is triggered, and writes the current flag, so an
        // unchecked box writes true again.
        PopupNotifier.onPopupFinished();
        WidgetSharePreUtil.saveBooleanData(activity, SHARE_PARAMS_QR_IGNORE, ignore.get());
    }
}
