/*
 * Binds the qumagie_smart_album_setting_name layout, a MaterialCardView root holding one required
 * EditText. The inflate overloads create the tree and pass its root to bind. bind finds the
 * EditText by ID, casts the root to MaterialCardView and stores both.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zendavel.mobile.qumagie.R;

public final class QumagieSmartAlbumSettingNameBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final EditText etSmartAlbumName;

  private QumagieSmartAlbumSettingNameBinding(@NonNull MaterialCardView rootView,
      @NonNull EditText etSmartAlbumName) {
    this.rootView = rootView;
    this.etSmartAlbumName = etSmartAlbumName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSmartAlbumSettingNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSmartAlbumSettingNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params. The addView below does the attaching and then
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.qumagie_smart_album_setting_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSmartAlbumSettingNameBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the search so the error path can report which view was absent.
    missingId: {
      id = R.id.et_smart_album_name;
      EditText etSmartAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (etSmartAlbumName == null) {
        break missingId;
      }

      return new QumagieSmartAlbumSettingNameBinding((MaterialCardView) rootView,
          etSmartAlbumName);
    }
    // A missing EditText ends here as a NullPointerException carrying its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
