/*
 * Routes loading, dialog, notice, toast and button-state requests to the VKMessageView owned by a
 * VKMessageBaseActivity, and builds ready-made dialogs on top of those requests. Every forwarding
 * method first checks that the context is a VKMessageBaseActivity with a non-null message view;
 * otherwise it does nothing, so calls from other contexts are silently dropped. The text dialog
 * helpers wrap a string in a centred TextView sized for phone or pad, then hand it to showDialog
 * or showAiDialog. checkPermission inspects the camera, microphone and, optionally, storage
 * grants. When any grant is missing, it raises a notice dialog that either closes the activity or
 * opens the app's system settings page.
 */
package com.cn.cyvonex.vkmessage.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

@Keep
public class VKMessageUtils {

    /**
     * No loading is shown for a context that is not a VKMessageBaseActivity, such as an
     * application context or a service; outSide is passed through unchanged.
     */
    public static void showLoading(Context context, String text, boolean outSide) {
        if (context instanceof VKMessageBaseActivity) {
            VKMessageView messageView = ((VKMessageBaseActivity) context).getMessageView();
            if (messageView != null) {
                messageView.showLoading(context, text, outSide);
            }
        }
    }

    /**
     * Uses the same guards as showLoading, so a mismatched context makes this a no-op.
     */
    public static void hideLoading(Context context) {
        if (context instanceof VKMessageBaseActivity) {
            VKMessageView messageView = ((VKMessageBaseActivity) context).getMessageView();
            if (messageView != null) {
                messageView.hideLoading();
            }
        }
    }

    /**
     * All arguments reach the message view unchanged, and showType and the button strings are
     * interpreted there. childView is the body view, which is how the text helpers below use it.
     */
    public static void showDialog(Context context, int showType, boolean canCancelByClickBg, Drawable topDrawable, String titleEn, String titleCh, String leftButtonStr, String rightButtonStr, View childView, VKMessageClickCallBack clickCallBack) {
        if (context instanceof VKMessageBaseActivity) {
            VKMessageView messageView = ((VKMessageBaseActivity) context).getMessageView();
            if (messageView != null) {
                messageView.showDialog(showType, canCancelByClickBg, topDrawable, titleEn, titleCh, leftButtonStr, rightButtonStr, childView, clickCallBack);
            }
        }
    }

    /**
     * Same contract as showDialog, but dispatched to the message view's showAiDialog;
     * showRefreshTextDialog is the helper that feeds it.
     */
    public static void showAiDialog(Context context, int showType, boolean canCancelByClickBg, Drawable topDrawable, String titleEn, String titleCh, String leftButtonStr, String rightButtonStr, View childView, VKMessageClickCallBack clickCallBack) {
        if (context instanceof VKMessageBaseActivity) {
            VKMessageView messageView = ((VKMessageBaseActivity) context).getMessageView();
            if (messageView != null) {
                messageView.showAiDialog(showType, canCancelByClickBg, topDrawable, titleEn, titleCh, leftButtonStr, rightButtonStr, childView, clickCallBack);
            }
        }
    }

