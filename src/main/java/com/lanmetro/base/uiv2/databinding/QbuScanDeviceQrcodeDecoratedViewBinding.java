/*
 * Holds typed references to six child views of a QR-scan layout under a LinearLayoutCompat root: a
 * camera PreviewView, two image views, a background view, a barrier and a manual-entry text view.
 * Callers either inflate the layout through an inflate overload or hand an existing root to bind.
 * Both paths end in bind, which looks up each view by id and builds the immutable holder. A
 * missing view stops binding with an exception that names the first absent id, so the layout and
 * this class must declare the same ids.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuScanDeviceQrcodeDecoratedViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Barrier barrierBottomBtn;

  @NonNull
  public final View bgCameraTop;

  @NonNull
  public final ImageView ivCameraFocusFrame;

  @NonNull
  public final ImageView ivPausePreview;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView tvQrcodeAddManually;

  private QbuScanDeviceQrcodeDecoratedViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Barrier barrierBottomBtn, @NonNull View bgCameraTop,
      @NonNull ImageView ivCameraFocusFrame, @NonNull ImageView ivPausePreview,
      @NonNull PreviewView previewView, @NonNull TextView tvQrcodeAddManually) {
    this.rootView = rootView;
    this.barrierBottomBtn = barrierBottomBtn;
    this.bgCameraTop = bgCameraTop;
    this.ivCameraFocusFrame = ivCameraFocusFrame;
    this.ivPausePreview = ivPausePreview;
    this.previewView = previewView;
    this.tvQrcodeAddManually = tvQrcodeAddManually;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached to any container.
   */
  @NonNull
  public static QbuScanDeviceQrcodeDecoratedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuScanDeviceQrcodeDecoratedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching
    // happens separately below. A call with attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.qbu_scan_device_qrcode_decorated_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first absent view. The id variable always holds
   * the id being searched, so after a break it names the missing view. For example, if
   * preview_view is absent, the four earlier lookups succeed and the message reports
   * preview_view's resource name.
   */
  @NonNull
  public static QbuScanDeviceQrcodeDecoratedViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrier_bottom_btn;
      Barrier barrierBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottomBtn == null) {
        break missingId;
      }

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

      id = R.id.iv_pause_preview;
      ImageView ivPausePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPausePreview == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_qrcode_add_manually;
      TextView tvQrcodeAddManually = ViewBindings.findChildViewById(rootView, id);
      if (tvQrcodeAddManually == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayoutCompat. Any other root type fails
      // here with a ClassCastException even when every child was found.
      return new QbuScanDeviceQrcodeDecoratedViewBinding((LinearLayoutCompat) rootView,
          barrierBottomBtn, bgCameraTop, ivCameraFocusFrame, ivPausePreview, previewView,
          tvQrcodeAddManually);
    }
    // Reached only through a break; getResourceName turns the numeric id that failed into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
