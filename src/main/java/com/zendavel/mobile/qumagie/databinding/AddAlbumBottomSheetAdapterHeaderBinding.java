/*
 * Binds the add_album_bottom_sheet_adapter_header layout, a RelativeLayout holding a LinearLayout
 * named divider and two text views. inflate creates the header and passes it to bind. bind looks
 * up divider, ll_new_album and tv_exist_album in that order and throws naming the first id that is
 * missing. Each field is fixed once in the private constructor.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class AddAlbumBottomSheetAdapterHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound as a LinearLayout, so the view with id divider in the layout must be a LinearLayout or a
   * subclass.
   */
  @NonNull
  public final LinearLayout divider;

  /**
   * Typed as TextView, whatever its prefix suggests. Any view under ll_new_album that is not a
   * TextView fails the lookup assignment with a ClassCastException.
   */
  @NonNull
  public final TextView llNewAlbum;

  @NonNull
  public final TextView tvExistAlbum;

  private AddAlbumBottomSheetAdapterHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout divider, @NonNull TextView llNewAlbum,
      @NonNull TextView tvExistAlbum) {
    this.rootView = rootView;
    this.divider = divider;
    this.llNewAlbum = llNewAlbum;
    this.tvExistAlbum = tvExistAlbum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddAlbumBottomSheetAdapterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAlbumBottomSheetAdapterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the header view rather than the parent.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.add_album_bottom_sheet_adapter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAlbumBottomSheetAdapterHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in the order divider, ll_new_album, tv_exist_album. For example, with only
    // tv_exist_album missing, the first two succeed and the error names tv_exist_album.
    missingId: {
      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_new_album;
      TextView llNewAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llNewAlbum == null) {
        break missingId;
      }

      id = R.id.tv_exist_album;
      TextView tvExistAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvExistAlbum == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children are found.
      return new AddAlbumBottomSheetAdapterHeaderBinding((RelativeLayout) rootView, divider,
          llNewAlbum, tvExistAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
