/*
 * Holds direct references to the views of a transfer list row, built either by inflating the row
 * layout or by binding a root that is already inflated. bind looks up each required child by id in
 * a fixed order and stops at the first one that is absent, turning its id into a resource name for
 * the exception message. The root RelativeLayout serves both as the root and as
 * qbuTransferItemLayout, so it is never looked up.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * A view Binding object can inflate XML layout resources and easily hold references to views.
 */
public final class TransferListItemMainBinding implements ViewBinding {

  /** The root view of Binding instance. */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout iconSpace;

  @NonNull
  public final TextView qbuTransferAverageSpeed;

  @NonNull
  public final AppCompatImageView qbuTransferItemIcon;

  @NonNull
  public final LinearLayout qbuTransferItemInfoLayout;

  /**
   * Same object as rootView, exposed under a second name.
   */
  @NonNull
  public final RelativeLayout qbuTransferItemLayout;

  @NonNull
  public final TextView qbuTransferMainInfo;

  @NonNull
  public final AppCompatImageButton qbuTransferMoreIconLayout;

  @NonNull
  public final TextView qbuTransferNasName;

  @NonNull
  public final ProgressBar qbuTransferProgressBar;

  @NonNull
  public final TextView qbuTransferSize;

  @NonNull
  public final LinearLayout qbuTransferSizeLayout;

  @NonNull
  public final TextView qbuTransferSlash;

  @NonNull
  public final TextView qbuTransferSlaveInfo;

  @NonNull
  public final TextView qbuTransferStartTime;

  @NonNull
  public final TextView qbuTransferStatus;

  @NonNull
  public final TextView qbuTransferTotalSize;

