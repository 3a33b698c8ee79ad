/*
 * Binds layout m_ucenter_change_kid_dialog_select, which holds a RecyclerView list, a close image
 * and a title text under a RelativeLayout root. Both inflate overloads end in bind. bind checks
 * the three children in the order dialog_list, close, title. It returns a binding only when all of
 * them exist; otherwise it throws with the resource name of the first absent ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvonex.app.module_ucenter.R;

public final class MUcenterChangeKidDialogSelectBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The list view. Nothing in this code sets an adapter or a layout manager on it.
   */
  @NonNull
  public final RecyclerView dialogList;

  @NonNull
  public final ImageView mineChangeKidClose;

  @NonNull
  public final TextView mineChangeKidItemTitle;

  private MUcenterChangeKidDialogSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView dialogList, @NonNull ImageView mineChangeKidClose,
      @NonNull TextView mineChangeKidItemTitle) {
    this.rootView = rootView;
    this.dialogList = dialogList;
    this.mineChangeKidClose = mineChangeKidClose;
    this.mineChangeKidItemTitle = mineChangeKidItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MUcenterChangeKidDialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MUcenterChangeKidDialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m_ucenter_change_kid_dialog_select, parent, false);
    // Passing true with a null parent fails at addView, so attaching needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MUcenterChangeKidDialogSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Any null lookup jumps past the return to the throw, with id naming the view that was not
    // found.
    missingId: {
      id = R.id.dialog_list;
      RecyclerView dialogList = ViewBindings.findChildViewById(rootView, id);
      if (dialogList == null) {
        break missingId;
      }

      id = R.id.mine_change_kid_close;
      ImageView mineChangeKidClose = ViewBindings.findChildViewById(rootView, id);
      if (mineChangeKidClose == null) {
        break missingId;
      }

      id = R.id.mine_change_kid_item_title;
      TextView mineChangeKidItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (mineChangeKidItemTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new MUcenterChangeKidDialogSelectBinding((RelativeLayout) rootView, dialogList,
          mineChangeKidClose, mineChangeKidItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
