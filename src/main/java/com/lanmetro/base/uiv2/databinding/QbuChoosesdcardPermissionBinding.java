/*
 * Binds the qbu_choosesdcard_permission layout, a LinearLayout holding an image and a message
 * text, to typed fields. inflate creates the tree and passes it to bind. bind requires demo_steps
 * and textView_message as children, and it stores the root twice, as rootView and as
 * relativeLayoutChoosesdcardpermission.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuChoosesdcardPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView demoSteps;

  @NonNull
  public final LinearLayout relativeLayoutChoosesdcardpermission;

  @NonNull
  public final TextView textViewMessage;

  private QbuChoosesdcardPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView demoSteps,
      @NonNull LinearLayout relativeLayoutChoosesdcardpermission,
      @NonNull TextView textViewMessage) {
    this.rootView = rootView;
    this.demoSteps = demoSteps;
    this.relativeLayoutChoosesdcardpermission = relativeLayoutChoosesdcardpermission;
    this.textViewMessage = textViewMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuChoosesdcardPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuChoosesdcardPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is manual and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.qbu_choosesdcard_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuChoosesdcardPermissionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, with its id kept in "id".
    int id;
    missingId: {
      id = R.id.demo_steps;
      ImageView demoSteps = ViewBindings.findChildViewById(rootView, id);
      if (demoSteps == null) {
        break missingId;
      }

      // This is a cast from the root with no lookup. A root that is not a LinearLayout throws
      // ClassCastException here, after demo_steps has already been found.
      LinearLayout relativeLayoutChoosesdcardpermission = (LinearLayout) rootView;

      id = R.id.textView_message;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      return new QbuChoosesdcardPermissionBinding((LinearLayout) rootView, demoSteps,
          relativeLayoutChoosesdcardpermission, textViewMessage);
    }
    // For example, with demo_steps present and textView_message missing, id holds the message id,
    // and its package:type/entry name ends the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
