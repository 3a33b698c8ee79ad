/*
 * Binds the loading layout's root LinearLayout and its ProgressBar, found by id loading. inflate
 * creates the layout, and bind throws naming the id if the bar is absent.
 */
package com.cyvonex.app.module_commonbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvonex.app.module_commonbus.R;

public final class CommonDodoUiLayoutLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private CommonDodoUiLayoutLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDodoUiLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDodoUiLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params. With attachToParent true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.common_dodo_ui_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDodoUiLayoutLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading;
      // A null result means no child carries the id, and the break jumps to the throw.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new CommonDodoUiLayoutLoadingBinding((LinearLayout) rootView, progressBar);
    }
    // The error message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
