/*
 * Binds a header refreshing layout: a FrameLayout root holding a Lottie animation view with id
 * iv_icon. inflate builds the layout and passes its root to bind, which fails with the missing
 * id's resource name if the icon is not found.
 */
package com.cyvonex.app.module_commonbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvonex.app.module_commonbus.R;

public final class MUcenterLayoutCostomHeaderRefreshingViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView iconView;

  private MUcenterLayoutCostomHeaderRefreshingViewBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView iconView) {
    this.rootView = rootView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MUcenterLayoutCostomHeaderRefreshingViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MUcenterLayoutCostomHeaderRefreshingViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params. attachToParent true requires
    // a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.m_ucenter_layout_costom_header_refreshing_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MUcenterLayoutCostomHeaderRefreshingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the throw below can name it.
      id = R.id.iv_icon;
      LottieAnimationView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      return new MUcenterLayoutCostomHeaderRefreshingViewBinding((FrameLayout) rootView, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
