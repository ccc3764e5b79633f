/*
 * Inflates the album list item layout, finds each required child view by id once, and keeps the
 * results in final fields so callers can reach them without searching again. Both inflate
 * overloads end in bind. bind either returns an instance with every field set or throws, so no
 * instance ever holds a null view. An instance holds views from one tree and shares no static
 * state with other instances.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.view.QBU_SquareRelativeLayout;

public final class QphotoBaseListAlbumItemBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot. bind fills it by casting the supplied view
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dummyTextview;

  @NonNull
  public final QBU_SquareRelativeLayout imgPhotoLayout;

  @NonNull
  public final LinearLayout qbuBaseFileItemDescriptionLayout;

  /**
   * This is the same object as the root, not a separate child. bind takes it from the cast root
   * instead of looking up an id.
   */
  @NonNull
  public final LinearLayout qbuBaseFocusView;

  @NonNull
  public final ImageView qbuBaseItemCheck;

  @NonNull
  public final ImageView qbuBaseItemGraph;

  @NonNull
  public final ImageView qbuBaseItemInfo;

  @NonNull
  public final TextView qbuBaseItemMediaExtraInfo;

  @NonNull
  public final TextView qbuBaseItemTittle;

  /**
   * Private, so the only caller is bind, and only after all eight id lookups have succeeded. It
   * stores the references exactly as given.
   */
  private QphotoBaseListAlbumItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dummyTextview, @NonNull QBU_SquareRelativeLayout imgPhotoLayout,
      @NonNull LinearLayout qbuBaseFileItemDescriptionLayout,
      @NonNull LinearLayout qbuBaseFocusView, @NonNull ImageView qbuBaseItemCheck,
      @NonNull ImageView qbuBaseItemGraph, @NonNull ImageView qbuBaseItemInfo,
      @NonNull TextView qbuBaseItemMediaExtraInfo, @NonNull TextView qbuBaseItemTittle) {
    this.rootView = rootView;
    this.dummyTextview = dummyTextview;
    this.imgPhotoLayout = imgPhotoLayout;
    this.qbuBaseFileItemDescriptionLayout = qbuBaseFileItemDescriptionLayout;
    this.qbuBaseFocusView = qbuBaseFocusView;
    this.qbuBaseItemCheck = qbuBaseItemCheck;
    this.qbuBaseItemGraph = qbuBaseItemGraph;
    this.qbuBaseItemInfo = qbuBaseItemInfo;
    this.qbuBaseItemMediaExtraInfo = qbuBaseItemMediaExtraInfo;
    this.qbuBaseItemTittle = qbuBaseItemTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Use this when no parent is at hand. The root is inflated without layout params derived from a
   * parent and is left detached.
   */
  @NonNull
  public static QphotoBaseListAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QphotoBaseListAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent while still returning the item root. With true it would return parent, which bind
    // cannot use.
    View root = inflater.inflate(R.layout.qphoto_base_list_album_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree that is already inflated, such as a recycled item view. Lookups run in a
   * fixed order, and the first miss aborts the rest.
   */
  @NonNull
  public static QphotoBaseListAlbumItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dummy_textview;
      TextView dummyTextview = ViewBindings.findChildViewById(rootView, id);
      if (dummyTextview == null) {
        break missingId;
      }

      id = R.id.imgPhotoLayout;
      QBU_SquareRelativeLayout imgPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoLayout == null) {
        break missingId;
      }

      id = R.id.qbu_base_file_item_description_layout;
      LinearLayout qbuBaseFileItemDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseFileItemDescriptionLayout == null) {
        break missingId;
      }

      // No id is recorded for this step. If rootView is not a LinearLayout, the cast throws
      // ClassCastException, and the later lookups never run.
      LinearLayout qbuBaseFocusView = (LinearLayout) rootView;

      id = R.id.qbu_base_item_check;
      ImageView qbuBaseItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemCheck == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_graph;
      ImageView qbuBaseItemGraph = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemGraph == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_info;
      ImageView qbuBaseItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemInfo == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_media_extra_info;
      TextView qbuBaseItemMediaExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemMediaExtraInfo == null) {
        break missingId;
      }

      id = R.id.qbu_base_item_tittle;
      TextView qbuBaseItemTittle = ViewBindings.findChildViewById(rootView, id);
      if (qbuBaseItemTittle == null) {
        break missingId;
      }

      return new QphotoBaseListAlbumItemBinding((LinearLayout) rootView, dummyTextview,
          imgPhotoLayout, qbuBaseFileItemDescriptionLayout, qbuBaseFocusView, qbuBaseItemCheck,
          qbuBaseItemGraph, qbuBaseItemInfo, qbuBaseItemMediaExtraInfo, qbuBaseItemTittle);
    }
    // Example: if dummy_textview and imgPhotoLayout are found but
    // qbu_base_file_item_description_layout is not, id still holds that id here. getResourceName
    // turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than as a null return, so the
    // @NonNull result of bind holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
