/*
 * Wraps the views of an inflated dialog layout so callers can reach its OK button and disclaimer
 * text without looking up ids. inflate builds the view tree and can attach it to a parent, then
 * hands it to bind. bind looks up each required child by id and builds a holder whose fields do
 * not change. A missing child ends in a NullPointerException that names the absent id's resource.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetUploadViaQfileDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RelativeLayout relativelayoutDownloadStationDialog;

  @NonNull
  public final TextView textviewDisclaimer;

  private WidgetUploadViaQfileDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOk, @NonNull RelativeLayout relativelayoutDownloadStationDialog,
      @NonNull TextView textviewDisclaimer) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.relativelayoutDownloadStationDialog = relativelayoutDownloadStationDialog;
    this.textviewDisclaimer = textviewDisclaimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetUploadViaQfileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetUploadViaQfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root by hand, so the holder always wraps the
    // layout's own root and not the parent; attachToParent true with a null parent throws when
    // addView is called.
    View root = inflater.inflate(R.layout.widget_upload_via_qfile_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetUploadViaQfileDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id that was
    // not found, so the exception below names that exact view.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // The dialog container is the root itself, cast; a root view that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout relativelayoutDownloadStationDialog = (RelativeLayout) rootView;

      id = R.id.textview_disclaimer;
      TextView textviewDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textviewDisclaimer == null) {
        break missingId;
      }

      return new WidgetUploadViaQfileDialogBinding((RelativeLayout) rootView, btnOk,
          relativelayoutDownloadStationDialog, textviewDisclaimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
