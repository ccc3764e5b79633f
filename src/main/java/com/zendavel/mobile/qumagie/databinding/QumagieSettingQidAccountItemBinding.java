/*
 * Binds the qumagie_setting_qid_account_item layout, a RelativeLayout root with three ImageViews,
 * a nested RelativeLayout and three TextViews, into a holder of seven typed fields. bind looks the
 * seven children up in field order and builds the holder only when every one exists, casting the
 * root last. The first absent id is reported in a NullPointerException. The inflate overloads only
 * create the view tree and hand it to bind.
 */
package com.zendavel.mobile.qumagie.databinding;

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

import com.zendavel.mobile.qumagie.R;

public final class QumagieSettingQidAccountItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivQidIcon;

  @NonNull
  public final ImageView ivQidIconMask;

  /**
   * A RelativeLayout child found by rl_qid_icon, separate from the root, which is also a
   * RelativeLayout but is reached through getRoot.
   */
  @NonNull
  public final RelativeLayout rlQidIcon;

  @NonNull
  public final TextView tvQidAccount;

  @NonNull
  public final TextView tvQidEmail;

  @NonNull
  public final TextView tvQidIcon;

  /**
   * Three ImageView and three TextView parameters sit side by side, so the call at the end of bind
   * must keep this exact order. A swap still compiles but binds views to the wrong fields.
   */
  private QumagieSettingQidAccountItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivQidIcon, @NonNull ImageView ivQidIconMask,
      @NonNull RelativeLayout rlQidIcon, @NonNull TextView tvQidAccount,
      @NonNull TextView tvQidEmail, @NonNull TextView tvQidIcon) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivQidIcon = ivQidIcon;
    this.ivQidIconMask = ivQidIconMask;
    this.rlQidIcon = rlQidIcon;
    this.tvQidAccount = tvQidAccount;
    this.tvQidEmail = tvQidEmail;
    this.tvQidIcon = tvQidIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSettingQidAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSettingQidAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attach at inflation; the addView below attaches only when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.qumagie_setting_qid_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSettingQidAccountItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // With, for example, iv_qid_icon_mask and tv_qid_email both absent, the walk stops at the
    // third lookup and the message names iv_qid_icon_mask.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_qid_icon;
      ImageView ivQidIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQidIcon == null) {
        break missingId;
      }

      id = R.id.iv_qid_icon_mask;
      ImageView ivQidIconMask = ViewBindings.findChildViewById(rootView, id);
      if (ivQidIconMask == null) {
        break missingId;
      }

      id = R.id.rl_qid_icon;
      RelativeLayout rlQidIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlQidIcon == null) {
        break missingId;
      }

      id = R.id.tv_qid_account;
      TextView tvQidAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvQidAccount == null) {
        break missingId;
      }

      id = R.id.tv_qid_email;
      TextView tvQidEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvQidEmail == null) {
        break missingId;
      }

      id = R.id.tv_qid_icon;
      TextView tvQidIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvQidIcon == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast to RelativeLayout throws
      // ClassCastException here if the root has another type.
      return new QumagieSettingQidAccountItemBinding((RelativeLayout) rootView, ivArrow, ivQidIcon,
          ivQidIconMask, rlQidIcon, tvQidAccount, tvQidEmail, tvQidIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
