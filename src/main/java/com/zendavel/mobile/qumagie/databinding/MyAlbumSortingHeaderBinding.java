/*
 * Binds the my_album_sorting_header layout, whose root is itself the only bound view: a single
 * TextView exposed both through getRoot and as tvSortingTitle.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class MyAlbumSortingHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSortingTitle;

  private MyAlbumSortingHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvSortingTitle) {
    this.rootView = rootView;
    this.tvSortingTitle = tvSortingTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAlbumSortingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAlbumSortingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_album_sorting_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAlbumSortingHeaderBinding bind(@NonNull View rootView) {
    // Checked explicitly because no ID lookup runs here that would fail on a null root. The
    // annotation alone does not stop a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root is the title view, so both fields hold the same object.
    // A root of any other type throws ClassCastException.
    TextView tvSortingTitle = (TextView) rootView;

    return new MyAlbumSortingHeaderBinding((TextView) rootView, tvSortingTitle);
  }
}
