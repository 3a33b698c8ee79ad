/*
 * Binds the error and empty-state layout to typed fields. inflate creates the layout and hands its
 * root to bind, which looks up each required child by id and builds the binding only when all are
 * found. A missing child ends the lookup and throws with that child's resource name.
 */
package com.cyvonex.app.module_commonbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvonex.app.module_commonbus.R;

public final class CommonDodoUiErrorViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat buttonContainer;

  @NonNull
  public final AppCompatImageView emptyIcon;

  /**
   * Same object as rootView; the root itself serves as this container.
   */
  @NonNull
  public final LinearLayoutCompat emptyContainer;

  @NonNull
  public final AppCompatTextView emptyTextView;

  @NonNull
  public final TextView emptyTopText;

  @NonNull
  public final AppCompatTextView leftButton;

  @NonNull
  public final AppCompatTextView rightButton;

  private CommonDodoUiErrorViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat buttonContainer, @NonNull AppCompatImageView emptyIcon,
      @NonNull LinearLayoutCompat emptyContainer, @NonNull AppCompatTextView emptyTextView,
      @NonNull TextView emptyTopText, @NonNull AppCompatTextView leftButton,
      @NonNull AppCompatTextView rightButton) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.emptyIcon = emptyIcon;
    this.emptyContainer = emptyContainer;
    this.emptyTextView = emptyTextView;
    this.emptyTopText = emptyTopText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDodoUiErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only supplies layout params, then adds the view
   * itself when asked. attachToParent true needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static CommonDodoUiErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_dodo_ui_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDodoUiErrorViewBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break the error names exactly the view that was
    // missing.
    int id;
    // Each break leaves this block early, skipping the return and reaching the throw below.
    missingId: {
      id = R.id.common_button_container;
      LinearLayoutCompat buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.common_empty_icon;
      AppCompatImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      // No lookup here: the root is cast to LinearLayoutCompat, so a root of another type throws
      // ClassCastException.
      LinearLayoutCompat emptyContainer = (LinearLayoutCompat) rootView;

      id = R.id.common_empty_textView;
      AppCompatTextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.common_empty_top_tv;
      TextView emptyTopText = ViewBindings.findChildViewById(rootView, id);
      if (emptyTopText == null) {
        break missingId;
      }

      id = R.id.common_error_left_button;
      AppCompatTextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.common_error_right_button;
      AppCompatTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // When several children are missing, only the first in the lookup order above is reported.
      return new CommonDodoUiErrorViewBinding((LinearLayoutCompat) rootView, buttonContainer,
          emptyIcon, emptyContainer, emptyTextView, emptyTopText, leftButton, rightButton);
    }
    // getResourceName gives the package:type/entry form, so the message ends in something like
    // id/common_empty_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
