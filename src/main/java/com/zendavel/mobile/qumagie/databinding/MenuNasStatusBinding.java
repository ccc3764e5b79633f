/*
 * Wraps the menu_nas_status layout and exposes sixteen of its child views as typed final fields: a
 * barrier, image views, linear layouts, text views and one nested ConstraintLayout. Callers get an
 * instance from either inflate overload, which inflates the layout and hands the root to bind, or
 * by calling bind on a root they already hold. bind resolves each id in declaration order and
 * builds the object only once all sixteen are found. The first missing id stops it with an
 * exception carrying that id's resource name. Nothing here sets text, images or visibility; the
 * binding only holds references.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class MenuNasStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper found by id like the other views; it must still be present for bind
   * to succeed.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView imgCloudIcon;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final ImageView ivReconnect;

  @NonNull
  public final LinearLayout llEmptyTitle;

  @NonNull
  public final LinearLayout llLogOut;

  @NonNull
  public final LinearLayout llLogining;

  @NonNull
  public final LinearLayout llNasInfo;

  @NonNull
  public final TextView nasAccount;

  @NonNull
  public final TextView nasDevice;

  @NonNull
  public final ImageView nasIcon;

  @NonNull
  public final TextView nasIp;

  @NonNull
  public final TextView nasModel;

  @NonNull
  public final ConstraintLayout rlNoDevice;

  @NonNull
  public final TextView tvChangeNas;

  /**
   * Private and positional: five parameters are ImageView, five TextView and four LinearLayout, so
   * reordering arguments within a type still compiles but swaps the views.
   */
  private MenuNasStatusBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView imgCloudIcon, @NonNull ImageView ivLogin, @NonNull ImageView ivLogout,
      @NonNull ImageView ivReconnect, @NonNull LinearLayout llEmptyTitle,
      @NonNull LinearLayout llLogOut, @NonNull LinearLayout llLogining,
      @NonNull LinearLayout llNasInfo, @NonNull TextView nasAccount, @NonNull TextView nasDevice,
      @NonNull ImageView nasIcon, @NonNull TextView nasIp, @NonNull TextView nasModel,
      @NonNull ConstraintLayout rlNoDevice, @NonNull TextView tvChangeNas) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.imgCloudIcon = imgCloudIcon;
    this.ivLogin = ivLogin;
    this.ivLogout = ivLogout;
    this.ivReconnect = ivReconnect;
    this.llEmptyTitle = llEmptyTitle;
    this.llLogOut = llLogOut;
    this.llLogining = llLogining;
    this.llNasInfo = llNasInfo;
    this.nasAccount = nasAccount;
    this.nasDevice = nasDevice;
    this.nasIcon = nasIcon;
    this.nasIp = nasIp;
    this.nasModel = nasModel;
    this.rlNoDevice = rlNoDevice;
    this.tvChangeNas = tvChangeNas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuNasStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuNasStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's root, not parent; the parent still
    // supplies layout params, and attaching happens only through addView below.
    View root = inflater.inflate(R.layout.menu_nas_status, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuNasStatusBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // The labelled block lets sixteen checks share one failure path below instead of repeating the
    // throw after each lookup.
    missingId: {
      id = R.id.barrier;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this id but a different class throws ClassCastException here rather than
      // yielding null.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.img_cloud_icon;
      ImageView imgCloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgCloudIcon == null) {
        break missingId;
      }

      id = R.id.iv_login;
      ImageView ivLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivLogin == null) {
        break missingId;
      }

      id = R.id.iv_logout;
      ImageView ivLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.iv_reconnect;
      ImageView ivReconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivReconnect == null) {
        break missingId;
      }

      id = R.id.ll_empty_title;
      LinearLayout llEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyTitle == null) {
        break missingId;
      }

      id = R.id.ll_log_out;
      LinearLayout llLogOut = ViewBindings.findChildViewById(rootView, id);
      if (llLogOut == null) {
        break missingId;
      }

      id = R.id.ll_logining;
      LinearLayout llLogining = ViewBindings.findChildViewById(rootView, id);
      if (llLogining == null) {
        break missingId;
      }

      id = R.id.ll_nas_info;
      LinearLayout llNasInfo = ViewBindings.findChildViewById(rootView, id);
      if (llNasInfo == null) {
        break missingId;
      }

      id = R.id.nas_account;
      TextView nasAccount = ViewBindings.findChildViewById(rootView, id);
      if (nasAccount == null) {
        break missingId;
      }

      id = R.id.nas_device;
      TextView nasDevice = ViewBindings.findChildViewById(rootView, id);
      if (nasDevice == null) {
        break missingId;
      }

      id = R.id.nas_icon;
      ImageView nasIcon = ViewBindings.findChildViewById(rootView, id);
      if (nasIcon == null) {
        break missingId;
      }

      id = R.id.nas_ip;
      TextView nasIp = ViewBindings.findChildViewById(rootView, id);
      if (nasIp == null) {
        break missingId;
      }

      id = R.id.nas_model;
      TextView nasModel = ViewBindings.findChildViewById(rootView, id);
      if (nasModel == null) {
        break missingId;
      }

      // Looked up among the root's children like the others; the root itself is never looked up by
      // id and is only cast on return.
      id = R.id.rl_no_device;
      ConstraintLayout rlNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlNoDevice == null) {
        break missingId;
      }

      id = R.id.tv_change_nas;
      TextView tvChangeNas = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeNas == null) {
        break missingId;
      }

      // All sixteen locals are non-null here. The cast means a root from another layout with
      // matching ids still fails unless that root is a ConstraintLayout.
      return new MenuNasStatusBinding((ConstraintLayout) rootView, barrier, imgCloudIcon, ivLogin,
          ivLogout, ivReconnect, llEmptyTitle, llLogOut, llLogining, llNasInfo, nasAccount,
          nasDevice, nasIcon, nasIp, nasModel, rlNoDevice, tvChangeNas);
    }
    // Reached only through a break, with id holding the first missing view's id; getResourceName
    // gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
