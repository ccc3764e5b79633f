/*
 * Binds the login_dialog layout, a ScrollView root with two buttons, a loading icon and two text
 * labels. inflate builds the layout and hands its root to bind. bind fetches five children by id
 * in declared order and breaks to a shared exit on the first miss, where the missing id's resource
 * name goes into a NullPointerException. A returned binding thus holds non-null references to all
 * five views, and getRoot returns the ScrollView they sit under.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonUseOtherConnection;

  /**
   * The field is typed as AppCompatImageView, so the view under progressBar_LoadingIcon must be of
   * that type or a subclass. A view of another type fails with ClassCastException at the
   * assignment in bind.
   */
  @NonNull
  public final AppCompatImageView progressBarLoadingIcon;

  @NonNull
  public final TextView textViewConnectionType;

  @NonNull
  public final TextView textViewLoading;

  private LoginDialogBinding(@NonNull ScrollView rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonUseOtherConnection,
      @NonNull AppCompatImageView progressBarLoadingIcon, @NonNull TextView textViewConnectionType,
      @NonNull TextView textViewLoading) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonUseOtherConnection = buttonUseOtherConnection;
    this.progressBarLoadingIcon = progressBarLoadingIcon;
    this.textViewConnectionType = textViewConnectionType;
    this.textViewLoading = textViewLoading;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach step, so the root carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the exit below can report it. Lookups run in the
    // order buttons, then icon, then labels, and the first missing one is the one reported.
    int id;
    missingId: {
      id = R.id.button_Cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_UseOtherConnection;
      Button buttonUseOtherConnection = ViewBindings.findChildViewById(rootView, id);
      if (buttonUseOtherConnection == null) {
        break missingId;
      }

      id = R.id.progressBar_LoadingIcon;
      AppCompatImageView progressBarLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadingIcon == null) {
        break missingId;
      }

      id = R.id.textView_ConnectionType;
      TextView textViewConnectionType = ViewBindings.findChildViewById(rootView, id);
      if (textViewConnectionType == null) {
        break missingId;
      }

      id = R.id.textView_Loading;
      TextView textViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoading == null) {
        break missingId;
      }

      // The ScrollView cast is done last, after every child has been found, so a missing child is
      // reported before a wrong root type.
      return new LoginDialogBinding((ScrollView) rootView, buttonCancel, buttonUseOtherConnection,
          progressBarLoadingIcon, textViewConnectionType, textViewLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
