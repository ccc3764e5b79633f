/*
 * Connects the fragment_album layout, whose root must be a RelativeLayout, to typed fields for
 * five of its child views. inflate inflates the layout and passes the root to bind. bind looks up
 * each view by id in order and throws a NullPointerException naming the first id it cannot find,
 * so any returned object has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView NoSuchTypeofFileTextView;

  @NonNull
  public final LinearLayout bottomProgressBar;

  @NonNull
  public final ImageView fileNotFoundLayout;

  @NonNull
  public final RelativeLayout noFileLayoutAll;

  @NonNull
  public final RecyclerView recyclerviewMyAlbums;

  private FragmentAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView NoSuchTypeofFileTextView, @NonNull LinearLayout bottomProgressBar,
      @NonNull ImageView fileNotFoundLayout, @NonNull RelativeLayout noFileLayoutAll,
      @NonNull RecyclerView recyclerviewMyAlbums) {
    this.rootView = rootView;
    this.NoSuchTypeofFileTextView = NoSuchTypeofFileTextView;
    this.bottomProgressBar = bottomProgressBar;
    this.fileNotFoundLayout = fileNotFoundLayout;
    this.noFileLayoutAll = noFileLayoutAll;
    this.recyclerviewMyAlbums = recyclerviewMyAlbums;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root for bind while parent still
    // supplies layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id holding the failing id; for example, if
    // only recyclerview_my_albums is absent, the four earlier lookups succeed and id ends as
    // R.id.recyclerview_my_albums.
    missingId: {
      id = R.id.NoSuchTypeofFileTextView;
      TextView NoSuchTypeofFileTextView = ViewBindings.findChildViewById(rootView, id);
      if (NoSuchTypeofFileTextView == null) {
        break missingId;
      }

      id = R.id.bottom_progress_bar;
      LinearLayout bottomProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressBar == null) {
        break missingId;
      }

      id = R.id.fileNotFoundLayout;
      ImageView fileNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.noFileLayoutAll;
      RelativeLayout noFileLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (noFileLayoutAll == null) {
        break missingId;
      }

      id = R.id.recyclerview_my_albums;
      RecyclerView recyclerviewMyAlbums = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewMyAlbums == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, even when
      // all five ids were found.
      return new FragmentAlbumBinding((RelativeLayout) rootView, NoSuchTypeofFileTextView,
          bottomProgressBar, fileNotFoundLayout, noFileLayoutAll, recyclerviewMyAlbums);
    }
    // getResourceName converts the failing numeric id into its package:type/entry name, which
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
