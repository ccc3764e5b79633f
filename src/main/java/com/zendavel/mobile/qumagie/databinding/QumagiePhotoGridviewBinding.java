/*
 * Binds the photo grid layout: a ConstraintLayout root with a FastScrollRecyclerView grid and a
 * result-count TextView. Inflating goes through bind, which looks up qumagie_grid_view and then
 * qumagie_result_count. It throws a NullPointerException naming whichever is first absent, so a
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

public final class QumagiePhotoGridviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FastScrollRecyclerView, so the layout element with this ID must be that class or a
   * subclass.
   */
  @NonNull
  public final FastScrollRecyclerView qumagieGridView;

  @NonNull
  public final TextView qumagieResultCount;

  private QumagiePhotoGridviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastScrollRecyclerView qumagieGridView, @NonNull TextView qumagieResultCount) {
    this.rootView = rootView;
    this.qumagieGridView = qumagieGridView;
    this.qumagieResultCount = qumagieResultCount;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagiePhotoGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagiePhotoGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_photo_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagiePhotoGridviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // Example: with the grid present and qumagie_result_count absent, id is
    // R.id.qumagie_result_count at the break, so the message names the count view.
    missingId: {
      id = R.id.qumagie_grid_view;
      FastScrollRecyclerView qumagieGridView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieGridView == null) {
        break missingId;
      }

      id = R.id.qumagie_result_count;
      TextView qumagieResultCount = ViewBindings.findChildViewById(rootView, id);
      if (qumagieResultCount == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast needs a ConstraintLayout as the top
      // element.
      return new QumagiePhotoGridviewBinding((ConstraintLayout) rootView, qumagieGridView,
          qumagieResultCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
