/*
 * Gives typed access to the views of one folder_listview_item row, built either by inflating that
 * layout or by binding an existing row view. bind finds five required children by id, uses the
 * root itself as ItemOutForm, and stores all of them in public final fields through the private
 * constructor. A missing child stops construction with a NullPointerException that names its id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FolderListviewItemBinding implements ViewBinding {
  /**
   * Typed as a plain View, so bind accepts a root of any view class and makes no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView FolderItemImage;

  @NonNull
  public final ImageView ItemImage;

  /**
   * The same object as rootView, not a child of it.
   */
  @NonNull
  public final View ItemOutForm;

  @NonNull
  public final TextView ItemTitle;

  @NonNull
  public final CheckBox ServerChecked;

  @NonNull
  public final RelativeLayout backgroundLayout;

  private FolderListviewItemBinding(@NonNull View rootView, @NonNull ImageView FolderItemImage,
      @NonNull ImageView ItemImage, @NonNull View ItemOutForm, @NonNull TextView ItemTitle,
      @NonNull CheckBox ServerChecked, @NonNull RelativeLayout backgroundLayout) {
    this.rootView = rootView;
    this.FolderItemImage = FolderItemImage;
    this.ItemImage = ItemImage;
    this.ItemOutForm = ItemOutForm;
    this.ItemTitle = ItemTitle;
    this.ServerChecked = ServerChecked;
    this.backgroundLayout = backgroundLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row's own root; attaching, when asked, is
    // done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.folder_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderListviewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.FolderItemImage;
      ImageView FolderItemImage = ViewBindings.findChildViewById(rootView, id);
      if (FolderItemImage == null) {
        break missingId;
      }

      id = R.id.ItemImage;
      ImageView ItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ItemImage == null) {
        break missingId;
      }

      // ItemOutForm needs no lookup or null check because it is the root view passed in; id keeps
      // the previous lookup's value until ItemTitle is searched.
      View ItemOutForm = rootView;

      id = R.id.ItemTitle;
      TextView ItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ItemTitle == null) {
        break missingId;
      }

      id = R.id.ServerChecked;
      CheckBox ServerChecked = ViewBindings.findChildViewById(rootView, id);
      if (ServerChecked == null) {
        break missingId;
      }

      id = R.id.backgroundLayout;
      RelativeLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      return new FolderListviewItemBinding(rootView, FolderItemImage, ItemImage, ItemOutForm,
          ItemTitle, ServerChecked, backgroundLayout);
    }
    // Reached only through a break, so id names the first required child not found; for example,
    // if ItemTitle is found but ServerChecked is not, the message names R.id.ServerChecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
