/*
 * Inflates or wraps the upload folder selector layout and exposes seven of its child views: a
 * default path region, back and folder icons, and four text views. Both inflate overloads pass the
 * new root to bind, which looks up each child in turn and casts the root to LinearLayout. The
 * lookups stop at the first missing child, so a binding is built only when all seven are found,
 * and its final fields never change afterwards.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetUploadFolderSelecterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout defaultPathRegion;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIconsFolder;

  @NonNull
  public final TextView manuallySelectFolderPath;

  @NonNull
  public final TextView uploadFolderName;

  @NonNull
  public final TextView uploadFolderRealpath;

  @NonNull
  public final TextView uploadTitle;

  private WidgetUploadFolderSelecterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout defaultPathRegion, @NonNull ImageView ivBack,
      @NonNull ImageView ivIconsFolder, @NonNull TextView manuallySelectFolderPath,
      @NonNull TextView uploadFolderName, @NonNull TextView uploadFolderRealpath,
      @NonNull TextView uploadTitle) {
    this.rootView = rootView;
    this.defaultPathRegion = defaultPathRegion;
    this.ivBack = ivBack;
    this.ivIconsFolder = ivIconsFolder;
    this.manuallySelectFolderPath = manuallySelectFolderPath;
    this.uploadFolderName = uploadFolderName;
    this.uploadFolderRealpath = uploadFolderRealpath;
    this.uploadTitle = uploadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetUploadFolderSelecterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the root's layout params are left
    // to whoever adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetUploadFolderSelecterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here; attaching happens below so that bind
    // receives the inflated root rather than the parent, and attachToParent set to true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_upload_folder_selecter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetUploadFolderSelecterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Lookups run in field order; with, say, both iv_back and upload_title missing, id stops at
      // iv_back and that is the name reported.
      id = R.id.defaultPathRegion;
      RelativeLayout defaultPathRegion = ViewBindings.findChildViewById(rootView, id);
      if (defaultPathRegion == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_icons_folder;
      ImageView ivIconsFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivIconsFolder == null) {
        break missingId;
      }

      id = R.id.manually_select_folder_path;
      TextView manuallySelectFolderPath = ViewBindings.findChildViewById(rootView, id);
      if (manuallySelectFolderPath == null) {
        break missingId;
      }

      id = R.id.upload_folder_name;
      TextView uploadFolderName = ViewBindings.findChildViewById(rootView, id);
      if (uploadFolderName == null) {
        break missingId;
      }

      id = R.id.upload_folder_realpath;
      TextView uploadFolderRealpath = ViewBindings.findChildViewById(rootView, id);
      if (uploadFolderRealpath == null) {
        break missingId;
      }

      id = R.id.upload_title;
      TextView uploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast even after all seven
      // lookups have succeeded.
      return new WidgetUploadFolderSelecterBinding((LinearLayout) rootView, defaultPathRegion,
          ivBack, ivIconsFolder, manuallySelectFolderPath, uploadFolderName, uploadFolderRealpath,
          uploadTitle);
    }
    // Reached only through a break, with id holding the view that was not found; its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
