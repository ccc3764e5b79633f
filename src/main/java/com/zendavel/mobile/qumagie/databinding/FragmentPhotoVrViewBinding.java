/*
 * Binds R.layout.fragment_photo_vr_view, whose RelativeLayout root must contain a PhotoVRView with
 * id photo_vr_view. bind throws a NullPointerException naming that id when it is absent. inflate
 * can add the root to a parent before binding.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.vrwidget.PhotoVRView;

public final class FragmentPhotoVrViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoVRView photoVrView;

  private FragmentPhotoVrViewBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoVRView photoVrView) {
    this.rootView = rootView;
    this.photoVrView = photoVrView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoVrViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoVrViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. With attachToParent true, the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_photo_vr_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoVrViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, id can only hold R.id.photo_vr_view when the block is left by break.
    missingId: {
      id = R.id.photo_vr_view;
      PhotoVRView photoVrView = ViewBindings.findChildViewById(rootView, id);
      if (photoVrView == null) {
        break missingId;
      }

      // The root cast runs after the lookup, so a root that is not a RelativeLayout fails with a
      // ClassCastException rather than the missing-view error.
      return new FragmentPhotoVrViewBinding((RelativeLayout) rootView, photoVrView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
