/*
 * Binds a settings layout made of two LinearLayout rows, two SwitchCompat toggles and two TextView
 * value labels. inflate builds the views detached, attaches them only when asked, and hands the
 * root to bind. bind looks up all six children in a fixed order and stops at the first one
 * missing, so it either returns a holder with every field set or throws. The root is not exposed
 * as a field; it is kept only as the private value that getRoot() returns.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieUploadDownloadSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llUploadDest;

  @NonNull
  public final LinearLayout llUploadSource;

  @NonNull
  public final SwitchCompat swDisplayTransferNotification;

  @NonNull
  public final SwitchCompat swUploadDownloadWifiOnly;

  @NonNull
  public final TextView tvUploadDestValue;

  @NonNull
  public final TextView tvUploadSourceValue;

  private QumagieUploadDownloadSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llUploadDest, @NonNull LinearLayout llUploadSource,
      @NonNull SwitchCompat swDisplayTransferNotification,
      @NonNull SwitchCompat swUploadDownloadWifiOnly, @NonNull TextView tvUploadDestValue,
      @NonNull TextView tvUploadSourceValue) {
    this.rootView = rootView;
    this.llUploadDest = llUploadDest;
    this.llUploadSource = llUploadSource;
    this.swDisplayTransferNotification = swDisplayTransferNotification;
    this.swUploadDownloadWifiOnly = swUploadDownloadWifiOnly;
    this.tvUploadDestValue = tvUploadDestValue;
    this.tvUploadSourceValue = tvUploadSourceValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieUploadDownloadSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent; attaching the view is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieUploadDownloadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters. The next lines add the view to it, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.qumagie_upload_download_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieUploadDownloadSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first null breaks out, so a layout missing several views
    // reports only the earliest. For example, if both switches are absent, the message names
    // sw_display_transfer_notification, not sw_upload_download_wifi_only.
    missingId: {
      id = R.id.ll_upload_dest;
      LinearLayout llUploadDest = ViewBindings.findChildViewById(rootView, id);
      if (llUploadDest == null) {
        break missingId;
      }

      id = R.id.ll_upload_source;
      LinearLayout llUploadSource = ViewBindings.findChildViewById(rootView, id);
      if (llUploadSource == null) {
        break missingId;
      }

      id = R.id.sw_display_transfer_notification;
      SwitchCompat swDisplayTransferNotification = ViewBindings.findChildViewById(rootView, id);
      if (swDisplayTransferNotification == null) {
        break missingId;
      }

      id = R.id.sw_upload_download_wifi_only;
      SwitchCompat swUploadDownloadWifiOnly = ViewBindings.findChildViewById(rootView, id);
      if (swUploadDownloadWifiOnly == null) {
        break missingId;
      }

      id = R.id.tv_upload_dest_value;
      TextView tvUploadDestValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadDestValue == null) {
        break missingId;
      }

      id = R.id.tv_upload_source_value;
      TextView tvUploadSourceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadSourceValue == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout fails with
      // ClassCastException after all six lookups have succeeded. It does not produce the
      // missing-view message.
      return new QumagieUploadDownloadSettingBinding((LinearLayout) rootView, llUploadDest,
          llUploadSource, swDisplayTransferNotification, swUploadDownloadWifiOnly,
          tvUploadDestValue, tvUploadSourceValue);
    }
    // getResourceName turns the stored int id into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