  /**
   * Every argument comes from bind after a null check, so all fields are non-null.
   */
  private TransferListItemMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout iconSpace, @NonNull TextView qbuTransferAverageSpeed,
      @NonNull AppCompatImageView qbuTransferItemIcon,
      @NonNull LinearLayout qbuTransferItemInfoLayout,
      @NonNull RelativeLayout qbuTransferItemLayout, @NonNull TextView qbuTransferMainInfo,
      @NonNull AppCompatImageButton qbuTransferMoreIconLayout, @NonNull TextView qbuTransferNasName,
      @NonNull ProgressBar qbuTransferProgressBar, @NonNull TextView qbuTransferSize,
      @NonNull LinearLayout qbuTransferSizeLayout, @NonNull TextView qbuTransferSlash,
      @NonNull TextView qbuTransferSlaveInfo, @NonNull TextView qbuTransferStartTime,
      @NonNull TextView qbuTransferStatus, @NonNull TextView qbuTransferTotalSize) {
    this.rootView = rootView;
    this.iconSpace = iconSpace;
    this.qbuTransferAverageSpeed = qbuTransferAverageSpeed;
    this.qbuTransferItemIcon = qbuTransferItemIcon;
    this.qbuTransferItemInfoLayout = qbuTransferItemInfoLayout;
    this.qbuTransferItemLayout = qbuTransferItemLayout;
    this.qbuTransferMainInfo = qbuTransferMainInfo;
    this.qbuTransferMoreIconLayout = qbuTransferMoreIconLayout;
    this.qbuTransferNasName = qbuTransferNasName;
    this.qbuTransferProgressBar = qbuTransferProgressBar;
    this.qbuTransferSize = qbuTransferSize;
    this.qbuTransferSizeLayout = qbuTransferSizeLayout;
    this.qbuTransferSlash = qbuTransferSlash;
    this.qbuTransferSlaveInfo = qbuTransferSlaveInfo;
    this.qbuTransferStartTime = qbuTransferStartTime;
    this.qbuTransferStatus = qbuTransferStatus;
    this.qbuTransferTotalSize = qbuTransferTotalSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferListItemMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created unattached and its layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferListItemMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; with attachToParent true and parent null,
    // parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.transfer_list_item_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferListItemMainBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so the message after the block names the view that was absent.
    int id;
    // Any break skips the return and falls through to the exception; the binding is built only if
    // every lookup succeeds.
    missingId: {
      id = R.id.icon_space;
      // findChildViewById searches the root's descendants, and the result is cast by this
      // assignment. A view of a different class under this id therefore throws ClassCastException.
      ConstraintLayout iconSpace = ViewBindings.findChildViewById(rootView, id);
      if (iconSpace == null) {
        break missingId;
      }

      id = R.id.qbu_transfer_average_speed;
      TextView qbuTransferAverageSpeed = ViewBindings.findChildViewById(rootView, id);
      if (qbuTransferAverageSpeed == null) {
        break missingId;
      }

      id = R.id.qbu_transfer_item_icon;
      AppCompatImageView qbuTransferItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (qbuTransferItemIcon == null) {
        break missingId;
      }

      id = R.id.qbu_transfer_item_info_layout;
      LinearLayout qbuTransferItemInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (qbuTransferItemInfoLayout == null) {
        break missingId;
      }

      // No lookup is done here because this handle is the root itself, so id is not updated at
      // this step.
      RelativeLayout qbuTransferItemLayout = (RelativeLayout) rootView;

      id = R.id.qbu_transfer_main_info;
      TextView qbuTransferMainInfo = ViewBindings.findChildViewById(rootView, id);
      if (qbuTransferMainInfo == null) {
        break missingId;
      }

      id = R.id.qbu_transfer_more_icon_layout;
      AppCompatImageButton qbuTransferMoreIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (qbuTransferMoreIconLayout == null) {
        break missingId;
      }

      id = R.id.qbu_transfer_nas_name;
      TextView qbuTransferNasName = ViewBindings.findChildViewById(rootView, id);
      if (qbuTransferNasName == null) {
        break missingId;
      }

      id = R.id.qbu_transfer_progress_bar;
      ProgressBar qbuTransferProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (qbuTransferProgressBar == null) {
        break missingId;
      }

      id = R.id.qbu_transfer_size;
      TextView qbuTransferSize = ViewBindings.findChildViewById(rootView, id);
      if (qbuTransferSize == null) {
        break missingId;
      }

      id = R.id.qbu_transfer_size_layout;
      LinearLayout qbuTransferSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qbuTransferSizeLayout == null) {
        break missingId;
      }

      id = R.id.qbu_transfer_slash;
      TextView qbuTransferSlash = ViewBindings.findChildViewById(rootView, id);
      if (qbuTransferSlash == null) {
        break missingId;
      }

      id = R.id.qbu_transfer_slave_info;
      TextView qbuTransferSlaveInfo = ViewBindings.findChildViewById(rootView, id);
      if (qbuTransferSlaveInfo == null) {
        break missingId;
      }

      id = R.id.qbu_transfer_start_time;
      TextView qbuTransferStartTime = ViewBindings.findChildViewById(rootView, id);
      if (qbuTransferStartTime == null) {
        break missingId;
      }

      id = R.id.qbu_transfer_status;
      TextView qbuTransferStatus = ViewBindings.findChildViewById(rootView, id);
      if (qbuTransferStatus == null) {
        break missingId;
      }

      id = R.id.qbu_transfer_total_size;
      TextView qbuTransferTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (qbuTransferTotalSize == null) {
        break missingId;
      }

      // The root is cast again here; a root that is not a RelativeLayout would already have failed
      // at the earlier cast.
      return new TransferListItemMainBinding((RelativeLayout) rootView, iconSpace,
          qbuTransferAverageSpeed, qbuTransferItemIcon, qbuTransferItemInfoLayout,
          qbuTransferItemLayout, qbuTransferMainInfo, qbuTransferMoreIconLayout,
          qbuTransferNasName, qbuTransferProgressBar, qbuTransferSize, qbuTransferSizeLayout,
          qbuTransferSlash, qbuTransferSlaveInfo, qbuTransferStartTime, qbuTransferStatus,
          qbuTransferTotalSize);
    }
    // getResourceName returns the package:type/entry form of the failed id. For example, if the
    // progress bar is absent, the message ends with the name of qbu_transfer_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; later ids are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
