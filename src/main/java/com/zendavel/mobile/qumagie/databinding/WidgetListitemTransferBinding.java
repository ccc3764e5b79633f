/*
 * Binds the widget_listitem_transfer layout, whose root is a TransferListItem. The binding exposes
 * eighteen child views found by id, plus the root again under a second public field. inflate
 * builds the tree and hands it to bind, which searches the children one after another and calls
 * the constructor only after all eighteen searches succeed. Every field is final and set once, so
 * a binding never changes which views it points at. The first absent child ends binding with an
 * exception that names its resource id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.uicomponent.TransferListItem;

public final class WidgetListitemTransferBinding implements ViewBinding {
  /**
   * The same object as relativeLayoutTransferListItem. This one is private and reached through
   * getRoot.
   */
  @NonNull
  private final TransferListItem rootView;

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
  public final LinearLayout linearLayoutItemInfo;

  @NonNull
  public final LinearLayout linearLayoutTransferRate;

  @NonNull
  public final ProgressBar progressBarTransfer;

  @NonNull
  public final RelativeLayout relativeLayoutInfo;

  /**
   * Not a child view: bind fills it by casting the root, so it and getRoot return the same
   * TransferListItem.
   */
  @NonNull
  public final TransferListItem relativeLayoutTransferListItem;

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
   * Private, so bind, which checks every argument first, is the only way to get an instance with
   * all views present.
   */
  private WidgetListitemTransferBinding(@NonNull TransferListItem rootView,
      @NonNull ImageView imageViewListItemIcon, @NonNull ImageView imageviewPause,
      @NonNull ImageView imageviewPlay, @NonNull ImageView imageviewRemove,
      @NonNull ImageView imageviewRetry, @NonNull LinearLayout linearLayoutItemInfo,
      @NonNull LinearLayout linearLayoutTransferRate, @NonNull ProgressBar progressBarTransfer,
      @NonNull RelativeLayout relativeLayoutInfo,
      @NonNull TransferListItem relativeLayoutTransferListItem,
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
    this.linearLayoutItemInfo = linearLayoutItemInfo;
    this.linearLayoutTransferRate = linearLayoutTransferRate;
    this.progressBarTransfer = progressBarTransfer;
    this.relativeLayoutInfo = relativeLayoutInfo;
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
  public TransferListItem getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetListitemTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not applied, and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetListitemTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated view instead of the parent, while a given parent still
    // lends layout parameters. Attaching is done just after by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_listitem_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetListitemTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Each step stores its id before the search, so a break leaves id holding the lookup that
    // failed. Example: if the icon, pause and play images are found but imageview_Remove is not,
    // the block exits with id equal to R.id.imageview_Remove. The fourteen later lookups are
    // skipped. The order of the steps decides which id is reported when several are missing.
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

      id = R.id.linearLayout_ItemInfo;
      LinearLayout linearLayoutItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutItemInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout_TransferRate;
      LinearLayout linearLayoutTransferRate = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTransferRate == null) {
        break missingId;
      }

      id = R.id.progressBar_Transfer;
      ProgressBar progressBarTransfer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTransfer == null) {
        break missingId;
      }

      id = R.id.relativeLayout_Info;
      RelativeLayout relativeLayoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutInfo == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it cannot be reported as missing. A
      // root that is not a TransferListItem throws ClassCastException here, before any of the
      // later TextView lookups run.
      TransferListItem relativeLayoutTransferListItem = (TransferListItem) rootView;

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

      // Reached only after all eighteen lookups succeed. The root is cast again here to the same
      // type checked by the earlier cast.
      return new WidgetListitemTransferBinding((TransferListItem) rootView, imageViewListItemIcon,
          imageviewPause, imageviewPlay, imageviewRemove, imageviewRetry, linearLayoutItemInfo,
          linearLayoutTransferRate, progressBarTransfer, relativeLayoutInfo,
          relativeLayoutTransferListItem, textViewAverageSpeed, textViewItemStartTime,
          textViewItemStatus, textViewMainInfo, textViewNASName, textViewSlash, textViewSlaveInfo,
          textViewTotalSize, textViewTransferSize);
    }
    // Reached only through a break. getResourceName converts the failed numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
