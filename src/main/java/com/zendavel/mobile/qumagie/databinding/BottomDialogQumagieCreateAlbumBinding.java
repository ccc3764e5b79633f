/*
 * Gives typed access to the bottom_dialog_qumagie_create_album layout: a LinearLayout root with
 * two TextViews, tv_create_my_album and tv_create_smart_album. Both inflate overloads pass the new
 * root to bind, which looks up the two TextViews in that order and builds the binding only if both
 * are present. Otherwise it throws naming the missing one.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class BottomDialogQumagieCreateAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCreateMyAlbum;

  @NonNull
  public final TextView tvCreateSmartAlbum;

  /**
   * Private, so both fields are always set from successful lookups in bind.
   */
  private BottomDialogQumagieCreateAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCreateMyAlbum, @NonNull TextView tvCreateSmartAlbum) {
    this.rootView = rootView;
    this.tvCreateMyAlbum = tvCreateMyAlbum;
    this.tvCreateSmartAlbum = tvCreateSmartAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogQumagieCreateAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's XML layout params are not resolved; use the three-argument
    // overload when the host container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogQumagieCreateAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even if the caller asked for it; the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.bottom_dialog_qumagie_create_album, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogQumagieCreateAlbumBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // If both TextViews are absent, only tv_create_my_album is reported, because it is checked
      // first.
      id = R.id.tv_create_my_album;
      TextView tvCreateMyAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateMyAlbum == null) {
        break missingId;
      }

      id = R.id.tv_create_smart_album;
      TextView tvCreateSmartAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateSmartAlbum == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new BottomDialogQumagieCreateAlbumBinding((LinearLayout) rootView, tvCreateMyAlbum,
          tvCreateSmartAlbum);
    }
    // id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
