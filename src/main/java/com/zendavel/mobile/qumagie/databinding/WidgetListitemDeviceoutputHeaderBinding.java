/*
 * Binds the widget_listitem_deviceoutput_header layout, whose LinearLayout root contains a refresh
 * ImageButton, a ProgressBar and a header TextView. inflate builds the view tree and hands it to
 * bind, which looks up each of the three children in turn and fails on the first absent one. The
 * resulting object only holds references and keeps no state beyond the four views fixed at
 * construction.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetListitemDeviceoutputHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageButtonDeviceOutputListHeaderRefresh;

  @NonNull
  public final ProgressBar progressBarDeviceOutputListHeaderSearching;

  @NonNull
  public final TextView textViewDeviceOutputListHeader;

  /**
   * Private so that instances come only from bind, after all three children were found non-null.
   */
  private WidgetListitemDeviceoutputHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imageButtonDeviceOutputListHeaderRefresh,
      @NonNull ProgressBar progressBarDeviceOutputListHeaderSearching,
      @NonNull TextView textViewDeviceOutputListHeader) {
    this.rootView = rootView;
    this.imageButtonDeviceOutputListHeaderRefresh = imageButtonDeviceOutputListHeaderRefresh;
    this.progressBarDeviceOutputListHeaderSearching = progressBarDeviceOutputListHeaderSearching;
    this.textViewDeviceOutputListHeader = textViewDeviceOutputListHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetListitemDeviceoutputHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent supplies layout parameters, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetListitemDeviceoutputHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_listitem_deviceoutput_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetListitemDeviceoutputHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is refresh button, progress bar, text view; if both the button and the
    // progress bar are missing, the message names the button's id, since the search stops at the
    // first null.
    missingId: {
      id = R.id.imageButton_DeviceOutputListHeaderRefresh;
      ImageButton imageButtonDeviceOutputListHeaderRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDeviceOutputListHeaderRefresh == null) {
        break missingId;
      }

      id = R.id.progressBar_DeviceOutputListHeaderSearching;
      ProgressBar progressBarDeviceOutputListHeaderSearching = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDeviceOutputListHeaderSearching == null) {
        break missingId;
      }

      id = R.id.textView_DeviceOutputListHeader;
      TextView textViewDeviceOutputListHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceOutputListHeader == null) {
        break missingId;
      }

      // The root cast requires that bind receive a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new WidgetListitemDeviceoutputHeaderBinding((LinearLayout) rootView,
          imageButtonDeviceOutputListHeaderRefresh, progressBarDeviceOutputListHeaderSearching,
          textViewDeviceOutputListHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
