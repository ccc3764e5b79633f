/*
 * Wraps the widget_photo_exif_info layout, whose root is a LinearLayout, and exposes its twelve
 * TextView children as typed public fields, so callers need no lookups of their own. Either
 * inflate overload builds the view tree and passes it to bind. bind resolves every child by id and
 * calls the private constructor, and it can also be called alone on a tree inflated elsewhere.
 * Once built, an instance only holds view references and does no further work.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * Every field is final and set once in the private constructor, so a binding always points at the
 * views of the one tree it was bound to; a newly inflated tree needs its own call to bind.
 */
public final class WidgetPhotoExifInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached through getRoot; bind casts the given view to
   * LinearLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView photoExifApertureText;

  @NonNull
  public final TextView photoExifCameraBrandTitle;

  @NonNull
  public final TextView photoExifCameraMakerText;

  @NonNull
  public final TextView photoExifCameraModelText;

  @NonNull
  public final TextView photoExifExposureTimeText;

  @NonNull
  public final TextView photoExifFlashTypeText;

  @NonNull
  public final TextView photoExifFocalLengthText;

  @NonNull
  public final TextView photoExifIsoText;

  @NonNull
  public final TextView photoExifLensInfoText;

  @NonNull
  public final TextView photoExifLensInfoTitle;

  @NonNull
  public final TextView photoExifLightMeteringModeText;

  @NonNull
  public final TextView photoExifWhiteBalanceText;

  private WidgetPhotoExifInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView photoExifApertureText, @NonNull TextView photoExifCameraBrandTitle,
      @NonNull TextView photoExifCameraMakerText, @NonNull TextView photoExifCameraModelText,
      @NonNull TextView photoExifExposureTimeText, @NonNull TextView photoExifFlashTypeText,
      @NonNull TextView photoExifFocalLengthText, @NonNull TextView photoExifIsoText,
      @NonNull TextView photoExifLensInfoText, @NonNull TextView photoExifLensInfoTitle,
      @NonNull TextView photoExifLightMeteringModeText, @NonNull TextView photoExifWhiteBalanceText) {
    this.rootView = rootView;
    this.photoExifApertureText = photoExifApertureText;
    this.photoExifCameraBrandTitle = photoExifCameraBrandTitle;
    this.photoExifCameraMakerText = photoExifCameraMakerText;
    this.photoExifCameraModelText = photoExifCameraModelText;
    this.photoExifExposureTimeText = photoExifExposureTimeText;
    this.photoExifFlashTypeText = photoExifFlashTypeText;
    this.photoExifFocalLengthText = photoExifFocalLengthText;
    this.photoExifIsoText = photoExifIsoText;
    this.photoExifLensInfoText = photoExifLensInfoText;
    this.photoExifLensInfoTitle = photoExifLensInfoTitle;
    this.photoExifLightMeteringModeText = photoExifLightMeteringModeText;
    this.photoExifWhiteBalanceText = photoExifWhiteBalanceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters have no parent to be resolved
   * against, and the caller must attach the returned root itself.
   */
  @NonNull
  public static WidgetPhotoExifInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPhotoExifInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards; passing parent still lets
    // the inflater build layout params for it. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_photo_exif_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Never returns null: a missing child ends in NullPointerException naming its id, and a root
   * that is not a LinearLayout fails with ClassCastException at the constructor call.
   */
  @NonNull
  public static WidgetPhotoExifInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported below.
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the id that
    // failed. Example: if the aperture and brand title are found but the camera maker text is
    // absent, the break leaves id equal to R.id.photo_exif_camera_maker_text, and that is the name
    // reported.
    missingId: {
      id = R.id.photo_exif_aperture_text;
      // findChildViewById searches only the descendants of rootView, not rootView itself.
      TextView photoExifApertureText = ViewBindings.findChildViewById(rootView, id);
      if (photoExifApertureText == null) {
        break missingId;
      }

      id = R.id.photo_exif_camera_brand_title;
      TextView photoExifCameraBrandTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoExifCameraBrandTitle == null) {
        break missingId;
      }

      id = R.id.photo_exif_camera_maker_text;
      TextView photoExifCameraMakerText = ViewBindings.findChildViewById(rootView, id);
      if (photoExifCameraMakerText == null) {
        break missingId;
      }

      id = R.id.photo_exif_camera_model_text;
      TextView photoExifCameraModelText = ViewBindings.findChildViewById(rootView, id);
      if (photoExifCameraModelText == null) {
        break missingId;
      }

      id = R.id.photo_exif_exposure_time_text;
      TextView photoExifExposureTimeText = ViewBindings.findChildViewById(rootView, id);
      if (photoExifExposureTimeText == null) {
        break missingId;
      }

      id = R.id.photo_exif_flash_type_text;
      TextView photoExifFlashTypeText = ViewBindings.findChildViewById(rootView, id);
      if (photoExifFlashTypeText == null) {
        break missingId;
      }

      id = R.id.photo_exif_focal_length_text;
      TextView photoExifFocalLengthText = ViewBindings.findChildViewById(rootView, id);
      if (photoExifFocalLengthText == null) {
        break missingId;
      }

      id = R.id.photo_exif_iso_text;
      TextView photoExifIsoText = ViewBindings.findChildViewById(rootView, id);
      if (photoExifIsoText == null) {
        break missingId;
      }

      id = R.id.photo_exif_lens_info_text;
      TextView photoExifLensInfoText = ViewBindings.findChildViewById(rootView, id);
      if (photoExifLensInfoText == null) {
        break missingId;
      }

      id = R.id.photo_exif_lens_info_title;
      TextView photoExifLensInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoExifLensInfoTitle == null) {
        break missingId;
      }

      id = R.id.photo_exif_light_metering_mode_text;
      TextView photoExifLightMeteringModeText = ViewBindings.findChildViewById(rootView, id);
      if (photoExifLightMeteringModeText == null) {
        break missingId;
      }

      id = R.id.photo_exif_white_balance_text;
      TextView photoExifWhiteBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (photoExifWhiteBalanceText == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded, which is what makes every @NonNull field
      // hold.
      return new WidgetPhotoExifInfoBinding((LinearLayout) rootView, photoExifApertureText,
          photoExifCameraBrandTitle, photoExifCameraMakerText, photoExifCameraModelText,
          photoExifExposureTimeText, photoExifFlashTypeText, photoExifFocalLengthText,
          photoExifIsoText, photoExifLensInfoText, photoExifLensInfoTitle,
          photoExifLightMeteringModeText, photoExifWhiteBalanceText);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message reads
    // as a layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
