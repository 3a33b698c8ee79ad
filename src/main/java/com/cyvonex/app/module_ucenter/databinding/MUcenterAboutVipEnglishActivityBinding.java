/*
 * Binds the child views of layout m_ucenter_about_vip_english_activity to typed final fields. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up five children by
 * ID in a fixed order. It either builds an instance through the private constructor or throws,
 * naming the first ID it could not find.
 */
package com.cyvonex.app.module_ucenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvonex.app.module_ucenter.R;

public final class MUcenterAboutVipEnglishActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aboutBackImageView;

  @NonNull
  public final ConstraintLayout aboutVersionContainer;

  @NonNull
  public final AppCompatTextView aboutVersionTextView;

  @NonNull
  public final View logoBgColorView;

  @NonNull
  public final RelativeLayout mineAboutTitleLayout;

  /**
   * Private, so bind is the only caller, and every argument arrives already checked non-null and
   * cast.
   */
  private MUcenterAboutVipEnglishActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aboutBackImageView,
      @NonNull ConstraintLayout aboutVersionContainer,
      @NonNull AppCompatTextView aboutVersionTextView, @NonNull View logoBgColorView,
      @NonNull RelativeLayout mineAboutTitleLayout) {
    this.rootView = rootView;
    this.aboutBackImageView = aboutBackImageView;
    this.aboutVersionContainer = aboutVersionContainer;
    this.aboutVersionTextView = aboutVersionTextView;
    this.logoBgColorView = logoBgColorView;
    this.mineAboutTitleLayout = mineAboutTitleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MUcenterAboutVipEnglishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MUcenterAboutVipEnglishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here. A given parent only supplies layout params, and attaching is
    // done by hand below, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.m_ucenter_about_vip_english_activity, parent, false);
    // True requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MUcenterAboutVipEnglishActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that was not found.
    missingId: {
      id = R.id.about_back_imageView;
      AppCompatImageView aboutBackImageView = ViewBindings.findChildViewById(rootView, id);
      if (aboutBackImageView == null) {
        break missingId;
      }

      id = R.id.about_version_container;
      ConstraintLayout aboutVersionContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersionContainer == null) {
        break missingId;
      }

      id = R.id.about_version_textView;
      AppCompatTextView aboutVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersionTextView == null) {
        break missingId;
      }

      id = R.id.logo_bg_colorView;
      View logoBgColorView = ViewBindings.findChildViewById(rootView, id);
      if (logoBgColorView == null) {
        break missingId;
      }

      id = R.id.mine_about_title_layout;
      RelativeLayout mineAboutTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineAboutTitleLayout == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException,
      // not with the missing-view message.
      return new MUcenterAboutVipEnglishActivityBinding((ConstraintLayout) rootView,
          aboutBackImageView, aboutVersionContainer, aboutVersionTextView, logoBgColorView,
          mineAboutTitleLayout);
    }
    // Example: if about_version_textView is absent, the first two lookups pass and the third
    // breaks with id set to it. Its full resource name then ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
