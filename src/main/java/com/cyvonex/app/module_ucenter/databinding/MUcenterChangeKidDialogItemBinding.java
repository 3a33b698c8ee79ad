/*
 * Binds the two children of layout m_ucenter_change_kid_dialog_item, an image and a text view, to
 * typed fields under a RelativeLayout root. inflate reads the layout and passes its root to bind,
 * which either returns a full binding or throws, naming the first missing ID.
 */
package com.cyvonex.app.module_ucenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvonex.app.module_ucenter.R;

public final class MUcenterChangeKidDialogItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView mineChangeKidItemImg;

  @NonNull
  public final TextView mineChangeKidItemName;

  /**
   * Only bind calls this, and only after both lookups succeed.
   */
  private MUcenterChangeKidDialogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mineChangeKidItemImg, @NonNull TextView mineChangeKidItemName) {
    this.rootView = rootView;
    this.mineChangeKidItemImg = mineChangeKidItemImg;
    this.mineChangeKidItemName = mineChangeKidItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MUcenterChangeKidDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MUcenterChangeKidDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. The root is added to it afterwards, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.m_ucenter_change_kid_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MUcenterChangeKidDialogItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The image is looked up before the name, so if both are missing the message names
    // mine_change_kid_item_img.
    missingId: {
      id = R.id.mine_change_kid_item_img;
      ImageView mineChangeKidItemImg = ViewBindings.findChildViewById(rootView, id);
      if (mineChangeKidItemImg == null) {
        break missingId;
      }

      id = R.id.mine_change_kid_item_name;
      TextView mineChangeKidItemName = ViewBindings.findChildViewById(rootView, id);
      if (mineChangeKidItemName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new MUcenterChangeKidDialogItemBinding((RelativeLayout) rootView, mineChangeKidItemImg,
          mineChangeKidItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
