/*
 * Binds the auto-upload server chooser layout: a ConstraintLayout holding a cancel button, a
 * toolbar view and a RecyclerView of servers. inflate builds the view tree and hands it to bind,
 * which resolves the three children in a fixed order and throws with the first absent id. getRoot
 * returns the ConstraintLayout for display.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class HdLayoutChoosePhotoAutoUploadServerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * Declared as a plain View, so any widget class at the toolbar id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View qbuTbToolbar;

  @NonNull
  public final RecyclerView realServerListView;

  private HdLayoutChoosePhotoAutoUploadServerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull View qbuTbToolbar,
      @NonNull RecyclerView realServerListView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.qbuTbToolbar = qbuTbToolbar;
    this.realServerListView = realServerListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdLayoutChoosePhotoAutoUploadServerBinding inflate(@NonNull LayoutInflater inflater
      ) {
    // The result is detached and has no parent-derived layout params, so the caller must place
    // getRoot() into a container or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdLayoutChoosePhotoAutoUploadServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hd_layout_choose_photo_auto_upload_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdLayoutChoosePhotoAutoUploadServerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.cancelButton;
      // The generic lookup is cast to the declared type at this assignment. An id that names a
      // different widget class therefore throws ClassCastException here instead of yielding null.
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.qbu_tb_toolbar;
      View qbuTbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qbuTbToolbar == null) {
        break missingId;
      }

      id = R.id.realServerListView;
      RecyclerView realServerListView = ViewBindings.findChildViewById(rootView, id);
      if (realServerListView == null) {
        break missingId;
      }

      // The cast requires the layout's outer element to be a ConstraintLayout. Binding any other
      // root fails with ClassCastException, even after all three children were found.
      return new HdLayoutChoosePhotoAutoUploadServerBinding((ConstraintLayout) rootView, cancelButton,
          qbuTbToolbar, realServerListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
