/*
 * Binds the widget_listitem_summaryinfo layout, a RelativeLayout root holding one ImageView and
 * four TextViews. inflate creates the view tree and passes it to bind, which resolves every child
 * by id in a fixed order and builds the binding only after that. Each public field is therefore
 * set once and is non-null for the binding's lifetime. The first child not found stops the lookups
 * and becomes an exception naming its id.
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

public final class WidgetListitemSummaryinfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ItemImage;

  @NonNull
  public final TextView textViewInQueueTag;

  @NonNull
  public final TextView textViewIncompleteCount;

  @NonNull
  public final TextView textViewTransferRate;

  @NonNull
  public final TextView textViewTransferRateTag;

  private WidgetListitemSummaryinfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ItemImage, @NonNull TextView textViewInQueueTag,
      @NonNull TextView textViewIncompleteCount, @NonNull TextView textViewTransferRate,
      @NonNull TextView textViewTransferRateTag) {
    this.rootView = rootView;
    this.ItemImage = ItemImage;
    this.textViewInQueueTag = textViewInQueueTag;
    this.textViewIncompleteCount = textViewIncompleteCount;
    this.textViewTransferRate = textViewTransferRate;
    this.textViewTransferRateTag = textViewTransferRateTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetListitemSummaryinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetListitemSummaryinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root pointing at the inflated layout rather than the parent. With attachToParent
    // true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.widget_listitem_summaryinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetListitemSummaryinfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Each step sets id before searching, so when a break leaves the block, id is the one that
    // failed. Example: if ItemImage and textView_InQueueTag are found but textView_IncompleteCount
    // is not, the block exits with id set to R.id.textView_IncompleteCount, and the two later
    // lookups never run.
    missingId: {
      id = R.id.ItemImage;
      ImageView ItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ItemImage == null) {
        break missingId;
      }

      id = R.id.textView_InQueueTag;
      TextView textViewInQueueTag = ViewBindings.findChildViewById(rootView, id);
      if (textViewInQueueTag == null) {
        break missingId;
      }

      id = R.id.textView_IncompleteCount;
      TextView textViewIncompleteCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewIncompleteCount == null) {
        break missingId;
      }

      id = R.id.textView_TransferRate;
      TextView textViewTransferRate = ViewBindings.findChildViewById(rootView, id);
      if (textViewTransferRate == null) {
        break missingId;
      }

      id = R.id.textView_TransferRateTag;
      TextView textViewTransferRateTag = ViewBindings.findChildViewById(rootView, id);
      if (textViewTransferRateTag == null) {
        break missingId;
      }

      return new WidgetListitemSummaryinfoBinding((RelativeLayout) rootView, ItemImage,
          textViewInQueueTag, textViewIncompleteCount, textViewTransferRate,
          textViewTransferRateTag);
    }
    // Runs only on the failure path. getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
