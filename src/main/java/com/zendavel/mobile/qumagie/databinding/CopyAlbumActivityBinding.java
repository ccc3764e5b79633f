/*
 * Binds the album-copy screen layout, a RelativeLayout root holding a list, a progress area and a
 * no-file area, to typed fields. inflate builds the view tree and passes it to bind, which checks
 * six children in a fixed order and fails fast on the first absent one. photoRelativeLayout needs
 * no lookup because it is the root itself, so it and getRoot return the same object.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class CopyAlbumActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView NoSuchTypeofFileTextView;

  @NonNull
  public final ImageView fileNotFoundLayout;

  @NonNull
  public final ListView listAlbum;

  @NonNull
  public final RelativeLayout noFileLayoutAll;

  /**
   * Same object as rootView; bind assigns it by casting the root.
   */
  @NonNull
  public final RelativeLayout photoRelativeLayout;

  @NonNull
  public final ProgressBar progAll;

  @NonNull
  public final RelativeLayout progLayoutAll;

  private CopyAlbumActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView NoSuchTypeofFileTextView, @NonNull ImageView fileNotFoundLayout,
      @NonNull ListView listAlbum, @NonNull RelativeLayout noFileLayoutAll,
      @NonNull RelativeLayout photoRelativeLayout, @NonNull ProgressBar progAll,
      @NonNull RelativeLayout progLayoutAll) {
    this.rootView = rootView;
    this.NoSuchTypeofFileTextView = NoSuchTypeofFileTextView;
    this.fileNotFoundLayout = fileNotFoundLayout;
    this.listAlbum = listAlbum;
    this.noFileLayoutAll = noFileLayoutAll;
    this.photoRelativeLayout = photoRelativeLayout;
    this.progAll = progAll;
    this.progLayoutAll = progLayoutAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyAlbumActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyAlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned root is the inflated layout and not parent.
    // Attaching happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.copy_album_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyAlbumActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so at a break it still holds the id that failed. For
      // example, if listAlbum is absent, the first two lookups pass and the message names
      // listAlbum.
      id = R.id.NoSuchTypeofFileTextView;
      TextView NoSuchTypeofFileTextView = ViewBindings.findChildViewById(rootView, id);
      if (NoSuchTypeofFileTextView == null) {
        break missingId;
      }

      id = R.id.fileNotFoundLayout;
      ImageView fileNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.listAlbum;
      ListView listAlbum = ViewBindings.findChildViewById(rootView, id);
      if (listAlbum == null) {
        break missingId;
      }

      id = R.id.noFileLayoutAll;
      RelativeLayout noFileLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayoutAll == null) {
        break missingId;
      }

      // There is no lookup or id update here, since the root cannot be missing. The cast throws
      // ClassCastException for a root that is not a RelativeLayout.
      RelativeLayout photoRelativeLayout = (RelativeLayout) rootView;

      id = R.id.progAll;
      ProgressBar progAll = ViewBindings.findChildViewById(rootView, id);
      if (progAll == null) {
        break missingId;
      }

      id = R.id.progLayoutAll;
      RelativeLayout progLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (progLayoutAll == null) {
        break missingId;
      }

      return new CopyAlbumActivityBinding((RelativeLayout) rootView, NoSuchTypeofFileTextView,
          fileNotFoundLayout, listAlbum, noFileLayoutAll, photoRelativeLayout, progAll,
          progLayoutAll);
    }
    // getResourceName gives a name like package:id/progAll, which is easier to trace than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
