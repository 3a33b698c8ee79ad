/*
 * The message overlays a VKMessageBaseActivity lays over its content: a loading layer, a notice
 * line, a dialog (top image, English and Chinese titles, a body view, left and right buttons,
 * close icon) and a toast. Overlays that are not shown are gone, so touches reach the content.
 * A dialog button or the close icon hides the dialog and then tells the callback; a left or right
 * button with an empty text is not shown. Button states are refreshed for the dialog whose
 * showType matches.
 */
package com.cn.cyvonex.vkmessage.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Each overlay is a child of one inflated layout and is switched only by visibility. Between calls
 * the view keeps three pieces of state: the dialog's showType, the notice bean on screen and one
 * toast-hiding Runnable. showDialog refills the dialog on every call and records its showType;
 * hideDialog, reached from every dialog exit, empties the body and sets the type back to -1. The
 * refresh methods act only while a dialog of their type is on screen, and the notice and toast
 * methods compare against or cancel the stored bean and Runnable.
 */
public class VKMessageView extends FrameLayout {

    private final View loading;
    private final TextView loadingText;
    private final TextView notice;
    private final View dialogLayer;
    private final ImageView dialogTop;
    private final TextView titleEn;
    private final TextView titleCh;
    private final FrameLayout body;
    private final Button leftButton;
    private final Button rightButton;
    private final View closeView;
    private final TextView toast;

    /**
     * Kept so hideNotice can tell whether the caller's bean is the one on screen; null when no
     * notice shows.
     */
    private VKMessageNoticeBean shownNotice;
    /**
     * -1 means no dialog; refresh calls compare their type against this value.
     */
    private int dialogShowType = -1;
    /**
     * One shared instance, so removeCallbacks can cancel the timer of an earlier toast.
     */
    private final Runnable hideToast = new Runnable() {
        @Override
        public void run() {
            toast.setVisibility(GONE);
        }
    };

    public VKMessageView(Context context) {
        super(context);
        // Inflated with this view as parent, so the overlays are its children and the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.vk_message_view, this, true);
        loading = findViewById(R.id.vk_message_loading);
        loadingText = findViewById(R.id.vk_message_loading_text);
        notice = findViewById(R.id.vk_message_notice);
        dialogLayer = findViewById(R.id.vk_message_dialog_layer);
        dialogTop = findViewById(R.id.vk_message_dialog_top);
        titleEn = findViewById(R.id.vk_message_dialog_title_en);
        titleCh = findViewById(R.id.vk_message_dialog_title_ch);
        body = findViewById(R.id.vk_message_dialog_body);
        leftButton = findViewById(R.id.vk_message_dialog_left);
        rightButton = findViewById(R.id.vk_message_dialog_right);
        closeView = findViewById(R.id.vk_message_dialog_close);
        toast = findViewById(R.id.vk_message_toast);
    }

    /**
     * Covers the screen with a spinner and the text; with outSide a tap on it hides it again.
     */
    public void showLoading(Context context, String text, boolean outSide) {
        loadingText.setText(text);
        loadingText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // The listener is set even when outSide is false: it makes the layer clickable, so taps
        // stop there instead of reaching the content underneath.
        loading.setOnClickListener(v -> {
            if (outSide) {
                hideLoading();
            }
        });
        loading.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loading.setVisibility(GONE);
    }

    public void showDialog(int showType, boolean canCancelByClickBg, Drawable topDrawable, String titleEnStr,
                           String titleChStr, String leftButtonStr, String rightButtonStr, View childView,
                           VKMessageClickCallBack clickCallBack) {
        dialogShowType = showType;
        dialogTop.setImageDrawable(topDrawable);
        dialogTop.setVisibility(topDrawable == null ? GONE : VISIBLE);
        titleEn.setText(titleEnStr);
        titleCh.setText(titleChStr);
        // Clears whatever body the previous dialog left.
        body.removeAllViews();
        if (childView != null) {
            // A view can have only one parent, and addView fails on a view that still has one, so
            // it is detached first.
            if (childView.getParent() instanceof ViewGroup) {
                ((ViewGroup) childView.getParent()).removeView(childView);
            }
            body.addView(childView);
        }
        bindButton(leftButton, leftButtonStr, clickCallBack, true);
        bindButton(rightButton, rightButtonStr, clickCallBack, false);
        closeView.setOnClickListener(v -> {
            hideDialog();
            if (clickCallBack != null) {
                clickCallBack.OnclickClose();
            }
        });
        // As with loading, a listener is always set, so taps on the background never reach the
        // content, whether or not they close the dialog.
        dialogLayer.setOnClickListener(v -> {
            if (canCancelByClickBg) {
                hideDialog();
                if (clickCallBack != null) {
                    clickCallBack.OnclickClose();
                }
            }
        });
        dialogLayer.setVisibility(VISIBLE);
    }

