/*
 * Binds a preference row layout with change and reset buttons and two text views under a
 * LinearLayout root. inflate creates the tree and delegates to bind, which resolves the four
 * children in order and either constructs the binding or throws NullPointerException for the first
 * missing id. The fields only reference views; this class sets no listeners or text.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class CustomPreferenceAppShareNasAndPathBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button preferBtnChange;

  @NonNull
  public final Button preferBtnReset;

  @NonNull
  public final TextView preferNasName;

  @NonNull
  public final TextView preferUploadPathName;

  private CustomPreferenceAppShareNasAndPathBinding(@NonNull LinearLayout rootView,
      @NonNull Button preferBtnChange, @NonNull Button preferBtnReset,
      @NonNull TextView preferNasName, @NonNull TextView preferUploadPathName) {
    this.rootView = rootView;
    this.preferBtnChange = preferBtnChange;
    this.preferBtnReset = preferBtnReset;
    this.preferNasName = preferNasName;
    this.preferUploadPathName = preferUploadPathName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPreferenceAppShareNasAndPathBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPreferenceAppShareNasAndPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. Attaching is done by addView below,
    // which throws if parent is null.
    View root = inflater.inflate(R.layout.custom_preference_app_share_nas_and_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPreferenceAppShareNasAndPathBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so the break leaves id at the failing view. With
      // prefer_btn_reset missing, the message names prefer_btn_reset and not the change button
      // found before it.
      id = R.id.prefer_btn_change;
      Button preferBtnChange = ViewBindings.findChildViewById(rootView, id);
      if (preferBtnChange == null) {
        break missingId;
      }

      id = R.id.prefer_btn_reset;
      Button preferBtnReset = ViewBindings.findChildViewById(rootView, id);
      if (preferBtnReset == null) {
        break missingId;
      }

      id = R.id.prefer_nas_name;
      TextView preferNasName = ViewBindings.findChildViewById(rootView, id);
      if (preferNasName == null) {
        break missingId;
      }

      id = R.id.prefer_upload_path_name;
      TextView preferUploadPathName = ViewBindings.findChildViewById(rootView, id);
      if (preferUploadPathName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the view passed to bind is not a
      // LinearLayout.
      return new CustomPreferenceAppShareNasAndPathBinding((LinearLayout) rootView, preferBtnChange,
          preferBtnReset, preferNasName, preferUploadPathName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
