/*
 * Binds layout m_ucenter_item_layout_level2, a ConstraintLayout root with an arrow text view, an
 * icon image and a name text view. Both inflate overloads end in bind. bind resolves the three IDs
 * and returns an instance only when all are present; otherwise it throws, naming the first missing
 * one.
 */
package com.cyvonex.app.module_ucenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvonex.app.module_ucenter.R;

public final class MUcenterItemLayoutLevel2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView mineArrowTextView;

  @NonNull
  public final AppCompatImageView mineItemIconImageView;

  @NonNull
  public final AppCompatTextView mineItemNameTextView;

  /**
   * Reached only from bind, after all three views were found.
   */
  private MUcenterItemLayoutLevel2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView mineArrowTextView,
      @NonNull AppCompatImageView mineItemIconImageView,
      @NonNull AppCompatTextView mineItemNameTextView) {
    this.rootView = rootView;
    this.mineArrowTextView = mineArrowTextView;
    this.mineItemIconImageView = mineItemIconImageView;
    this.mineItemNameTextView = mineItemNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MUcenterItemLayoutLevel2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MUcenterItemLayoutLevel2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, is used only for layout params during inflation; attaching happens by hand
    // below.
    View root = inflater.inflate(R.layout.m_ucenter_item_layout_level2, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MUcenterItemLayoutLevel2Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The lookup order is arrow, icon, name. For example, with only the name missing, the first
    // two lookups pass and id ends as mine_item_name_textView when the throw runs.
    missingId: {
      id = R.id.mine_arrow_textView;
      AppCompatTextView mineArrowTextView = ViewBindings.findChildViewById(rootView, id);
      if (mineArrowTextView == null) {
        break missingId;
      }

      id = R.id.mine_item_icon_imageView;
      AppCompatImageView mineItemIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (mineItemIconImageView == null) {
        break missingId;
      }

      id = R.id.mine_item_name_textView;
      AppCompatTextView mineItemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (mineItemNameTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MUcenterItemLayoutLevel2Binding((ConstraintLayout) rootView, mineArrowTextView,
          mineItemIconImageView, mineItemNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