    public void showAiDialog(int showType, boolean canCancelByClickBg, Drawable topDrawable, String titleEnStr,
                             String titleChStr, String leftButtonStr, String rightButtonStr, View childView,
                             VKMessageClickCallBack clickCallBack) {
        showDialog(showType, canCancelByClickBg, topDrawable, titleEnStr, titleChStr, leftButtonStr,
                rightButtonStr, childView, clickCallBack);
    }

    private void bindButton(Button button, String text, VKMessageClickCallBack clickCallBack, boolean left) {
        button.setText(text);
        // Re-enables a button that a refresh call disabled for an earlier dialog.
        button.setEnabled(true);
        button.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        button.setOnClickListener(v -> {
            // The dialog is hidden before the callback runs, so a callback that opens a new dialog
            // is not hidden by this click.
            hideDialog();
            if (clickCallBack == null) {
                return;
            }
            if (left) {
                clickCallBack.OnclickLift();
            } else {
                clickCallBack.OnclickRight();
            }
        });
    }

    private boolean isDialogShowing() {
        return dialogLayer.getVisibility() == VISIBLE;
    }

    private void hideDialog() {
        dialogLayer.setVisibility(GONE);
        // Resetting the type makes later refresh calls for the closed dialog do nothing.
        body.removeAllViews();
        dialogShowType = -1;
    }

    public void refreshLeftButtonState(int leftButtonType, boolean isAvailable) {
        // E.g. after showDialog with type 2, refreshLeftButtonState(2, false) disables the left
        // button, while a call with type 3 changes nothing.
        if (isDialogShowing() && dialogShowType == leftButtonType) {
            leftButton.setEnabled(isAvailable);
        }
    }

    public void refreshRightButtonState(int rightButtonType, boolean isAvailable) {
        if (isDialogShowing() && dialogShowType == rightButtonType) {
            rightButton.setEnabled(isAvailable);
        }
    }

    public void showNotice(VKMessageNoticeBean noticeBean) {
        if (noticeBean == null) {
            return;
        }
        shownNotice = noticeBean;
        notice.setText(noticeBean.content);
        notice.setVisibility(VISIBLE);
    }

    /**
     * Hides the notice line only when it shows this notice.
     */
    public void hideNotice(VKMessageNoticeBean noticeBean) {
        // Compared by identity: a different bean with the same text does not hide the notice.
        if (noticeBean != null && noticeBean == shownNotice) {
            shownNotice = null;
            notice.setVisibility(GONE);
        }
    }

    public void showToast(VKMessageToastBean toastBean) {
        if (toastBean == null) {
            return;
        }
        toast.setText(toastBean.content);
        toast.setVisibility(VISIBLE);
        // Cancelling first keeps an earlier toast's timer from cutting this one short; e.g. a 2000
        // ms toast at 0 ms and another at 1500 ms hide together at 3500 ms, not at 2000 ms.
        removeCallbacks(hideToast);
        postDelayed(hideToast, toastBean.durationMillis);
    }

    /**
     * Hides every overlay.
     */
    public void resetMessage() {
        hideLoading();
        hideDialog();
        // The stored bean is dropped as well, so a later hideNotice with the old bean does
        // nothing.
        shownNotice = null;
        notice.setVisibility(GONE);
        removeCallbacks(hideToast);
        toast.setVisibility(GONE);
    }
}
