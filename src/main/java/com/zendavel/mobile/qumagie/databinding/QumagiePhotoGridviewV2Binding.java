/*
 * Binds the qumagie_photo_gridview_v2 layout, which uses the same qumagie_grid_view ID as
 * QumagiePhotoGridviewBinding but pairs the grid with a pinned date TextView instead of a result
 * count. Both inflate overloads end in bind, which looks up the grid and then
 * tv_pinned_top_date_info. It throws a NullPointerException naming the first one absent, so a
 * returned binding holds both views.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.zendavel.mobile.qumagie.R;

public final class QumagiePhotoGridviewV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FastScrollRecyclerView, so the layout element with this ID must be that class or a
   * subclass.
   */
  @NonNull
  public final FastScrollRecyclerView qumagieGridView;

  @NonNull
  public final TextView tvPinnedTopDateInfo;

  private QumagiePhotoGridviewV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FastScrollRecyclerView qumagieGridView, @NonNull TextView tvPinnedTopDateInfo) {
    this.rootView = rootView;
    this.qumagieGridView = qumagieGridView;
    this.tvPinnedTopDateInfo = tvPinnedTopDateInfo;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagiePhotoGridviewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagiePhotoGridviewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root; the parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.qumagie_photo_gridview_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagiePhotoGridviewV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // Example: if the grid is found but tv_pinned_top_date_info is not, id holds
    // R.id.tv_pinned_top_date_info at the break and the message names it.
    missingId: {
      id = R.id.qumagie_grid_view;
      FastScrollRecyclerView qumagieGridView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieGridView == null) {
        break missingId;
      }

      id = R.id.tv_pinned_top_date_info;
      TextView tvPinnedTopDateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPinnedTopDateInfo == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast needs a ConstraintLayout as the layout's
      // top element.
      return new QumagiePhotoGridviewV2Binding((ConstraintLayout) rootView, qumagieGridView,
          tvPinnedTopDateInfo);
    }
    // Turns the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
