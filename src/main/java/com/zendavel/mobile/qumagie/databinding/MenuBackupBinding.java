/*
 * Exposes the views of the menu_backup layout: a LinearLayout root that doubles as the backup
 * container, two ConstraintLayout sections, a FrameLayout button area, four images and six text
 * views. inflate builds the tree and delegates to bind. bind looks up thirteen children by ID in
 * field order, takes the container from the root, and hands everything to the private constructor.
 * The result is either fully populated or a NullPointerException naming the first ID that could
 * not be found, so callers never see a partly bound instance.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class MenuBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackupArrow;

  @NonNull
  public final AppCompatImageView ivBackupIcon;

  @NonNull
  public final AppCompatImageView ivBackupLoading;

  @NonNull
  public final ImageView ivSleepTransferIcon;

  /**
   * Same object as rootView: bind assigns the root here instead of searching, so this field and
   * getRoot return the same view.
   */
  @NonNull
  public final LinearLayout layoutBackupContainer;

  @NonNull
  public final ConstraintLayout layoutBackupParent;

  @NonNull
  public final FrameLayout layoutGoButton;

  @NonNull
  public final ConstraintLayout layoutSleepTransferChild;

  @NonNull
  public final TextView tvBackup;

  @NonNull
  public final TextView tvBackupStatus;

  @NonNull
  public final TextView tvGoButton;

  @NonNull
  public final TextView tvSetupBackup;

  @NonNull
  public final TextView tvSleepTransferBody;

  @NonNull
  public final TextView tvSleepTransferTitle;

  /**
   * Receives the root twice, once as rootView and once as layoutBackupContainer, and both point at
   * the same view.
   */
  private MenuBackupBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackupArrow,
      @NonNull AppCompatImageView ivBackupIcon, @NonNull AppCompatImageView ivBackupLoading,
      @NonNull ImageView ivSleepTransferIcon, @NonNull LinearLayout layoutBackupContainer,
      @NonNull ConstraintLayout layoutBackupParent, @NonNull FrameLayout layoutGoButton,
      @NonNull ConstraintLayout layoutSleepTransferChild, @NonNull TextView tvBackup,
      @NonNull TextView tvBackupStatus, @NonNull TextView tvGoButton,
      @NonNull TextView tvSetupBackup, @NonNull TextView tvSleepTransferBody,
      @NonNull TextView tvSleepTransferTitle) {
    this.rootView = rootView;
    this.ivBackupArrow = ivBackupArrow;
    this.ivBackupIcon = ivBackupIcon;
    this.ivBackupLoading = ivBackupLoading;
    this.ivSleepTransferIcon = ivSleepTransferIcon;
    this.layoutBackupContainer = layoutBackupContainer;
    this.layoutBackupParent = layoutBackupParent;
    this.layoutGoButton = layoutGoButton;
    this.layoutSleepTransferChild = layoutSleepTransferChild;
    this.tvBackup = tvBackup;
    this.tvBackupStatus = tvBackupStatus;
    this.tvGoButton = tvGoButton;
    this.tvSetupBackup = tvSetupBackup;
    this.tvSleepTransferBody = tvSleepTransferBody;
    this.tvSleepTransferTitle = tvSleepTransferTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment, if asked, happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.menu_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws even though the root may already sit
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static MenuBackupBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // Lookups follow field order. If iv_backup_icon and tv_go_button are both absent, the block
    // exits at the second lookup and iv_backup_icon is the one reported.
    missingId: {
      id = R.id.iv_backup_arrow;
      ImageView ivBackupArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackupArrow == null) {
        break missingId;
      }

      id = R.id.iv_backup_icon;
      AppCompatImageView ivBackupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackupIcon == null) {
        break missingId;
      }

      id = R.id.iv_backup_loading;
      AppCompatImageView ivBackupLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivBackupLoading == null) {
        break missingId;
      }

      id = R.id.iv_sleep_transfer_icon;
      ImageView ivSleepTransferIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSleepTransferIcon == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches below the root, so the container, which is the
      // root itself, is taken by cast rather than looked up. id is not updated here. A root that
      // is not a LinearLayout throws ClassCastException at this point, before the remaining IDs
      // are checked.
      LinearLayout layoutBackupContainer = (LinearLayout) rootView;

      id = R.id.layout_backup_parent;
      ConstraintLayout layoutBackupParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackupParent == null) {
        break missingId;
      }

      id = R.id.layout_go_button;
      FrameLayout layoutGoButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoButton == null) {
        break missingId;
      }

      id = R.id.layout_sleep_transfer_child;
      ConstraintLayout layoutSleepTransferChild = ViewBindings.findChildViewById(rootView, id);
      if (layoutSleepTransferChild == null) {
        break missingId;
      }

      id = R.id.tv_backup;
      TextView tvBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvBackup == null) {
        break missingId;
      }

      id = R.id.tv_backup_status;
      TextView tvBackupStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupStatus == null) {
        break missingId;
      }

      id = R.id.tv_go_button;
      TextView tvGoButton = ViewBindings.findChildViewById(rootView, id);
      if (tvGoButton == null) {
        break missingId;
      }

      id = R.id.tv_setup_backup;
      TextView tvSetupBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupBackup == null) {
        break missingId;
      }

      id = R.id.tv_sleep_transfer_body;
      TextView tvSleepTransferBody = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTransferBody == null) {
        break missingId;
      }

      id = R.id.tv_sleep_transfer_title;
      TextView tvSleepTransferTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTransferTitle == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field; it has already passed the same cast above.
      return new MenuBackupBinding((LinearLayout) rootView, ivBackupArrow, ivBackupIcon,
          ivBackupLoading, ivSleepTransferIcon, layoutBackupContainer, layoutBackupParent,
          layoutGoButton, layoutSleepTransferChild, tvBackup, tvBackupStatus, tvGoButton,
          tvSetupBackup, tvSleepTransferBody, tvSleepTransferTitle);
    }
    // id holds the last ID assigned before the break, never one for the container, since that step
    // sets none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
