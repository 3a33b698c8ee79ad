/*
 * Wraps layout m_ucenter_item_layout_level1, whose LinearLayoutCompat root is the only view it
 * exposes. No children are looked up, so bind never reports a missing ID. It fails only on a null
 * root or on a root of another type.
 */
package com.cyvonex.app.module_ucenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cyvonex.app.module_ucenter.R;

import java.util.Objects;

public final class MUcenterItemLayoutLevel1Binding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  private MUcenterItemLayoutLevel1Binding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MUcenterItemLayoutLevel1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MUcenterItemLayoutLevel1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m_ucenter_item_layout_level1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MUcenterItemLayoutLevel1Binding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView here, before the cast.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the root is not a LinearLayoutCompat.
    return new MUcenterItemLayoutLevel1Binding((LinearLayoutCompat) rootView);
  }
}
