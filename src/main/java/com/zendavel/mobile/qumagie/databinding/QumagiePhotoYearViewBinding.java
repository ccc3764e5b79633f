/*
 * Binds the qumagie_photo_year_view layout, whose ConstraintLayout root holds one
 * FastScrollRecyclerView exposed as rvMonth. inflate creates the tree and passes it to bind. bind
 * alone can also wrap a tree inflated elsewhere, as long as it contains rv_month and its root is a
 * ConstraintLayout.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.zendavel.mobile.qumagie.R;

public final class QumagiePhotoYearViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastScrollRecyclerView rvMonth;

  private QumagiePhotoYearViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastScrollRecyclerView rvMonth) {
    this.rootView = rootView;
    this.rvMonth = rvMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagiePhotoYearViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagiePhotoYearViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but never attaches the view itself. The explicit addView below is
    // the only attach path, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_photo_year_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagiePhotoYearViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rv_month;
      FastScrollRecyclerView rvMonth = ViewBindings.findChildViewById(rootView, id);
      if (rvMonth == null) {
        break missingId;
      }

      return new QumagiePhotoYearViewBinding((ConstraintLayout) rootView, rvMonth);
    }
    // Reached only through the break above, so the exception always names rv_month.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
