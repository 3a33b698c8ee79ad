/*
 * Base class for dialogs that sit at the bottom edge of the screen by default. Subclasses give a
 * layout through getLayoutRes and wire its views in bindView. The other getters are optional hooks
 * that onCreateView and onStart read to set outside-cancel, dim, width, height, animation, gravity
 * and the fragment tag. From view creation until the dialog is shown, the window is not focusable
 * and the navigation bar is hidden. The one DismissListener is called from onDismiss, which also
 * follows a cancel. The lifecycle overrides at the end pass each event to the Sensors analytics
 * FragmentTrackHelper after the superclass call.
 */
package com.lorsanex.bobbyclass.lessonpath.path.dialog;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.cyvonex.lessonpath.R;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 底部弹窗基类
 * 1. 底部显示DialogFragment
 * 2. 宽度 wrap_content，高度由getHeight决定
 * 3. 实现基类方法bindView
 * 4. 重写getLayoutRes
 * 5. 重写其他配置方法get***
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Default for getDimAmount. It becomes params.dimAmount, where 0 leaves the background
     * undimmed and 1 makes it fully dark.
     */
    private static final float DEFAULT_DIM = 0.7f;
    /**
     * Default tag that show uses for every subclass that does not override getFragmentTag.
     */
    private static final String TAG = "base_bottom_dialog";

    /**
     * Stays null until setOnDismissListener is called, so both callbacks check it before use.
     */
    private DismissListener dismissListener;

    /**
     * 清除FLAG_NOT_FOCUSABLE，Window可获取焦点
     */
    private void clearFocusNotAle(Window window) {
        // Called from the show listener, so the window can take focus only once the dialog is on
        // screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 设置FLAG_NOT_FOCUSABLE，Window不获取焦点
     */
    private static void focusNotAle(Window window) {
        // Sets only the not-focusable bit, leaving the other window flags as they are, because the
        // mask equals the flag.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 隐藏底部导航栏
     */
    private void hideNavigationBar(Window window) {
        // Applies one fixed visibility value now. The listener then reapplies a fixed value each
        // time the system changes UI visibility, choosing one constant on API 19 and above and
        // another below it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            int uiOptions = Build.VERSION.SDK_INT >= 19 ? 5894 : 1799;
            window.getDecorView().setSystemUiVisibility(uiOptions);
        });
    }

    /**
     * Runs the superclass cancel handling. The listener is notified once from onDismiss, which
     * follows every cancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * setStyle must run here, before the dialog is created, or the no-title style and the theme
     * would not reach it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DefaultFullScreenDialogAnimation);
    }

    /**
     * Assumes the fragment is shown as a dialog, so getDialog() is non-null here, which is why the
     * null warnings are suppressed.
     */
    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        // Order matters here: the window is made unfocusable and the bar hidden before showing,
        // and the show listener undoes only the focus part.
        focusNotAle(getDialog().getWindow());
        hideNavigationBar(getDialog().getWindow());
        getDialog().setOnShowListener(dialog -> clearFocusNotAle(getDialog().getWindow()));
        //传入container 可以设置 RootView布局的Params （比如：宽高）
        @SuppressWarnings("ConstantConditions")
        View view = inflater.inflate(getLayoutRes(), container, false);
        view.setEnabled(true);
        // bindView runs after inflation and before the view is returned, so subclasses can find
        // their child views there.
        this.bindView(view);
        return view;
    }

    /**
     * Runs after the superclass dismissal, so the fragment is already on its way out when the
     * listener fires.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    /**
     * Window layout is set here on every start, so a dialog that is restarted gets the current
     * hook values again.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // When getFlag is true, these two flags are added to the flags already held in params.
        if (getFlag()) {
            //允许窗口超出屏幕范围，且不拦截窗口外的触摸事件
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        //背景灰度
        params.dimAmount = getDimAmount();
        //宽度
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Example: getHeight returning 600 gives a 600 px window. The default of -1, and also 0,
        // fall back to WRAP_CONTENT.
        if (getHeight() > 0) {
            params.height = getHeight();
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        //进出场动画
        if (getStyle() > 0) {
            // Runs only when a subclass returns a positive style. The default of -1 skips it.
            window.setWindowAnimations(getStyle());
        } else {
            params.windowAnimations = R.style.windowAnim;
        }
        //位置
        params.gravity = gravity();
        // Writes dim, size, animation and gravity to the window in one call.
        window.setAttributes(params);

        //点击窗口外部时关闭弹窗
        window.getDecorView().setOnTouchListener((v, event) -> {
            // Returning true marks every event that reaches the decor view's own listener as
            // handled; an outside touch closes the dialog only when getCancelOutside allows it.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE && getCancelOutside()) {
                dismiss();
            }
            return true;
        });
    }

    /**
     * Returns this so the call can be chained before show.
     */
    public BaseDialogFragment setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Skips the add if the fragment is already added, visible or being removed, so repeated calls
     * do not stack duplicate dialogs. commitAllowingStateLoss lets the commit go through even
     * after the host has saved its state, at the risk of losing the transaction on restore.
     */
    public void show(@NonNull FragmentManager manager) {
        if (!this.isAdded() && !this.isVisible() && !this.isRemoving()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, getFragmentTag());
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Returns false before the dialog has been created and after it has been torn down.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Called once per view creation with the freshly inflated root.
     */
    public abstract void bindView(View view);

    /**
     * When true, touching outside the dialog cancels it, which reaches onCancel and the listener.
     */
    public boolean getCancelOutside() {
        return false;
    }

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    /**
     * When true, onStart adds layout-no-limits and not-touch-modal to the window flags.
     */
    public boolean getFlag() {
        return true;
    }

    public String getFragmentTag() {
        return TAG;
    }

    /**
     * A positive value is used as the height in pixels. Any value of 0 or below means
     * WRAP_CONTENT.
     */
    public int getHeight() {
        return -1;
    }

    @LayoutRes
    public abstract int getLayoutRes();

    /**
     * A positive resource id is passed to setWindowAnimations.
     */
    public int getStyle() {
        return -1;
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Read in onStart as the window gravity, so overriding it moves the dialog off the bottom.
     */
    public int gravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Each of these overrides calls the superclass first, then reports the lifecycle change to the
     * Sensors analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