    public static void resetMessage(Context context) {
        if (context instanceof VKMessageBaseActivity) {
            VKMessageView messageView = ((VKMessageBaseActivity) context).getMessageView();
            if (messageView != null) {
                messageView.resetMessage();
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one falls back to the help title
     * string resources. The top image is always the help image and cannot be overridden.
     */
    public static void showHelpDialog(Context context, int showType, boolean canCancelByClickBg, String titleEn, String titleCh, String leftButtonStr, String rightButtonStr, View childView, VKMessageClickCallBack clickCallBack) {
        if (TextUtils.isEmpty(titleEn)) {
            titleEn = context.getString(R.string.vk_message_dialog_help_title);
        }
        if (TextUtils.isEmpty(titleCh)) {
            titleCh = context.getString(R.string.vk_message_dialog_help_title_zh);
        }
        Drawable topDrawable = context.getDrawable(R.mipmap.vk_message_dialog_help_title);
        showDialog(context, showType, canCancelByClickBg, topDrawable, titleEn, titleCh, leftButtonStr, rightButtonStr, childView, clickCallBack);
    }

    /**
     * Titles and top image are fixed for this dialog; only the buttons, body text and callback
     * vary. The body goes through showTextDialog, so it gets the standard centred text styling.
     */
    public static void showNoticeDialog(Context context, int showType, boolean canCancelByClickBg, String leftButtonStr, String rightButtonStr, String content, VKMessageClickCallBack clickCallBack) {
        String titleEn = context.getString(R.string.vk_message_dialog_notice_title);
        String titleCh = context.getString(R.string.vk_message_dialog_notice_title_zh);
        Drawable topDrawable = context.getDrawable(R.mipmap.vk_message_dialog_notice_title);
        showTextDialog(context, showType, canCancelByClickBg, topDrawable, titleEn, titleCh, leftButtonStr, rightButtonStr, content, clickCallBack);
    }

    /**
     * Same shape as showNoticeDialog, but with the exit title strings and the exit image.
     */
    public static void showExitDialog(Context context, int showType, boolean canCancelByClickBg, String leftButtonStr, String rightButtonStr, String content, VKMessageClickCallBack clickCallBack) {
        String titleEn = context.getString(R.string.vk_message_dialog_exit_title);
        String titleCh = context.getString(R.string.vk_message_dialog_exit_title_zh);
        Drawable topDrawable = context.getDrawable(R.mipmap.vk_message_dialog_exit_title);
        showTextDialog(context, showType, canCancelByClickBg, topDrawable, titleEn, titleCh, leftButtonStr, rightButtonStr, content, clickCallBack);
    }

    /**
     * Takes the same inputs as showNoticeDialog, but the body is built by showRefreshTextDialog
     * and is therefore shown with showAiDialog instead of showDialog.
     */
    public static void showRefreshNoticeDialog(Context context, int showType, boolean canCancelByClickBg, String leftButtonStr, String rightButtonStr, String content, VKMessageClickCallBack clickCallBack) {
        String titleEn = context.getString(R.string.vk_message_dialog_notice_title);
        String titleCh = context.getString(R.string.vk_message_dialog_notice_title_zh);
        Drawable topDrawable = context.getDrawable(R.mipmap.vk_message_dialog_notice_title);
        showRefreshTextDialog(context, showType, canCancelByClickBg, topDrawable, titleEn, titleCh, leftButtonStr, rightButtonStr, content, clickCallBack);
    }

    /**
     * Text size has four cases. In a VKMessageBaseActivity, a phone uses 22.4 sp and a pad 16 sp,
     * each converted with the activity's target scaled density. Any other context falls back to
     * the phone or pad dimension resource, although showDialog will then drop the dialog for that
     * context anyway.
     */
    public static void showTextDialog(Context context, int showType, boolean canCancelByClickBg, @Nullable Drawable topDrawable, String titleEn, String titleCh, String leftButtonStr, String rightButtonStr, String content, VKMessageClickCallBack clickCallBack) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.vk_message_color_ff596876));
        textView.setText(content);
        float textSize;
        if (!VKMessageSizeUtil.isPadDevice(context)) {
            if (!(context instanceof VKMessageBaseActivity)) {
                textSize = context.getResources().getDimension(R.dimen.vk_message_dialog_title_phone_textsize);
            } else {
                textSize = VKMessageSizeUtil.sp2px(22.4f, ((VKMessageBaseActivity) context).getTargetScaledDensity());
            }
        } else {
            if (!(context instanceof VKMessageBaseActivity)) {
                textSize = context.getResources().getDimension(R.dimen.vk_message_dialog_title_textsize);
            } else {
                textSize = VKMessageSizeUtil.sp2px(16f, ((VKMessageBaseActivity) context).getTargetScaledDensity());
            }
        }
        // getDimension already returns pixels and the sp2px results are used as pixels, so the
        // unit must be COMPLEX_UNIT_PX; the default sp unit would scale the size a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        showDialog(context, showType, canCancelByClickBg, topDrawable, titleEn, titleCh, leftButtonStr, rightButtonStr, textView, clickCallBack);
    }

