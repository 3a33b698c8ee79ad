/*
 * Binds layout m_ucenter_child_info, whose ConstraintLayout root holds fourteen required children:
 * text views, image views, a medal container, a LinearLayout, a Barrier and a Space. The inflate
 * overloads inflate the layout and pass its root to bind. bind walks the fourteen IDs in a fixed
 * order and throws on the first one that no descendant carries. Only a fully resolved tree
 * produces an instance, so every field stays non-null for the life of the binding.
 */
package com.cyvonex.app.module_ucenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvonex.app.module_ucenter.R;

public final class MUcenterChildInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout clMedal;

  @NonNull
  public final TextView courseTab;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView level;

  /**
   * A ConstraintLayout helper that positions other views rather than drawing content. bind still
   * requires it to be present by ID, like any other child.
   */
  @NonNull
  public final Barrier mUcenterUserInfoBarrier;

  @NonNull
  public final AppCompatTextView medal;

  @NonNull
  public final ImageView medalPoint;

  @NonNull
  public final LinearLayout triangleView;

  @NonNull
  public final ImageView uCenterChildIcon;

  @NonNull
  public final TextView uCenterChildName;

  @NonNull
  public final ImageView uCenterFirstIcon;

  @NonNull
  public final AppCompatImageView uCenterMemberIcon;

  /**
   * Typed as Space although its name says barrier. The view with ID u_center_photo_barrier must be
   * a Space, or assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final Space uCenterPhotoBarrier;

  @NonNull
  public final ImageView uCenterSecondIcon;

  /**
   * Takes the root and all fourteen children in the same order in which bind resolves them.
   */
  private MUcenterChildInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout clMedal, @NonNull TextView courseTab, @NonNull TextView detail,
      @NonNull TextView level, @NonNull Barrier mUcenterUserInfoBarrier,
      @NonNull AppCompatTextView medal, @NonNull ImageView medalPoint,
      @NonNull LinearLayout triangleView, @NonNull ImageView uCenterChildIcon,
      @NonNull TextView uCenterChildName, @NonNull ImageView uCenterFirstIcon,
      @NonNull AppCompatImageView uCenterMemberIcon, @NonNull Space uCenterPhotoBarrier,
      @NonNull ImageView uCenterSecondIcon) {
    this.rootView = rootView;
    this.clMedal = clMedal;
    this.courseTab = courseTab;
    this.detail = detail;
    this.level = level;
    this.mUcenterUserInfoBarrier = mUcenterUserInfoBarrier;
    this.medal = medal;
    this.medalPoint = medalPoint;
    this.triangleView = triangleView;
    this.uCenterChildIcon = uCenterChildIcon;
    this.uCenterChildName = uCenterChildName;
    this.uCenterFirstIcon = uCenterFirstIcon;
    this.uCenterMemberIcon = uCenterMemberIcon;
    this.uCenterPhotoBarrier = uCenterPhotoBarrier;
    this.uCenterSecondIcon = uCenterSecondIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MUcenterChildInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MUcenterChildInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.m_ucenter_child_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MUcenterChildInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookups run in the same order as the fields. id is overwritten before each one, so on a
    // break it names exactly the missing view, and later IDs are never checked.
    missingId: {
      id = R.id.cl_medal;
      RelativeLayout clMedal = ViewBindings.findChildViewById(rootView, id);
      if (clMedal == null) {
        break missingId;
      }

      id = R.id.course_tab;
      TextView courseTab = ViewBindings.findChildViewById(rootView, id);
      if (courseTab == null) {
        break missingId;
      }

      // For example, if detail and level are both absent, cl_medal and course_tab pass and the
      // detail lookup breaks first. The exception names detail; level is never reached.
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.m_ucenter_user_info_barrier;
      Barrier mUcenterUserInfoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (mUcenterUserInfoBarrier == null) {
        break missingId;
      }

      id = R.id.medal;
      AppCompatTextView medal = ViewBindings.findChildViewById(rootView, id);
      if (medal == null) {
        break missingId;
      }

      id = R.id.medal_point;
      ImageView medalPoint = ViewBindings.findChildViewById(rootView, id);
      if (medalPoint == null) {
        break missingId;
      }

      id = R.id.triangle_view;
      LinearLayout triangleView = ViewBindings.findChildViewById(rootView, id);
      if (triangleView == null) {
        break missingId;
      }

      id = R.id.u_center_child_icon;
      ImageView uCenterChildIcon = ViewBindings.findChildViewById(rootView, id);
      if (uCenterChildIcon == null) {
        break missingId;
      }

      id = R.id.u_center_child_name;
      TextView uCenterChildName = ViewBindings.findChildViewById(rootView, id);
      if (uCenterChildName == null) {
        break missingId;
      }

      id = R.id.u_center_first_icon;
      ImageView uCenterFirstIcon = ViewBindings.findChildViewById(rootView, id);
      if (uCenterFirstIcon == null) {
        break missingId;
      }

      id = R.id.u_center_member_icon;
      AppCompatImageView uCenterMemberIcon = ViewBindings.findChildViewById(rootView, id);
      if (uCenterMemberIcon == null) {
        break missingId;
      }

      // findChildViewById returns whatever view type carries the ID. The implicit cast to Space
      // fails with ClassCastException if another type carries this ID.
      id = R.id.u_center_photo_barrier;
      Space uCenterPhotoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (uCenterPhotoBarrier == null) {
        break missingId;
      }

      id = R.id.u_center_second_icon;
      ImageView uCenterSecondIcon = ViewBindings.findChildViewById(rootView, id);
      if (uCenterSecondIcon == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups pass. The ConstraintLayout cast fails if the
      // layout's root is another type.
      return new MUcenterChildInfoBinding((ConstraintLayout) rootView, clMedal, courseTab, detail,
          level, mUcenterUserInfoBarrier, medal, medalPoint, triangleView, uCenterChildIcon,
          uCenterChildName, uCenterFirstIcon, uCenterMemberIcon, uCenterPhotoBarrier,
          uCenterSecondIcon);
    }
    // getResourceName turns the numeric id into a package-qualified name, so the message shows
    // which layout ID is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
