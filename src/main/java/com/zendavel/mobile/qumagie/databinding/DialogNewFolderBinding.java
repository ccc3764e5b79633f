/*
 * Binds the dialog_new_folder layout, a LinearLayout root holding an EditText and a TextView, to
 * typed fields. inflate builds the view tree and passes it to bind, which finds both children by
 * id and throws a NullPointerException naming the first one that is absent.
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

public final class DialogNewFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText foldername;

  @NonNull
  public final TextView foldernametext;

  private DialogNewFolderBinding(@NonNull LinearLayout rootView, @NonNull EditText foldername,
      @NonNull TextView foldernametext) {
    this.rootView = rootView;
    this.foldername = foldername;
    this.foldernametext = foldernametext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand just below, not by the inflater, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewFolderBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Only two lookups guard the block. If foldername is absent, foldernametext is never searched
    // for, and the message names foldername.
    missingId: {
      id = R.id.foldername;
      EditText foldername = ViewBindings.findChildViewById(rootView, id);
      if (foldername == null) {
        break missingId;
      }

      id = R.id.foldernametext;
      TextView foldernametext = ViewBindings.findChildViewById(rootView, id);
      if (foldernametext == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found. A root of any other
      // type fails here with ClassCastException.
      return new DialogNewFolderBinding((LinearLayout) rootView, foldername, foldernametext);
    }
    // The id left by the failed lookup becomes its package:type/entry resource name. That name is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
