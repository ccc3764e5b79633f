/*
 * Gives typed access to hd_widget_listitem_qsynctransfer, a layout whose root is a custom
 * QsyncTransferListItem holding five ImageViews, a ProgressBar and nine TextViews. bind finds
 * those fifteen children by ID in a fixed order, reuses the root itself for
 * relativeLayoutTransferListItem, and either returns a binding with every field set or throws
 * naming the first ID it could not find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.uicomponent.QsyncTransferListItem;

public final class HdWidgetListitemQsynctransferBinding implements ViewBinding {
  /**
   * Typed as QsyncTransferListItem, so getRoot returns the custom view and its own methods can be
   * called without casting.
   */
  @NonNull
  private final QsyncTransferListItem rootView;

  @NonNull
  public final ImageView imageViewListItemIcon;

  @NonNull
  public final ImageView imageviewPause;

  @NonNull
  public final ImageView imageviewPlay;

  @NonNull
  public final ImageView imageviewRemove;

  @NonNull
  public final ImageView imageviewRetry;

  @NonNull
  public final ProgressBar progressBarTransfer;

  /**
   * Not a child lookup: bind stores the root here as well, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final QsyncTransferListItem relativeLayoutTransferListItem;

  @NonNull
  public final TextView textViewAverageSpeed;

  @NonNull
  public final TextView textViewItemStartTime;

  @NonNull
  public final TextView textViewItemStatus;

  @NonNull
  public final TextView textViewMainInfo;

  @NonNull
  public final TextView textViewNASName;

  @NonNull
  public final TextView textViewSlash;

  @NonNull
  public final TextView textViewSlaveInfo;

  @NonNull
  public final TextView textViewTotalSize;

  @NonNull
  public final TextView textViewTransferSize;

  /**
   * Private; instances come only from bind, after all fifteen children were found.
   */
  private HdWidgetListitemQsynctransferBinding(@NonNull QsyncTransferListItem rootView,
      @NonNull ImageView imageViewListItemIcon, @NonNull ImageView imageviewPause,
      @NonNull ImageView imageviewPlay, @NonNull ImageView imageviewRemove,
      @NonNull ImageView imageviewRetry, @NonNull ProgressBar progressBarTransfer,
      @NonNull QsyncTransferListItem relativeLayoutTransferListItem,
      @NonNull TextView textViewAverageSpeed, @NonNull TextView textViewItemStartTime,
      @NonNull TextView textViewItemStatus, @NonNull TextView textViewMainInfo,
      @NonNull TextView textViewNASName, @NonNull TextView textViewSlash,
      @NonNull TextView textViewSlaveInfo, @NonNull TextView textViewTotalSize,
      @NonNull TextView textViewTransferSize) {
    this.rootView = rootView;
    this.imageViewListItemIcon = imageViewListItemIcon;
    this.imageviewPause = imageviewPause;
    this.imageviewPlay = imageviewPlay;
    this.imageviewRemove = imageviewRemove;
    this.imageviewRetry = imageviewRetry;
    this.progressBarTransfer = progressBarTransfer;
    this.relativeLayoutTransferListItem = relativeLayoutTransferListItem;
    this.textViewAverageSpeed = textViewAverageSpeed;
    this.textViewItemStartTime = textViewItemStartTime;
    this.textViewItemStatus = textViewItemStatus;
    this.textViewMainInfo = textViewMainInfo;
    this.textViewNASName = textViewNASName;
    this.textViewSlash = textViewSlash;
    this.textViewSlaveInfo = textViewSlaveInfo;
    this.textViewTotalSize = textViewTotalSize;
    this.textViewTransferSize = textViewTransferSize;
  }

  @Override
  @NonNull
  public QsyncTransferListItem getRoot() {
    return rootView;
  }

  @NonNull
  public static HdWidgetListitemQsynctransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached row whose root has no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdWidgetListitemQsynctransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false yields LayoutParams fitted to parent while returning the row
    // itself; if parent is an AdapterView such as a ListView, attachToParent must stay false
    // because AdapterView rejects addView with UnsupportedOperationException.
    View root = inflater.inflate(R.layout.hd_widget_listitem_qsynctransfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdWidgetListitemQsynctransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // If the icon and imageview_Pause exist but imageview_Play does not, the break leaves id on
    // imageview_Play and that is the ID reported.
    missingId: {
      id = R.id.imageView_ListItem_Icon;
      ImageView imageViewListItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewListItemIcon == null) {
        break missingId;
      }

      id = R.id.imageview_Pause;
      ImageView imageviewPause = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPause == null) {
        break missingId;
      }

      id = R.id.imageview_Play;
      ImageView imageviewPlay = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPlay == null) {
        break missingId;
      }

      id = R.id.imageview_Remove;
      ImageView imageviewRemove = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRemove == null) {
        break missingId;
      }

      id = R.id.imageview_Retry;
      ImageView imageviewRetry = ViewBindings.findChildViewById(rootView, id);
      if (imageviewRetry == null) {
        break missingId;
      }

      id = R.id.progressBar_Transfer;
      ProgressBar progressBarTransfer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTransfer == null) {
        break missingId;
      }

      // The root is cast here, after six lookups: a missing one of those is reported as
      // NullPointerException, while a root of another type throws ClassCastException only once
      // they all exist.
      QsyncTransferListItem relativeLayoutTransferListItem = (QsyncTransferListItem) rootView;

      // Nine TextView lookups follow, in the same break-on-first-missing pattern.
      id = R.id.textView_AverageSpeed;
      TextView textViewAverageSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textViewAverageSpeed == null) {
        break missingId;
      }

      id = R.id.textView_ItemStartTime;
      TextView textViewItemStartTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemStartTime == null) {
        break missingId;
      }

      id = R.id.textView_ItemStatus;
      TextView textViewItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemStatus == null) {
        break missingId;
      }

      id = R.id.textView_MainInfo;
      TextView textViewMainInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewMainInfo == null) {
        break missingId;
      }

      id = R.id.textView_NASName;
      TextView textViewNASName = ViewBindings.findChildViewById(rootView, id);
      if (textViewNASName == null) {
        break missingId;
      }

      id = R.id.textView_Slash;
      TextView textViewSlash = ViewBindings.findChildViewById(rootView, id);
      if (textViewSlash == null) {
        break missingId;
      }

      id = R.id.textView_SlaveInfo;
      TextView textViewSlaveInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewSlaveInfo == null) {
        break missingId;
      }

      id = R.id.textView_TotalSize;
      TextView textViewTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalSize == null) {
        break missingId;
      }

      id = R.id.textView_TransferSize;
      TextView textViewTransferSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewTransferSize == null) {
        break missingId;
      }

      // Reached only when all fifteen children exist; rootView and relativeLayoutTransferListItem
      // both receive the root, cast a second time to the same type.
      return new HdWidgetListitemQsynctransferBinding((QsyncTransferListItem) rootView,
          imageViewListItemIcon, imageviewPause, imageviewPlay, imageviewRemove, imageviewRetry,
          progressBarTransfer, relativeLayoutTransferListItem, textViewAverageSpeed,
          textViewItemStartTime, textViewItemStatus, textViewMainInfo, textViewNASName,
          textViewSlash, textViewSlaveInfo, textViewTotalSize, textViewTransferSize);
    }
    // Turns the ID left by the break into its package:type/entry resource name, so the message
    // points at the layout entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
