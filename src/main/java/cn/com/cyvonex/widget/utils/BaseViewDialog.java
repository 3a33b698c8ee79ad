/*
 * Base for in-window pop-ups that are not Dialogs. showDialog inflates the subclass layout into
 * the Activity's android.R.id.content, fades it in, takes focus so Back closes it, and hands the
 * data to bindData last. dismissView detaches the view and fires the listener; mRootView holds the
 * most recently shown view.
 */
package cn.com.cyvonex.widget.utils;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvonex.study.utils.OnClickAudioListener;

public abstract class BaseViewDialog<T> {
    public View mRootView;
    /**
     * When true, a click that reaches the root view without being consumed by a child closes the
     * pop-up.
     */
    public boolean outsideClickDismiss = false;

    /**
     * The listener runs on every call, even when the view was already detached, so two calls fire
     * it twice.
     */
    public void dismissView(OnDismissListener onDismissListener) {
        if (mRootView != null && mRootView.getParent() != null) {
            // 获取到父View
            ViewGroup parent = ((ViewGroup) mRootView.getParent());
            // 移除子View
            parent.removeView(mRootView);
        }

        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public void showDialog(Context context, T data, final OnDismissListener onDismissListener) {
        // A non-Activity context has no content container, so nothing is shown and the dismiss
        // callback fires at once.
        if (!(context instanceof Activity)) {
            dismissView(onDismissListener);
            return;
        }

        // 显示根视图
        ViewGroup contentView = ((Activity) context).findViewById(android.R.id.content);

        // Detaching the previous root first keeps repeated calls from stacking copies on screen.
        if (mRootView != null && mRootView.getParent() != null) {
            // 获取到父View
            ViewGroup parent = ((ViewGroup) mRootView.getParent());
            // 移除子View
            parent.removeView(mRootView);
        }

        // 获取到根布局View
        mRootView = LayoutInflater.from(context).inflate(getLayoutId(), contentView, false);
        contentView.addView(mRootView);

        // Alpha starts at 0, so the view stays invisible through the 200 ms start delay and then
        // fades to 1 over 200 ms.
        mRootView.setAlpha(0);
        CommonAnimatorUtils.startAlphaAnimator(mRootView, 200, 200, 0, 1);

        // Without focus, the key listener below would not receive the Back key.
        mRootView.setFocusableInTouchMode(true);
        mRootView.requestFocus();
        mRootView.setOnKeyListener((view, keyCode, keyEvent) -> {
            // Only ACTION_UP closes it; the matching ACTION_DOWN returns false and passes through.
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                dismissView(onDismissListener);
                return true;
            }
            return false;
        });

        mRootView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                if (outsideClickDismiss) {
                    dismissView(onDismissListener);
                }
            }
        });

        // Runs after the view is attached and its listeners are set, so subclasses can look up
        // children in mRootView.
        bindData(context, data, onDismissListener);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public abstract int getLayoutId();

    public abstract void bindData(Context context, T data, OnDismissListener onDismissListener);
}
