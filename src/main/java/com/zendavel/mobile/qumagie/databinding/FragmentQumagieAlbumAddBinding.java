/*
 * Binds the views of the fragment_qumagie_album_add layout to typed final fields, so callers reach
 * the progress bar, image, album list and two text views without their own id lookups. Both
 * inflate overloads end in bind, and bind can also be handed a root that was inflated elsewhere.
 * bind resolves each required child by id and throws on the first one it cannot find, so a
 * constructed instance never holds a null view reference.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentQumagieAlbumAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomProgressBar;

  @NonNull
  public final ImageView ivAddedItems;

  @NonNull
  public final RecyclerView rvMyAlbums;

  @NonNull
  public final TextView tvAddedItemsNum;

  @NonNull
  public final TextView tvMyAlbums;

  private FragmentQumagieAlbumAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomProgressBar, @NonNull ImageView ivAddedItems,
      @NonNull RecyclerView rvMyAlbums, @NonNull TextView tvAddedItemsNum,
      @NonNull TextView tvMyAlbums) {
    this.rootView = rootView;
    this.bottomProgressBar = bottomProgressBar;
    this.ivAddedItems = ivAddedItems;
    this.rvMyAlbums = rvMyAlbums;
    this.tvAddedItemsNum = tvAddedItemsNum;
    this.tvMyAlbums = tvMyAlbums;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQumagieAlbumAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQumagieAlbumAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params while attaching stays
    // with the next step; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_qumagie_album_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQumagieAlbumAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before searching, so a break leaves id holding the first absent view's
    // id and skips every later lookup.
    missingId: {
      id = R.id.bottom_progress_bar;
      LinearLayout bottomProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressBar == null) {
        break missingId;
      }

      id = R.id.iv_added_items;
      ImageView ivAddedItems = ViewBindings.findChildViewById(rootView, id);
      if (ivAddedItems == null) {
        break missingId;
      }

      id = R.id.rv_my_albums;
      RecyclerView rvMyAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvMyAlbums == null) {
        break missingId;
      }

      id = R.id.tv_added_items_num;
      TextView tvAddedItemsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAddedItemsNum == null) {
        break missingId;
      }

      id = R.id.tv_my_albums;
      TextView tvMyAlbums = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAlbums == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast even when all five children were
      // found.
      return new FragmentQumagieAlbumAddBinding((ConstraintLayout) rootView, bottomProgressBar,
          ivAddedItems, rvMyAlbums, tvAddedItemsNum, tvMyAlbums);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
