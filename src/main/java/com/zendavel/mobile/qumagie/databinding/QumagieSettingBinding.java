/*
 * Binds the qumagie_setting layout into one holder of nineteen typed fields: a ConstraintLayout
 * root with a ScrollView, two LinearLayouts, seven RelativeLayouts, seven TextViews and two plain
 * Views. bind checks all nineteen ids one after another in field order and builds the holder only
 * when all are present. The first absent id stops the walk and is reported in a
 * NullPointerException. Adding a view means adding a field, a constructor parameter, a lookup step
 * and an argument in the final constructor call, all in matching positions.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieSettingBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot with the same ConstraintLayout type that bind casts to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under divider_section satisfies the lookup.
   */
  @NonNull
  public final View dividerSection;

  /**
   * Held as a TextView, so the view with id ll_general must be a TextView or a subclass. Any other
   * class makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView llGeneral;

  @NonNull
  public final LinearLayout llQidSetting;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final RelativeLayout rlBackup;

  @NonNull
  public final RelativeLayout rlDevelopMode;

  @NonNull
  public final RelativeLayout rlGeneral;

  @NonNull
  public final RelativeLayout rlManageDeviceStorage;

  @NonNull
  public final RelativeLayout rlUploadDownload;

  @NonNull
  public final RelativeLayout rlViewPlay;

  /**
   * Held as a RelativeLayout; the view with id rv_version must be one for bind to succeed.
   */
  @NonNull
  public final RelativeLayout rvVersion;

  @NonNull
  public final ScrollView svSetting;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvAutoUpload;

  @NonNull
  public final TextView tvDevelopMode;

  @NonNull
  public final TextView tvManageDeviceStorage;

  @NonNull
  public final TextView tvUploadDownload;

  @NonNull
  public final TextView tvViewPlay;

  /**
   * Typed as plain View like dividerSection, so no particular class is required for
   * version_divider.
   */
  @NonNull
  public final View versionDivider;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   * Seven parameters are RelativeLayouts and seven are TextViews, so the positional call at the
   * end of bind must match this order exactly. A swap of two same-typed arguments would still
   * compile but bind the wrong views.
   */
  private QumagieSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerSection, @NonNull TextView llGeneral,
      @NonNull LinearLayout llQidSetting, @NonNull LinearLayout llSettings,
      @NonNull RelativeLayout rlBackup, @NonNull RelativeLayout rlDevelopMode,
      @NonNull RelativeLayout rlGeneral, @NonNull RelativeLayout rlManageDeviceStorage,
      @NonNull RelativeLayout rlUploadDownload, @NonNull RelativeLayout rlViewPlay,
      @NonNull RelativeLayout rvVersion, @NonNull ScrollView svSetting,
      @NonNull TextView tvAppVersion, @NonNull TextView tvAutoUpload,
      @NonNull TextView tvDevelopMode, @NonNull TextView tvManageDeviceStorage,
      @NonNull TextView tvUploadDownload, @NonNull TextView tvViewPlay,
      @NonNull View versionDivider) {
    this.rootView = rootView;
    this.dividerSection = dividerSection;
    this.llGeneral = llGeneral;
    this.llQidSetting = llQidSetting;
    this.llSettings = llSettings;
    this.rlBackup = rlBackup;
    this.rlDevelopMode = rlDevelopMode;
    this.rlGeneral = rlGeneral;
    this.rlManageDeviceStorage = rlManageDeviceStorage;
    this.rlUploadDownload = rlUploadDownload;
    this.rlViewPlay = rlViewPlay;
    this.rvVersion = rvVersion;
    this.svSetting = svSetting;
    this.tvAppVersion = tvAppVersion;
    this.tvAutoUpload = tvAutoUpload;
    this.tvDevelopMode = tvDevelopMode;
    this.tvManageDeviceStorage = tvManageDeviceStorage;
    this.tvUploadDownload = tvUploadDownload;
    this.tvViewPlay = tvViewPlay;
    this.versionDivider = versionDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. The manual addView
    // below runs when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSettingBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // Lookups run in field order, which is alphabetical by id, and each step sets id first. With
    // rl_backup and tv_view_play both absent, the walk stops at rl_backup and the message names
    // it.
    missingId: {
      id = R.id.divider_section;
      View dividerSection = ViewBindings.findChildViewById(rootView, id);
      if (dividerSection == null) {
        break missingId;
      }

      id = R.id.ll_general;
      TextView llGeneral = ViewBindings.findChildViewById(rootView, id);
      if (llGeneral == null) {
        break missingId;
      }

      id = R.id.ll_qid_setting;
      LinearLayout llQidSetting = ViewBindings.findChildViewById(rootView, id);
      if (llQidSetting == null) {
        break missingId;
      }

      id = R.id.ll_settings;
      LinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.rl_backup;
      RelativeLayout rlBackup = ViewBindings.findChildViewById(rootView, id);
      if (rlBackup == null) {
        break missingId;
      }

      id = R.id.rl_develop_mode;
      RelativeLayout rlDevelopMode = ViewBindings.findChildViewById(rootView, id);
      if (rlDevelopMode == null) {
        break missingId;
      }

      id = R.id.rl_general;
      RelativeLayout rlGeneral = ViewBindings.findChildViewById(rootView, id);
      if (rlGeneral == null) {
        break missingId;
      }

      id = R.id.rl_manage_device_storage;
      RelativeLayout rlManageDeviceStorage = ViewBindings.findChildViewById(rootView, id);
      if (rlManageDeviceStorage == null) {
        break missingId;
      }

      id = R.id.rl_upload_download;
      RelativeLayout rlUploadDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadDownload == null) {
        break missingId;
      }

      id = R.id.rl_view_play;
      RelativeLayout rlViewPlay = ViewBindings.findChildViewById(rootView, id);
      if (rlViewPlay == null) {
        break missingId;
      }

      id = R.id.rv_version;
      RelativeLayout rvVersion = ViewBindings.findChildViewById(rootView, id);
      if (rvVersion == null) {
        break missingId;
      }

      id = R.id.sv_setting;
      ScrollView svSetting = ViewBindings.findChildViewById(rootView, id);
      if (svSetting == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_auto_upload;
      TextView tvAutoUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoUpload == null) {
        break missingId;
      }

      id = R.id.tv_develop_mode;
      TextView tvDevelopMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDevelopMode == null) {
        break missingId;
      }

      id = R.id.tv_manage_device_storage;
      TextView tvManageDeviceStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvManageDeviceStorage == null) {
        break missingId;
      }

      id = R.id.tv_upload_download;
      TextView tvUploadDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadDownload == null) {
        break missingId;
      }

      id = R.id.tv_view_play;
      TextView tvViewPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvViewPlay == null) {
        break missingId;
      }

      id = R.id.version_divider;
      View versionDivider = ViewBindings.findChildViewById(rootView, id);
      if (versionDivider == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The root is cast to ConstraintLayout only
      // now, so a root of another type throws ClassCastException after the checks rather than the
      // id message.
      return new QumagieSettingBinding((ConstraintLayout) rootView, dividerSection, llGeneral,
          llQidSetting, llSettings, rlBackup, rlDevelopMode, rlGeneral, rlManageDeviceStorage,
          rlUploadDownload, rlViewPlay, rvVersion, svSetting, tvAppVersion, tvAutoUpload,
          tvDevelopMode, tvManageDeviceStorage, tvUploadDownload, tvViewPlay, versionDivider);
    }
    // id holds the last assigned lookup, which is the failing one. getResourceName turns that
    // integer into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