    /**
     * Uses the same view construction and size rules as showTextDialog and differs only in sending
     * the result to showAiDialog, so styling changes need to be made in both.
     */
    public static void showRefreshTextDialog(Context context, int showType, boolean canCancelByClickBg, @Nullable Drawable topDrawable, String titleEn, String titleCh, String leftButtonStr, String rightButtonStr, String content, VKMessageClickCallBack clickCallBack) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.vk_message_color_ff596876));
        textView.setText(content);
        float textSize;
        if (!VKMessageSizeUtil.isPadDevice(context)) {
            if (!(context instanceof VKMessageBaseActivity)) {
                textSize = context.getResources().getDimension(R.dimen.vk_message_dialog_title_phone_textsize);
            } else {
                textSize = VKMessageSizeUtil.sp2px(22.4f, ((VKMessageBaseActivity) context).getTargetScaledDensity());
            }
        } else {
            if (!(context instanceof VKMessageBaseActivity)) {
                textSize = context.getResources().getDimension(R.dimen.vk_message_dialog_title_textsize);
            } else {
                textSize = VKMessageSizeUtil.sp2px(16f, ((VKMessageBaseActivity) context).getTargetScaledDensity());
            }
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        showAiDialog(context, showType, canCancelByClickBg, topDrawable, titleEn, titleCh, leftButtonStr, rightButtonStr, textView, clickCallBack);
    }

    /**
     * Notice and toast calls follow the same guards, and the beans go to the message view
     * unchanged.
     */
    public static void showNotice(Context context, VKMessageNoticeBean noticeBean) {
        if (context instanceof VKMessageBaseActivity) {
            VKMessageView messageView = ((VKMessageBaseActivity) context).getMessageView();
            if (messageView != null) {
                messageView.showNotice(noticeBean);
            }
        }
    }

    public static void hideNotice(Context context, VKMessageNoticeBean noticeBean) {
        if (context instanceof VKMessageBaseActivity) {
            VKMessageView messageView = ((VKMessageBaseActivity) context).getMessageView();
            if (messageView != null) {
                messageView.hideNotice(noticeBean);
            }
        }
    }

    public static void showToast(Context context, VKMessageToastBean toastBean) {
        if (context instanceof VKMessageBaseActivity) {
            VKMessageView messageView = ((VKMessageBaseActivity) context).getMessageView();
            if (messageView != null) {
                messageView.showToast(toastBean);
            }
        }
    }

    /**
     * Starts from true and clears it only when the state is neither off-hook nor ringing. An
     * active call or an incoming call therefore both count as calling, and only the idle state
     * returns false.
     */
    public static boolean checkTelCalling(Context context) {
        boolean isCalling = true;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
        if (TelephonyManager.CALL_STATE_OFFHOOK != tm.getCallState()
                && TelephonyManager.CALL_STATE_RINGING != tm.getCallState()) {
            isCalling = false;
        }
        return isCalling;
    }

    /**
     * Returns true only when camera, microphone and, if storage is true, write-external-storage
     * are all granted. Otherwise it shows the permission dialog as a side effect and returns
     * false. For example, with camera granted, microphone denied, and storage true and denied, it
     * picks the microphone-and-storage message and returns false.
     */
    public static boolean checkPermission(Activity activity, boolean storage) {
        boolean isPermissionForbid = false;
        String notice = "";
        String description = "";
        // Camera denied: the nested checks pick one of four messages depending on whether the
        // microphone and, when requested, storage are also denied.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            isPermissionForbid = true;
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (storage && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    notice = "麦克风/相机/文件读写被禁用";
                    description = "开启ExampleApp麦克风/相机/文件读写权限";
                } else {
                    notice = "麦克风/相机被禁用";
                    description = "开启ExampleApp麦克风/相机权限";
                }
            } else {
                if (storage && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    notice = "相机/文件读写被禁用";
                    description = "开启ExampleApp相机/文件读写权限";
                } else {
                    notice = "相机被禁用";
                    description = "开启ExampleApp相机权限";
                }
            }
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            isPermissionForbid = true;
            if (storage && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                notice = "麦克风/文件读写被禁用";
                description = "开启ExampleApp麦克风/文件读写权限";
            } else {
                notice = "麦克风被禁用";
                description = "开启ExampleApp麦克风权限";
            }
        } else if (storage && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            isPermissionForbid = true;
            notice = "文件读写被禁用";
            description = "开启ExampleApp文件读写权限";
        }
        // notice and description stay empty when everything is granted, and in that case no dialog
        // is shown.
        if (isPermissionForbid) {
            showPermissionDialog(activity, notice, description);
        }
        return !isPermissionForbid;
    }

    /**
     * A null activity skips the dialog entirely. Otherwise the dialog uses showType 211 and cannot
     * be cancelled by tapping the background. It has an empty left button label and a right button
     * that leads to settings, and its body is the notice and description on two lines.
     */
    private static void showPermissionDialog(Activity activity, String notice, String description) {
        if (activity == null) {
            return;
        }

        VKMessageUtils.showNoticeDialog(
                activity,
                211,
                false,
                "",
                "去开启",
                notice + "\n" + description,
                new VKMessageClickCallBack() {
                    // Closing the dialog or pressing the left button finishes the activity; only
                    // the right button leaves it open.
                    @Override
                    public void OnclickClose() {
                        activity.finish();
                    }

                    @Override
                    public void OnclickLift() {
                        activity.finish();
                    }

                    @Override
                    public void OnclickRight() {
                        try {
                            Intent intent;
                            // On this one device model the intent is pinned to the settings app's
                            // InstalledAppDetails component; on every other model the system
                            // resolves the action itself.
                            if ("rk3399-nextclass".equals(android.os.Build.MODEL)) {
                                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
                                intent.setComponent(comp);
                            } else {
                                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            }
                            // The package URI points the details screen at this app, using the
                            // package name read from the application context.
                            Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
                            if (uri != null) {
                                intent.setData(uri);
                                // NEW_TASK lets the settings screen start in its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                        } catch (Exception e) {
                            String info = android.os.Build.MODEL + ":" + e.toString();
                        }
                    }
                }
        );
    }

    /**
     * Button type and availability go straight to the message view, where the meaning of the type
     * values is defined.
     */
    public static void refreshLeftButtonState(Context context, int leftButtonType, boolean isAvailable) {
        if (context instanceof VKMessageBaseActivity) {
            VKMessageView messageView = ((VKMessageBaseActivity) context).getMessageView();
            if (messageView != null) {
                messageView.refreshLeftButtonState(leftButtonType, isAvailable);
            }
        }
    }

    /**
     * Mirrors refreshLeftButtonState for the right button, with the same guards.
     */
    public static void refreshRightButtonState(Context context, int rightButtonType, boolean isAvailable) {
        if (context instanceof VKMessageBaseActivity) {
            VKMessageView messageView = ((VKMessageBaseActivity) context).getMessageView();
            if (messageView != null) {
                messageView.refreshRightButtonState(rightButtonType, isAvailable);
            }
        }
    }

}
