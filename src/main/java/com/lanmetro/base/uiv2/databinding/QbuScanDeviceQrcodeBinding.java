/*
 * Binds the QR-code scanning layout's five views to typed fields: a top camera background, a
 * focus-frame image, a manual-entry text, a ZXing barcode surface and its viewfinder. inflate adds
 * the layout under the given parent and then hands that parent to bind. bind looks up each view by
 * id beneath the root and builds the binding only when all five are found; otherwise it throws,
 * naming the first missing id.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.lanmetro.base.uiv2.R;

public final class QbuScanDeviceQrcodeBinding implements ViewBinding {
  /**
   * The view bind was called with; for bindings made by inflate this is the parent itself, not a
   * new child.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bgCameraTop;

  @NonNull
  public final ImageView ivCameraFocusFrame;

  @NonNull
  public final TextView tvQrcodeAddManually;

  @NonNull
  public final BarcodeView zxingBarcodeSurface;

  @NonNull
  public final ViewfinderView zxingViewfinderView;

  private QbuScanDeviceQrcodeBinding(@NonNull View rootView, @NonNull View bgCameraTop,
      @NonNull ImageView ivCameraFocusFrame, @NonNull TextView tvQrcodeAddManually,
      @NonNull BarcodeView zxingBarcodeSurface, @NonNull ViewfinderView zxingViewfinderView) {
    this.rootView = rootView;
    this.bgCameraTop = bgCameraTop;
    this.ivCameraFocusFrame = ivCameraFocusFrame;
    this.tvQrcodeAddManually = tvQrcodeAddManually;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuScanDeviceQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here with
    // the argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches the layout to it, so the parent
    // becomes the root that bind searches.
    inflater.inflate(R.layout.qbu_scan_device_qrcode, parent);
    return bind(parent);
  }

  @NonNull
  public static QbuScanDeviceQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first miss; break jumps past the return with id
    // still holding that view's id, so later views are not checked.
    missingId: {
      id = R.id.bg_camera_top;
      View bgCameraTop = ViewBindings.findChildViewById(rootView, id);
      if (bgCameraTop == null) {
        break missingId;
      }

      id = R.id.iv_camera_focus_frame;
      ImageView ivCameraFocusFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraFocusFrame == null) {
        break missingId;
      }

      id = R.id.tv_qrcode_add_manually;
      TextView tvQrcodeAddManually = ViewBindings.findChildViewById(rootView, id);
      if (tvQrcodeAddManually == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_surface;
      BarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      ViewfinderView zxingViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      return new QbuScanDeviceQrcodeBinding((View) rootView, bgCameraTop, ivCameraFocusFrame,
          tvQrcodeAddManually, zxingBarcodeSurface, zxingViewfinderView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
