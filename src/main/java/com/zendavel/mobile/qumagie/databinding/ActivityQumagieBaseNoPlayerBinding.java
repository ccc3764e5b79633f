/*
 * Binds the no-player base layout, in which the ConstraintLayout root is also exposed as
 * clNoPlayer. A required toolbar child is looked up and held as a plain View. bind throws a
 * NullPointerException naming the toolbar if it is missing.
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

import com.zendavel.mobile.qumagie.R;

public final class ActivityQumagieBaseNoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNoPlayer;

  @NonNull
  public final View qbuTbToolbar;

  private ActivityQumagieBaseNoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNoPlayer, @NonNull View qbuTbToolbar) {
    this.rootView = rootView;
    this.clNoPlayer = clNoPlayer;
    this.qbuTbToolbar = qbuTbToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQumagieBaseNoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQumagieBaseNoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qumagie_base_no_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQumagieBaseNoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clNoPlayer is the root itself rather than a looked-up child, so the cast is its only check
      // and a non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout clNoPlayer = (ConstraintLayout) rootView;

      id = R.id.qbu_tb_toolbar;
      // The toolbar is typed as View, so callers must cast it themselves to use any
      // toolbar-specific methods.
      View qbuTbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qbuTbToolbar == null) {
        break missingId;
      }

      return new ActivityQumagieBaseNoPlayerBinding((ConstraintLayout) rootView, clNoPlayer,
          qbuTbToolbar);
    }
    // id is assigned before the only break, so the reported name is always the toolbar's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
