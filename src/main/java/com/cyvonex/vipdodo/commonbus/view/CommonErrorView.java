/*
 * The error and empty-state view that screens show in place of their content (layout
 * common_dodo_ui_error_view). Callers pick its type: 0 a failed load, 2 no network, both with the
 * right button to retry; 1 empty data, which gets no retry, so the right button is hidden. An icon,
 * a text and the right button's text that a caller sets are shown on build.
 */
package com.cyvonex.vipdodo.commonbus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cyvonex.app.module_commonbus.databinding.CommonDodoUiErrorViewBinding;

public class CommonErrorView extends FrameLayout {
    private final CommonDodoUiErrorViewBinding binding;
    private int emptyIcon;
    private String errorText;
    private String rightBtnText;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = CommonDodoUiErrorViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public CommonErrorView setCommonType(int type) {
        binding.rightButton.setVisibility(type == 1 ? GONE : VISIBLE);
        return this;
    }

    public CommonErrorView setEmptyIcon(int resId) {
        emptyIcon = resId;
        return this;
    }

    public CommonErrorView setErrorText(String text) {
        errorText = text;
        return this;
    }

    public CommonErrorView setRightBtnText(String text) {
        rightBtnText = text;
        return this;
    }

    public CommonErrorView setRightClickListener(OnClickListener listener) {
        binding.rightButton.setOnClickListener(listener);
        return this;
    }

    public void build() {
        if (emptyIcon != 0) {
            binding.emptyIcon.setImageResource(emptyIcon);
        }
        if (errorText != null) {
            binding.emptyTextView.setText(errorText);
        }
        if (rightBtnText != null) {
            binding.rightButton.setText(rightBtnText);
        }
    }
}
