/*
 * Binds a list row layout with a photo, a background image, a summary container, and title and
 * count texts, all under a RelativeLayout root. inflate produces the tree and hands it to bind.
 * bind resolves the five children in a fixed order, recording each id before its lookup, and
 * throws on the first one not found. The private constructor is called only after every check
 * passes, so a binding always has all five fields non-null.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class CopyListAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final ImageView imgPhotoBk;

  /**
   * This field is typed LinearLayout, so if a view of another type carries this id, bind's
   * assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final TextView txtCollectionCount;

  @NonNull
  public final TextView txtCollectionTitle;

  private CopyListAdapterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgPhoto,
      @NonNull ImageView imgPhotoBk, @NonNull LinearLayout summaryLayout,
      @NonNull TextView txtCollectionCount, @NonNull TextView txtCollectionTitle) {
    this.rootView = rootView;
    this.imgPhoto = imgPhoto;
    this.imgPhotoBk = imgPhotoBk;
    this.summaryLayout = summaryLayout;
    this.txtCollectionCount = txtCollectionCount;
    this.txtCollectionTitle = txtCollectionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here in every case. The addView below is what attaches, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.copy_list_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyListAdapterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgPhoto;
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.imgPhotoBk;
      ImageView imgPhotoBk = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoBk == null) {
        break missingId;
      }

      id = R.id.summaryLayout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      // Example: if only txtCollectionCount is absent, the first three lookups pass, id holds
      // R.id.txtCollectionCount at the break, and the exception names that id.
      id = R.id.txtCollectionCount;
      TextView txtCollectionCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCollectionCount == null) {
        break missingId;
      }

      id = R.id.txtCollectionTitle;
      TextView txtCollectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCollectionTitle == null) {
        break missingId;
      }

      return new CopyListAdapterBinding((RelativeLayout) rootView, imgPhoto, imgPhotoBk,
          summaryLayout, txtCollectionCount, txtCollectionTitle);
    }
    // The name is resolved through the root view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
