/*
 * Gives typed access to the bottom_dialog_qumagie_recyclerview layout: a LinearLayout root with a
 * LinearLayout header, a RecyclerView rv_albums and a TextView tv_header. The inflate overloads
 * create the tree and delegate to bind, which resolves the three children in that order. It builds
 * the binding only when all three are found, and otherwise throws naming the first missing id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class BottomDialogQumagieRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView rvAlbums;

  @NonNull
  public final TextView tvHeader;

  /**
   * Private; bind is the only caller, so all three fields are non-null.
   */
  private BottomDialogQumagieRecyclerviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout header, @NonNull RecyclerView rvAlbums, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.header = header;
    this.rvAlbums = rvAlbums;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogQumagieRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so layout params declared on the root in XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogQumagieRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attaching is left to the explicit addView so bind sees the inflated root.
    View root = inflater.inflate(R.layout.bottom_dialog_qumagie_recyclerview, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogQumagieRecyclerviewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Order is header, rv_albums, tv_header; the first missing one is reported, even if later
      // ones are absent too.
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rv_albums;
      RecyclerView rvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbums == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new BottomDialogQumagieRecyclerviewBinding((LinearLayout) rootView, header, rvAlbums,
          tvHeader);
    }
    // id still holds the value of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
