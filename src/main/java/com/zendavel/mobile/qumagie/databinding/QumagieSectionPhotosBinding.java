/*
 * Binds the qumagie_section_photos layout, a ConstraintLayout root holding one required
 * RecyclerView. The inflate overloads build the view tree and hand its root to bind, which looks
 * up the RecyclerView by ID and stores it and the root in final fields.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieSectionPhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSectionPhotos;

  private QumagieSectionPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSectionPhotos) {
    this.rootView = rootView;
    this.rvSectionPhotos = rvSectionPhotos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSectionPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSectionPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false gives the root layout params from
    // that parent. The root joins the parent only through addView, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.qumagie_section_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSectionPhotosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_section_photos;
      RecyclerView rvSectionPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvSectionPhotos == null) {
        break missingId;
      }

      // Only a ConstraintLayout root passes this cast.
      return new QumagieSectionPhotosBinding((ConstraintLayout) rootView, rvSectionPhotos);
    }
    // Resolves the ID of the missing view to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
