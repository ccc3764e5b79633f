/*
 * Binds the layout qumagie_edittext_dialog, a LinearLayout holding an EditText and an error
 * TextView, to typed fields. bind looks up each required child by id in a fixed order and stops at
 * the first one missing, turning that id into a resource name for the exception; only when both
 * are found does it build the holder. Every inflate call goes through bind, so a layout lacking
 * either id fails at inflation time.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieEdittextDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAlbumName;

  @NonNull
  public final TextView tvErrorMessage;

  private QumagieEdittextDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAlbumName, @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.etAlbumName = etAlbumName;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieEdittextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieEdittextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_edittext_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieEdittextDialogBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Breaking out of this labelled block skips the return and lands on the error path, with id
    // still naming the view just looked up.
    missingId: {
      id = R.id.et_album_name;
      // findChildViewById searches rootView's children and their subtrees, not rootView itself,
      // and returns null when nothing matches.
      EditText etAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (etAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      return new QumagieEdittextDialogBinding((LinearLayout) rootView, etAlbumName,
          tvErrorMessage);
    }
    // Example: if et_album_name is present but tv_error_message is absent, id holds
    // R.id.tv_error_message here and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
