/*
 * Wraps base_server_list_item, a ConstraintLayout holding eleven required views. inflate creates
 * the view tree and hands it to bind, which looks up each view by id in a fixed order. The binding
 * is built only once every view is found; a missing view stops the lookup there and is reported by
 * its resource name.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class BaseServerListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierIcons;

  @NonNull
  public final AppCompatImageView ivCloudIcon;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final AppCompatImageView ivNasDot;

  @NonNull
  public final AppCompatImageView ivNasICon;

  @NonNull
  public final AppCompatImageView ivReLogin;

  @NonNull
  public final Space spaceIcon;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvHost;

  @NonNull
  public final TextView tvNasModel;

  @NonNull
  public final TextView tvQidDisplayName;

  private BaseServerListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierIcons, @NonNull AppCompatImageView ivCloudIcon,
      @NonNull AppCompatImageView ivInfo, @NonNull AppCompatImageView ivNasDot,
      @NonNull AppCompatImageView ivNasICon, @NonNull AppCompatImageView ivReLogin,
      @NonNull Space spaceIcon, @NonNull TextView tvAccount, @NonNull TextView tvHost,
      @NonNull TextView tvNasModel, @NonNull TextView tvQidDisplayName) {
    this.rootView = rootView;
    this.barrierIcons = barrierIcons;
    this.ivCloudIcon = ivCloudIcon;
    this.ivInfo = ivInfo;
    this.ivNasDot = ivNasDot;
    this.ivNasICon = ivNasICon;
    this.ivReLogin = ivReLogin;
    this.spaceIcon = spaceIcon;
    this.tvAccount = tvAccount;
    this.tvHost = tvHost;
    this.tvNasModel = tvNasModel;
    this.tvQidDisplayName = tvQidDisplayName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseServerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and must be
    // attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseServerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because the inflater would otherwise return parent; attaching by
    // hand below ensures bind always receives the inflated root. With attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.base_server_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseServerListItemBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup and read after the labeled block, so on a break it names
    // the first view that was not found. If iv_nas_dot is absent, the barrier, cloud icon and info
    // lookups succeed, id is left at R.id.iv_nas_dot and the remaining lookups never run.
    int id;
    missingId: {
      id = R.id.barrier_icons;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      Barrier barrierIcons = ViewBindings.findChildViewById(rootView, id);
      if (barrierIcons == null) {
        break missingId;
      }

      id = R.id.iv_cloud_icon;
      AppCompatImageView ivCloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudIcon == null) {
        break missingId;
      }

      id = R.id.iv_info;
      AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_nas_dot;
      AppCompatImageView ivNasDot = ViewBindings.findChildViewById(rootView, id);
      if (ivNasDot == null) {
        break missingId;
      }

      id = R.id.iv_nasICon;
      AppCompatImageView ivNasICon = ViewBindings.findChildViewById(rootView, id);
      if (ivNasICon == null) {
        break missingId;
      }

      id = R.id.iv_reLogin;
      AppCompatImageView ivReLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivReLogin == null) {
        break missingId;
      }

      id = R.id.space_icon;
      Space spaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (spaceIcon == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_host;
      TextView tvHost = ViewBindings.findChildViewById(rootView, id);
      if (tvHost == null) {
        break missingId;
      }

      id = R.id.tv_nas_model;
      TextView tvNasModel = ViewBindings.findChildViewById(rootView, id);
      if (tvNasModel == null) {
        break missingId;
      }

      id = R.id.tv_qid_display_name;
      TextView tvQidDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvQidDisplayName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast assumes the layout's top-level view
      // is a ConstraintLayout.
      return new BaseServerListItemBinding((ConstraintLayout) rootView, barrierIcons, ivCloudIcon,
          ivInfo, ivNasDot, ivNasICon, ivReLogin, spaceIcon, tvAccount, tvHost, tvNasModel,
          tvQidDisplayName);
    }
    // getResourceName turns the stored id into its package:type/entry form, so the exception
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
