/*
 * Binds the qumagie_photo_timeline layout to a holder that exposes its FastScrollRecyclerView as a
 * typed field, so callers skip repeated id lookups. Both inflate overloads end in bind, which
 * looks the child up by id, casts the root to ConstraintLayout and builds the holder. If the child
 * cannot be found, bind throws a NullPointerException naming its id.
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

public final class QumagiePhotoTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastScrollRecyclerView qumagieTimelineView;

  private QumagiePhotoTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastScrollRecyclerView qumagieTimelineView) {
    this.rootView = rootView;
    this.qumagieTimelineView = qumagieTimelineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagiePhotoTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagiePhotoTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach fixed to false lets the inflater take layout params from the
    // parent without adding the view. The add happens below only on request, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.qumagie_photo_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagiePhotoTimelineBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.qumagie_timeline_view;
      FastScrollRecyclerView qumagieTimelineView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieTimelineView == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException here, not with the id message.
      return new QumagiePhotoTimelineBinding((ConstraintLayout) rootView, qumagieTimelineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
