/*
 * Binds the qumagie_photo_toolbar_title layout, a LinearLayout root holding one TextView, so
 * callers set the title through photoToolbarTitle. The one-argument inflate delegates with no
 * parent and no attach. Both paths reach bind, which throws a NullPointerException naming
 * photo_toolbar_title if that view cannot be found.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagiePhotoToolbarTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView photoToolbarTitle;

  private QumagiePhotoToolbarTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView photoToolbarTitle) {
    this.rootView = rootView;
    this.photoToolbarTitle = photoToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagiePhotoToolbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagiePhotoToolbarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and only added afterwards when attachToParent is true. With
    // a null parent that flag must stay false, since addView is called on parent directly.
    View root = inflater.inflate(R.layout.qumagie_photo_toolbar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagiePhotoToolbarTitleBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.photo_toolbar_title;
      TextView photoToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoToolbarTitle == null) {
        break missingId;
      }

      return new QumagiePhotoToolbarTitleBinding((LinearLayout) rootView, photoToolbarTitle);
    }
    // id still holds the lookup that failed, so getResourceName turns it into the readable name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
