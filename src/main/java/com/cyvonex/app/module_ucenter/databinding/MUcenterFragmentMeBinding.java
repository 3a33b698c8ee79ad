/*
 * Binds layout m_ucenter_fragment_me, a RelativeLayout root with eight required children,
 * including a CommonErrorView, two LinearLayoutCompat containers, avatar images and text views.
 * inflate passes the inflated root to bind. bind resolves the eight IDs in order and either
 * returns a binding holding all of them or throws, naming the first ID not found.
 */
package com.cyvonex.app.module_ucenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvonex.app.module_ucenter.R;
import com.cyvonex.vipdodo.commonbus.view.CommonErrorView;

public final class MUcenterFragmentMeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Filled from the view with ID m_ucenter_img_title, not from an ID matching this field's name.
   * Any change to the layout must keep that ID on an ImageView.
   */
  @NonNull
  public final ImageView avatarFrameView;

  @NonNull
  public final LinearLayoutCompat mineActionContainer;

  @NonNull
  public final ImageView mineChangeKidImg;

  /**
   * Looked up by ID mine_errorview. The result must be a CommonErrorView, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final CommonErrorView mineErrorview;

  @NonNull
  public final LinearLayoutCompat mineRootview;

  @NonNull
  public final AppCompatTextView mineTvQuit;

  @NonNull
  public final AppCompatImageView mineUserAvatarImageView;

  @NonNull
  public final AppCompatTextView mineUserNameTextView;

  /**
   * Field order follows the lookup order in bind, which is also the constructor's argument order.
   */
  private MUcenterFragmentMeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarFrameView, @NonNull LinearLayoutCompat mineActionContainer,
      @NonNull ImageView mineChangeKidImg, @NonNull CommonErrorView mineErrorview,
      @NonNull LinearLayoutCompat mineRootview, @NonNull AppCompatTextView mineTvQuit,
      @NonNull AppCompatImageView mineUserAvatarImageView,
      @NonNull AppCompatTextView mineUserNameTextView) {
    this.rootView = rootView;
    this.avatarFrameView = avatarFrameView;
    this.mineActionContainer = mineActionContainer;
    this.mineChangeKidImg = mineChangeKidImg;
    this.mineErrorview = mineErrorview;
    this.mineRootview = mineRootview;
    this.mineTvQuit = mineTvQuit;
    this.mineUserAvatarImageView = mineUserAvatarImageView;
    this.mineUserNameTextView = mineUserNameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MUcenterFragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without a container's layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MUcenterFragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is added to parent by hand, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.m_ucenter_fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MUcenterFragmentMeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Eight lookups run in sequence, and each null breaks out with id still set. For example, if
    // mine_tv_quit is missing, the five views before it are found and the message names
    // mine_tv_quit.
    missingId: {
      id = R.id.m_ucenter_img_title;
      ImageView avatarFrameView = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrameView == null) {
        break missingId;
      }

      id = R.id.mine_action_container;
      LinearLayoutCompat mineActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineActionContainer == null) {
        break missingId;
      }

      id = R.id.mine_change_kid_img;
      ImageView mineChangeKidImg = ViewBindings.findChildViewById(rootView, id);
      if (mineChangeKidImg == null) {
        break missingId;
      }

      id = R.id.mine_errorview;
      CommonErrorView mineErrorview = ViewBindings.findChildViewById(rootView, id);
      if (mineErrorview == null) {
        break missingId;
      }

      id = R.id.mine_rootview;
      LinearLayoutCompat mineRootview = ViewBindings.findChildViewById(rootView, id);
      if (mineRootview == null) {
        break missingId;
      }

      id = R.id.mine_tv_quit;
      AppCompatTextView mineTvQuit = ViewBindings.findChildViewById(rootView, id);
      if (mineTvQuit == null) {
        break missingId;
      }

      id = R.id.mine_user_avatar_imageView;
      AppCompatImageView mineUserAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (mineUserAvatarImageView == null) {
        break missingId;
      }

      id = R.id.mine_user_name_textView;
      AppCompatTextView mineUserNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (mineUserNameTextView == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout requires the layout's root to be one.
      return new MUcenterFragmentMeBinding((RelativeLayout) rootView, avatarFrameView,
          mineActionContainer, mineChangeKidImg, mineErrorview, mineRootview, mineTvQuit,
          mineUserAvatarImageView, mineUserNameTextView);
    }
    // Builds the message from the resource name of the last id tried, then throws
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
